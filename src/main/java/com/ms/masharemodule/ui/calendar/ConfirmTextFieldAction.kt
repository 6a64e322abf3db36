/*
 * A function object that, when called with no arguments, hands the text field's current value to
 * onConfirm, so it can be passed wherever a plain click callback is expected.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

/** Passes the text field's current value to onConfirm. */
class ConfirmTextFieldAction(
    val kind: Int,
    val textField: MutableState<String>,
    val onConfirm: (String) -> Unit
) : () -> Unit {
    /**
     * textField.value is read at call time, not at construction, so the latest typed text is sent;
     * every kind value takes the same path.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val text = textField
                val callback = onConfirm
                callback(text.value)
            }
            else -> {
                val text = textField
                val callback = onConfirm
                callback(text.value)
            }
        }
    }
}
