package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class FocusClearingClickAction(
    val focusManager: FocusManager,
    val expandedState: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    // Clears focus, then either opens the state or toggles it depending on kind
    override fun invoke() {
        when (kind) {
            // These kinds only ever set expanded, so clicking again leaves it open.
            0, 3, 12, 13, 14 -> {
                focusManager.clearFocus()
                expandedState.value = true
            }

            else -> {
                // Focus is cleared before toggling.
                focusManager.clearFocus()
                expandedState.value = !expandedState.value
            }
        }
    }
}
