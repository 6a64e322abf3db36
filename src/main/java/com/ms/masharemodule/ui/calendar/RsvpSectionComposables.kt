/*
 * Supplies fixed pieces of an RSVP section, each chosen by an integer layout type. Types 0, 2 and
 * 4 draw an empty top-start box, and the other types draw a label. The companion exposes one ready
 * instance per type.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class RsvpSectionComposables(private val layoutType: Int) {
    @Composable
    operator fun invoke() {
        // Any type outside 0 to 5, such as the 6 used by fallbackRsvpNoteLabel, shows the same
        // text as type 3.
        when (layoutType) {
            0 -> Box(contentAlignment = Alignment.TopStart){ }
            1 -> Text(text = "RSVP On Behalf Of")
            2 -> Box(contentAlignment = Alignment.TopStart){ }
            3 -> Text(text = "Add RSVP note")
            4 -> Box(contentAlignment = Alignment.TopStart){ }
            5 -> Text(text = "Add a personal note to the email (optional)")
            else -> Text(text = "Add RSVP note")
        }
    }

    companion object {
        val layoutBoxFirst = RsvpSectionComposables(0)
        val rsvpOnBehalfOfLabel = RsvpSectionComposables(1)
        val layoutBoxSecond = RsvpSectionComposables(2)
        val addRsvpNoteLabel = RsvpSectionComposables(3)
        val layoutBoxThird = RsvpSectionComposables(4)
        val personalNoteLabel = RsvpSectionComposables(5)
        val fallbackRsvpNoteLabel = RsvpSectionComposables(6)
    }
}
