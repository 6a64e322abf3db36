package com.ms.masharemodule.ui.calendar

/**
 * One event-type tab: id and eventTypeId are the event type's id (as a number and as text), type
 * the tab's position, source the event type a calendar list tab shows (an add/edit tab's eventTypeId).
 */
data class CalendarTabModel(
    val id: Int = 0,
    val title: String = "",
    val type: String = "",
    val eventTypeId: String = "",
    val source: String = eventTypeId
)
