/*
 * Acts as the click callback for a resource dropdown row: invoking it closes the menu, shows the
 * picked option's name and records the pick as the selected resource.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.CompanyResourceModel

@Suppress("ktlint:standard:function-naming")
internal class ResourceOptionSelectAction(
    private val option: CompanyResourceModel,
    private val selectedItemState: MutableState<CompanyResourceModel?>,
    private val expandedState: MutableState<Boolean>,
    private val selectedOptionState: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Every kind performs the same three writes in the same order: collapse the menu, set the
     * label text, then set the selection. The label comes from option.name even for the id -1
     * placeholder, whose selection becomes null. A null name throws before the selection is
     * touched, which leaves the menu already collapsed.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                expandedState.value = false
                selectedOptionState.value = option.name!!
                // The placeholder entry (id -1) clears the selection
                if (option.id != -1) {
                    selectedItemState.value = option
                } else {
                    selectedItemState.value = null
                }
            }

            1 -> {
                expandedState.value = false
                selectedOptionState.value = option.name!!
                if (option.id != -1) {
                    selectedItemState.value = option
                } else {
                    selectedItemState.value = null
                }
            }

            else -> {
                expandedState.value = false
                selectedOptionState.value = option.name!!
                if (option.id != -1) {
                    selectedItemState.value = option
                } else {
                    selectedItemState.value = null
                }
            }
        }
    }
}
