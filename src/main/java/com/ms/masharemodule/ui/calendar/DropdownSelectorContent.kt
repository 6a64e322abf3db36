/*
 * Captures the arguments for DropdownSelector so that the call can be made later from any
 * composable context.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.ms.masharemodule.ui.common.ColorModel
import androidx.compose.runtime.Composer

/**
 * All fields are fixed at construction. A changed selection shows only if a new instance is built
 * with the updated selected value.
 */
class DropdownSelectorContent(
    val colorUtil: ColorModel,
    val options: List<String>,
    val selected: String,
    val onSelectionChange: (String) -> Unit,
    val dropdownWidth: Dp,
) {
    /**
     * Calls DropdownSelector again with the captured arguments.
     */
    @Composable
    fun Content() {
        DropdownSelector(
            colorUtil,
            options,
            selected,
            onSelectionChange,
            dropdownWidth,
        )
    }
}
