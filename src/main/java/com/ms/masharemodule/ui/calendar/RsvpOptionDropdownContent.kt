/*
 * Lists three fixed RSVP choices as full-width dropdown rows. Choosing one hands the option text,
 * the selected-RSVP state, the menu-expanded state and the RSVP option state to
 * CalendarClickActions as the click handler.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.ui.common.ColorModel

internal class RsvpOptionDropdownContent(
    private val selectedRsvpOption: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
    private val rsvpOptionState: MutableState<String>,
    private val colorModel: ColorModel,
) {
    @Composable
    fun Content(scope: ColumnScope) {
        // The labels are hard-coded English strings, and each string is both displayed through
        // DropdownItemText and passed to CalendarClickActions, so changing a label also changes
        // the value the click handler receives.
        listOf("Anyone can RSVP", "RSVP by Invitation Only", "No RSVP")
            .forEach { option ->
                DropdownMenuItem(
                    onClick =
                        CalendarClickActions(
                            3,
                            option,
                            selectedRsvpOption,
                            expandedState,
                            rsvpOptionState,
                        ),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp),
                    content = { DropdownItemText(1, option, colorModel) },
                )
            }
    }
}
