/*
 * Captures the arguments for one EventDetailRow so that Content() can draw it later with the same
 * values, including the click callback and the enable flag.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import com.ms.masharemodule.ui.common.ColorModel

/** Re-invokes EventDetailRow with the captured arguments on recomposition. */
class EventDetailRowContent(
    val key: String,
    val icon: String,
    val label: String,
    val value: String,
    val isExpandable: Boolean,
    val colorUtil: ColorModel,
    val onClick: () -> Unit,
    val isEnabled: Boolean
) {
    @Composable
    fun Content() {
        // isExpandable and isEnabled are passed by position, so they must stay in the slots
        // EventDetailRow declares for them.
        EventDetailRow(
            key = key,
            icon = icon,
            label = label,
            value = value,
            isExpandable,
            colorUtil = colorUtil,
            onClick = onClick,
            isEnabled
        )
    }
}
