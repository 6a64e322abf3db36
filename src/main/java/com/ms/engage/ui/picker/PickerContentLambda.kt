/*
 * Holds one target and a flag and renders one of three composables picked by mode: 0 casts the
 * target to a tracker option row, 1 to a close callback for the assistant list, and any other
 * value to an onboarding stage.
 */
package com.ms.engage.ui.picker

import androidx.compose.runtime.Composable

import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.post.AssistantListDialogContent
import com.ms.engage.ui.task.OnBoardingStage
import com.ms.engage.ui.task.StageProgressItemUI
import androidx.compose.runtime.Composer
import kotlin.Unit

class PickerContentLambda(
    val changed: Int,
    val flag: Boolean,
    val mode: Int,
    val target: Any
) {

    /**
     * Fixes mode 1, so the close-dialog callback becomes the target that Content casts back to a
     * function.
     */
    constructor(flag: Boolean, changed: Int, closeDialog: () -> Unit) : this(changed, flag, 1, closeDialog)

    // Recomposes the content chosen by the mode with the stored flag.
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (mode) {
            0 -> TrackerOptionRow(target as TrackerFormOptionsModel, flag)
            1 -> AssistantListDialogContent(flag, target as () -> Unit)
            else -> StageProgressItemUI(target as OnBoardingStage, flag)
        }
    }
}
