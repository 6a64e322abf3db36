package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.ui.common.ColorModel

class DropdownSelectorContent(
    val colorUtil: ColorModel,
    val options: List<CompanyResourceModel>,
    val selected: String,
    val onSelectionChange: (String) -> Unit,
    val dropdownWidth: Dp,
    val changedFlags: Int,
    val extraFlags: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * Calls DropdownSelector again with the captured arguments; the incoming p2 flags are not
     * used.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        DropdownSelector(
            colorUtil,
            options,
            selected,
            onSelectionChange,
            dropdownWidth,
            p1,
            updateChangedFlags(changedFlags or 1),
            extraFlags
        )
    }
}
