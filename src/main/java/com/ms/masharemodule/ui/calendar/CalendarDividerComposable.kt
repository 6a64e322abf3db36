/*
 * Holds a composable lambda that draws a short divider bar 50 dp wide and 4 dp thick, with 8 dp of
 * top padding, in a fixed color; clipping to CircleShape rounds its ends.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object CalendarDividerComposable {

    /**
     * Being a val, this one lambda instance is shared by every caller.
     */
    val instance: @Composable () -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 8.dp)
                .width(50.dp)
                .clip(CircleShape),
            thickness = 4.dp,
            color = Color(0xFFE8E4E4)
        )
    }
}
