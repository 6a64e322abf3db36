/*
 * Draws the light grey prompt "Enter event location", a hint for the event location input.
 */
package com.ms.masharemodule.ui.calendar;

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

object EventLocationHintText {
    @Composable
    fun Content() {
        // The text is a fixed literal, not a string resource.
        Text("Enter event location", color = Color.LightGray)
    }
}
