package com.ms.engage.ui.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.post.AssistantListDialogKt
import com.ms.engage.ui.task.OnBoardingListUIKt
import com.ms.engage.ui.task.OnBoardingStage

import kotlin.Unit

/**
 * The public constructor lets mode and target disagree. Target must be a TrackerFormOptionsModel
 * for 0, a () -> Unit for 1 and an OnBoardingStage otherwise, or the cast throws.
 */
class PickerContentLambda(
    val changed: Int,
    val flag: Boolean,
    val mode: Int,
    val target: Any
) : Function2<Composer, Int, Unit> {

    constructor(flag: Boolean, changed: Int, closeDialog: () -> Unit) : this(changed, flag, 1, closeDialog)

    // Recomposes the content chosen by the mode with the stored flag.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (mode) {
            0 -> TrackerDialogUIKt.TrackerOptionRow(target as TrackerFormOptionsModel, flag, composer, updateChangedFlags(changed or 1))
            1 -> AssistantListDialogKt.AssistantListDialogContent(flag, target as () -> Unit, composer, updateChangedFlags(changed or 1))
            else -> OnBoardingListUIKt.StageProgressItemUI(target as OnBoardingStage, flag, composer, updateChangedFlags(changed or 1))
        }
    }
}
