/*
 * These models nest into the JSON body that CalendarRepo's createEvent and editEvent send:
 * CreateEditEventModel wraps CreateEditEventRequest, which wraps CreateEditEventBasic, whose
 * select_time holds CreateEventSelectTime with its StartHour and EndHour. Every field has a
 * default, so decoding fills in missing keys. The client's Json keeps kotlinx.serialization's
 * encodeDefaults off, so any field still at its default is left out of the sent JSON.
 */
package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/** The body of a create or edit event request: {"ms_request": {"event": {...}}}. */
@Serializable
data class CreateEditEventModel(
    val ms_request: CreateEditEventRequest = CreateEditEventRequest()
)

/**
 * The event key puts the form's fields one level below ms_request. For example, a model whose only
 * change is title "X" encodes as {"ms_request":{"event":{"title":"X"}}}.
 */
@Serializable
data class CreateEditEventRequest(
    val event: CreateEditEventBasic = CreateEditEventBasic()
)

/** The event's fields as the form sends them; flags are sent as "true"/"false" text. */
@Serializable
data class CreateEditEventBasic(
    val title: String = "",
    val notes: String = "",
    val category: String = "",
    val originaleventid: String = "",
    val event_detail_hash: String = "",
    val privacy: String = "",
    val template_id: String = "",
    val team_id: String? = null,
    val subscribed_to: String? = null,
    val users: List<String> = emptyList(),
    val emails: List<String> = emptyList(),
    val online_option: String? = null,
    val where_field: String = "",
    val url: String = "",
    val event_chat_data: MeetingResponseJson? = null,
    val resources: List<CompanyResourceModel> = emptyList(),
    val location_group: List<LocationGroupModel> = emptyList(),
    val all_day: String = "false",
    val is_day_based: String = "false",
    val select_time: CreateEventSelectTime? = null,
    val client_start_date: String? = null,
    val client_end_date: String? = null,
    val time_zone_server: String? = null,
    val repeat: String = "false",
    val repeat_every: String = "",
    val recurrence_frequency: String = "",
    val repeat_until: String = "",
    val untills_hidden: String = "",
    val end_recurrence_on: String = "",
    val weekDays: String? = null,
    val monthlyRepeatType: String? = null,
    val repeat_on_timezone: String = "",
    val auto_reminder: String = "false",
    val auto_reminder_unit: String = "",
    val must_rsvp: String? = null,
    val rsvp_limit_value: String? = null,
    val share_feed: String = ""
)

/**
 * Start and end each split into a date text and an hour object, so the hour is sent one level
 * deeper, as "start_hour":{"hour":...}.
 */
@Serializable
data class CreateEventSelectTime(
    val start_date: String = "",
    val start_hour: StartHour = StartHour(),
    val end_date: String = "",
    val end_hour: EndHour = EndHour()
)

/**
 * Same single-field shape as EndHour; each encodes as {"hour": text}, or as {} while hour is still
 * "".
 */
@Serializable
data class StartHour(
    val hour: String = ""
)

@Serializable
data class EndHour(
    val hour: String = ""
)
