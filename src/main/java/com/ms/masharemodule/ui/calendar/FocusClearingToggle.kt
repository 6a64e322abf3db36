package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

// Index 0 toggles recurrence, 1 the advanced options, any other the RSVP limit options; all behave alike.
class FocusClearingToggle(
    private val focusManager: FocusManager,
    private val flagState: MutableState<Boolean>,
    private val caseIndex: Int
) : (Boolean) -> Unit {
    /**
     * The index is ignored; every case takes the same path.
     */
    override fun invoke(it: Boolean) {
        when (caseIndex) {
            else -> {
                // Focus is dropped before the flag changes, so a focused field is released first.
                focusManager.clearFocus()
                flagState.value = it
            }
        }
    }
}
