/*
 * White "RSVP" text, which can only be called within a `RowScope` such as a button's content.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.RsvpButtonLabel() = Text(text = "RSVP", color = Color.White)
