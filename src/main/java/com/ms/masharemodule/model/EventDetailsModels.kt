package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/**
 * An event as the details and edit screens read it. Dates are ISO text; day-based events carry
 * custom_start_date and custom_end_date instead of start_datetime and end_datetime.
 */
@Serializable
data class MSEventDetails(
    val id: String = "",
    val user_id: String = "",
    val event_type_id: String = "",
    val title: String? = null,
    val location: String? = null,
    val description: String? = null,
    val agenda: String? = null,
    val color_code: String? = null,
    val event_category: String? = null,
    val event_detail_hash: String? = null,
    val event_kind: String? = null,
    val privacy: String? = null,
    val rsvp: String? = null,
    val rsvp_limit: Int? = null,
    val attending_count: Int? = null,
    val organizer_name: String? = null,
    val conversation_id: String? = null,
    val conversation_name: String? = null,
    val to_team_data: List<EventTeamData>? = null,
    val cc_team_data: List<EventTeamData>? = null,
    val time_zone: String? = null,
    val start_datetime: String? = null,
    val end_datetime: String? = null,
    val custom_start_date: String? = null,
    val custom_end_date: String? = null,
    val all_day_flag: Boolean = false,
    val day_based_flag: Boolean = false,
    val is_recurrence: Boolean = false,
    val recurrece_rule: String? = null,
    val next_recurrence_on: Long? = null,
    val online_type: String? = null,
    val meeting_link: String? = null,
    val meeting_link_text: String? = null,
    val embed_meeting_link: String? = null,
    val meeting_response_json: MeetingResponseJson? = null,
    val is_invitees_notify: Boolean = false,
    val invitees_notify_interval: Int = 0,
    val invitees_notify_interval_type: Int = 0,
    val space_resources: List<EventResourceData>? = null,
    val other_resources: List<EventResourceData>? = null,
    val attachments: List<EventAttachmentModel>? = null,
    val carrier_feed_id: String? = null,
    val reminder_id: String? = null,
    val unique_string: String? = null,
    val is_event_admin: Boolean = false,
    val is_member: Boolean = false,
    val is_past: Boolean = false,
    val is_queued: Boolean = false,
    val is_reminder: Boolean = false,
    val is_event_present_for_today: Boolean = false,
    val is_show_multiple_team_event: Boolean? = null,
    val is_rsvp_on_behalf_of_enabled: Boolean = false,
    val show_join_request_action: Boolean = false,
    val rsvp_dead_line_exceed: Boolean = false
)

/** A team the event is sent to (to_team_data) or copied to (cc_team_data). */
@Serializable
data class EventTeamData(
    val id: String = "",
    val title: String? = null
)

/** A space or other resource booked for the event. */
@Serializable
data class EventResourceData(
    val id: Int = 0,
    val name: String? = null,
    val image_url: String? = null,
    val resource_type: String? = null
)

/** The team an event belongs to. */
@Serializable
data class TeamDetails(
    val id: String = "",
    val name: String? = null,
    val creator_id: String = "",
    val privacy: String? = null
)

@Serializable
data class EventAttendingUser(
    val id: String = "",
    val name: String? = null,
    val photo: String? = null
)

@Serializable
data class EventAttachmentModel(
    val file_id: String? = null,
    val filename: String? = null,
    val extension: String? = null,
    val mlink: String? = null
)

/** The event type's settings, parsed from its event_detail_hash JSON text. */
@Serializable
data class EventDetailsHashModel(
    val audience: String? = null,
    val rsvp: String? = null,
    val allow_rsvp_on_behalf_of: Boolean = false,
    val allow_rsvp_limit: Boolean = false,
    val icon_class: String = ""
)

/** The event type's additional_info JSON; the screens only test that it parsed, so any two are equal. */
@Serializable
class EventAdditionalInfoModel {
    override fun equals(other: Any?) = other is EventAdditionalInfoModel
    override fun hashCode() = 0
}

/** A recurrence rule, parsed from the event's recurrece_rule JSON text. */
@Serializable
data class EventReminderRecurrenceModel(
    val remind_recurrence_type: String? = null,
    val remind_recurrence_type_interval: Int? = null,
    val remind_recurrence_monthly_type: String? = null,
    val remind_recurrence_weekly_day: List<String>? = null,
    val remind_recurrence_count_type: String? = null,
    val remind_recurrence_count: Int? = null,
    val remind_recurrence_end: String? = null
)

/** The Teams or Zoom meeting kept with an online event. */
@Serializable
data class MeetingResponseJson(
    val meeting_type: String? = null,
    val join_url: String? = null,
    val meeting_id: String? = null,
    val organizer_id: String? = null,
    val tenant_id: String? = null,
    val thread_id: String? = null,
    val message_id: String? = null
) {
    /** The form's own naming of the same fields (joinUrl as any text keeps the two constructors apart). */
    constructor(
        meetingType: String? = null,
        meeting_id: String? = null,
        organizerId: String? = null,
        tenant_id: String? = null,
        thread_id: String? = null,
        message_id: String? = null,
        joinUrl: CharSequence?
    ) : this(meetingType, joinUrl?.toString(), meeting_id, organizerId, tenant_id, thread_id, message_id)
}

/** A meeting link fetched for a provider; status 200 means a link was made. */
@Serializable
data class MeetingLinkModel(
    val join_url: String? = null,
    val meeting_id: String? = null,
    val meeting_link: String? = null,
    val meeting_type: String? = null,
    val message: String? = null,
    val message_id: String? = null,
    val organizer_id: String? = null,
    val status: Int? = null,
    val tenant_id: String? = null,
    val thread_id: String? = null,
    val type: String? = null
) {
    constructor(joinUrl: String?, meetingType: String?, status: Int?) :
        this(join_url = joinUrl, meeting_type = meetingType, status = status)
}
