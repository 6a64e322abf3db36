/*
 * Shows the warning that deleting this reminder also removes every recurring instance of it, in
 * plain 16sp text.
 */
package com.ms.masharemodule.ui.calendar;

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

object RecurringDeleteWarningText {
    @Composable
    fun Content() {
        // The font weight is set to Normal explicitly, and the text is a fixed English literal.
        Text(
            "This and all the recurring instances of this reminder will be permanently deleted from your calendar.",
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
