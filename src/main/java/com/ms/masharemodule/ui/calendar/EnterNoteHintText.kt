/*
 * Shows the fixed light-gray prompt "Enter note here" at 16sp with a 20sp line height, and holds
 * no state.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object EnterNoteHintText {
    /**
     * Because it is an object with an operator invoke, composable code calls it as
     * EnterNoteHintText().
     */
    @Composable
    operator fun invoke() {
        Text(
            text = "Enter note here",
            modifier = Modifier.padding(top = 0.dp),
            color = Color.LightGray,
            fontSize = 16.sp,
            lineHeight = 20.sp
        )
    }
}
