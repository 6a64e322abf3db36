/*
 * Hides the software keyboard when a keyboard action fires; all four mode branches do the same,
 * and a null controller leaves the keyboard as it is.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardHideAction(
    val keyboardController: SoftwareKeyboardController?,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a KeyboardActionScope, or this cast throws before any branch runs.
        val keyboardActionScope = p1 as KeyboardActionScope
        when (mode) {
            0 -> {
                keyboardController?.hide()
                return Unit
            }
            1 -> {
                keyboardController?.hide()
                return Unit
            }
            2 -> {
                keyboardController?.hide()
                return Unit
            }
            else -> {
                keyboardController?.hide()
                return Unit
            }
        }
    }
}
