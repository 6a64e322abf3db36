package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/**
 * One entry of the calendar list: an event, reminder, birthday or resource reservation.
 * isManualEntry, isFirstItem and isLastItem mark entries the list adds itself and the first and
 * last day of an event spanning several days; end is an event's end, is_recurring marks a reminder that repeats.
 */
@Serializable
data class Event(
    val id: String = "",
    val type: String? = null,
    val event_tab_name: String? = null,
    val title_for_device: String? = null,
    val event_url: String? = null,
    val event_image_url: String? = null,
    val event_location: String? = null,
    val event_detail_hash: String? = null,
    val rsvp: String? = null,
    val online_type: String? = null,
    val start: String? = null,
    val end: String? = null,
    val is_recurring: Boolean? = null,
    var allDay: Boolean? = null,
    val day_based_flag: Boolean? = null,
    val is_rsvp_on_behalf_of_enabled: Boolean? = null,
    val isManualEntry: Boolean = false,
    val isFirstItem: Boolean = false,
    val isLastItem: Boolean = false
)
