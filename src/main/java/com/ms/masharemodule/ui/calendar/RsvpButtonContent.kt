/*
 * Draws the white "RSVP" label used as a button's content.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Label of the "RSVP" button. */
object RsvpButtonContent {
    /**
     * The RowScope receiver matches a Material Button's content lambda.
     */
    @Composable
    fun RowScope.Content() {
        Text(text = "RSVP", color = Color.White)
    }
}
