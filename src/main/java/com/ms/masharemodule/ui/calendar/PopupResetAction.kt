/*
 * Sets three popup-related states to one of a fixed set of value combinations, chosen by the mode
 * given at construction, and is invoked as a plain () -> Unit callback.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

class PopupResetAction(
    private val primaryPopupState: MutableState<Boolean>,
    private val secondaryPopupState: MutableState<*>,
    private val tertiaryPopupState: MutableState<*>,
    private val mode: Int
) : () -> Unit {
    // The second and third states hold Booleans in modes 0 to 2 and Strings otherwise
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Casting to MutableState<Any> lets the same assignments write either Booleans or Strings,
        // so the caller's choice of mode has to match what those states hold.
        val secondaryState = secondaryPopupState as MutableState<Any>
        val tertiaryState = tertiaryPopupState as MutableState<Any>
        // Mode 0 closes everything. Modes 1 and 2 both open the first and third states and clear
        // the second. Any other value, such as 3 or -1, closes the first and blanks the other two
        // to "".
        when (mode) {
            0 -> {
                primaryPopupState.value = false
                secondaryState.value = false
                tertiaryState.value = false
            }
            1 -> {
                primaryPopupState.value = true
                secondaryState.value = false
                tertiaryState.value = true
            }
            2 -> {
                primaryPopupState.value = true
                secondaryState.value = false
                tertiaryState.value = true
            }
            else -> {
                primaryPopupState.value = false
                secondaryState.value = ""
                tertiaryState.value = ""
            }
        }
    }
}
