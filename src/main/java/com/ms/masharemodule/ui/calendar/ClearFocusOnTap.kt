package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ClearFocusOnTap(private val focusManager: FocusManager) {
    /**
     * A suspending function that detects tap gestures and clears the focus on each tap.
     */
    suspend fun PointerInputScope.detectClearFocusOnTap() {
        detectTapGestures(onTap = { clearFocusOnTap(focusManager, it) })
    }

    companion object {
        /**
         * The tap offset is ignored, so a tap anywhere in the pointer input area clears focus.
         */
        fun clearFocusOnTap(focusManager: FocusManager, offset: Offset) {
            focusManager.clearFocus()
        }
    }
}
