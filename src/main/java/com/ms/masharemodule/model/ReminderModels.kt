package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/** The body of a set or edit reminder request: {"ms_request": {"reminder": {...}}}. */
@Serializable
data class SetEditReminderModel(
    val ms_request: SetEditReminderRequest = SetEditReminderRequest()
)

@Serializable
data class SetEditReminderRequest(
    val reminder: SetReminderRequestData = SetReminderRequestData()
)

/**
 * A reminder as the form sends it. source is "global" or "event" (then source_id is the event's
 * id); remind_date_type is "absolute_time" or "relative", the latter counted in
 * remind_occurrence_type units ("minute", "hour").
 */
@Serializable
data class SetReminderRequestData(
    val source_id: String = "",
    val reminder_id: String = "",
    val source: String = "",
    val status: String = "",
    val title: String = "",
    val remind_date_type: String = "",
    val reminder_date: String = "",
    val reminder_time: String = "",
    val color: String = "",
    val is_recurring: String = "false",
    val repeat_every: String = "",
    val recurrence_frequency: String = "",
    val repeat_until: String = "",
    val untills_hidden: String = "",
    val end_recurrence_on: String = "",
    val remind_occurrence_type_interval: String = "",
    val remind_occurrence_type: String = ""
)

/** A saved reminder as the edit screen reads it. */
@Serializable
data class ReminderResponseDetails(
    val title: String? = null,
    val source: String? = null,
    val source_id: String? = null,
    val reminder_date: String? = null,
    val reminder_hour: String? = null,
    val reminder_min: String? = null,
    val color: String? = null,
    val remind_date_type: String? = null,
    val remind_occurrence_type: String? = null,
    val remind_occurrence_type_interval: String? = null
)
