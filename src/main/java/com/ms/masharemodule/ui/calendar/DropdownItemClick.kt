package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// kind 0: selects the option first and then closes the menu; any other kind closes it first
class DropdownItemClick(
    val kind: Int,
    val expanded: MutableState<Boolean>,
    val label: String,
    val onSelect: Function1<String, Unit>,
) : Function0<Any> {

    /**
     * With kind 0, onSelect still sees expanded as true; with any other kind, the menu is already
     * closed when onSelect runs.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                onSelect.invoke(label)
                expanded.value = false
            }
            else -> {
                expanded.value = false
                onSelect.invoke(label)
            }
        }
        return Unit
    }
}
