/*
 * Handles a tap on an event card by recording it as selected, then either opening the event detail
 * screen or showing the bottom sheet.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

internal class EventCardClickAction(
    private val selectedEventCard: MutableState<Event?>,
    private val event: Event,
    private val viewModel: CalenderViewModel,
    private val showSheetState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        selectedEventCard.value = event
        // Events and resource reservations open details only when a tab name exists, and otherwise
        // do nothing more. Other types show the sheet.
        if (event.type == "event" || event.type == "resource_reservation") {
            if (event.event_tab_name != null) {
                viewModel.colorUtil?.showEventDetailScreen?.let {
                    it(
                        event.id.toString(),
                        event.event_tab_name!!
                    )
                }
            }
        } else {
            showSheetState.value = true
        }
    }
}
