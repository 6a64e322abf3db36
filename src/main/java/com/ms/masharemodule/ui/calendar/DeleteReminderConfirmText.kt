package com.ms.masharemodule.ui.calendar

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Bold 18 sp prompt text. One shared instance is enough, since it holds no state.
 */
object DeleteReminderConfirmText {
    @Composable
    fun Content() {
        Text("Would you like to delete this reminder?", fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
