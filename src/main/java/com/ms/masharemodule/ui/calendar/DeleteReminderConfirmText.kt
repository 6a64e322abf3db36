/*
 * Shows, as a composable without parameters, the bold 18sp question that asks the user to confirm
 * deleting a reminder.
 */
package com.ms.masharemodule.ui.calendar;

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

object DeleteReminderConfirmText {
    @Composable
    fun Content() {
        // The text is a fixed English literal, not a string resource.
        Text("Would you like to delete this reminder?", fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
