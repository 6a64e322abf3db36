package com.ms.masharemodule.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/*
 * Server replies carry their result under ms_response (or ms_success) and a failure under
 * ms_errors: {"ms_errors": {"error": {"message": "..."}}}.
 */

@Serializable
data class MsErrors(
    val error: MsError? = null
)

@Serializable
data class MsError(
    val message: String = ""
)

/** {"success": {"message": "..."}} */
@Serializable
data class MsSuccess(
    val success: MsSuccessMessage = MsSuccessMessage()
)

@Serializable
data class MsSuccessMessage(
    val message: String = ""
)

/** Reply to an RSVP. */
@Serializable
data class RSVPResponse(
    val ms_response: MsSuccess? = null,
    val ms_errors: MsErrors? = null
)

/** Reply to a join request. */
@Serializable
data class JoinEventResponse(
    val ms_success: MsSuccess? = null,
    val ms_errors: MsErrors? = null
)

/** Reply to cancelling an event. */
@Serializable
data class CancelEventResponse(
    val ms_response: SuccessMsgResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class SuccessMsgResult(
    val success_msg: String = ""
)

@Serializable
data class CreateEventResponse(
    val ms_response: CreatedEventResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class CreatedEventResult(
    val event: CreatedEvent? = null
)

@Serializable
data class CreatedEvent(
    val id: String = ""
)

/** Reply to editing an event: a refusal in errors or max_limit_message, else success_msg. */
@Serializable
data class EditEventResponse(
    val ms_response: EditEventResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class EditEventResult(
    val errors: String? = null,
    val max_limit_message: String? = null,
    val success_msg: String? = null
)

@Serializable
data class MeetingLinkResponse(
    val ms_response: MeetingLinkModel? = null,
    val ms_errors: MsErrors? = null
)

/**
 * Reply to setting a reminder: reminder holds either {"message": ...} or the saved reminder with
 * its success_message.
 */
@Serializable
data class SetReminderResponse(
    val ms_response: ReminderResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class ReminderResult(
    val reminder: JsonElement? = null
)

@Serializable
data class ShiftDetailsResponse(
    val ms_response: List<ShiftDetailItem>? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class MyStoreScheduleListResponse(
    val ms_response: MyStoreScheduleShiftResponse? = null,
    val ms_errors: MsErrors? = null
)

/** Reply to a custom schedule request; its ms_response is what the schedule cache keeps. */
@Serializable
data class CustomScheduleListResponse(
    val ms_response: CustomScheduleData? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class CustomScheduleData(
    val storeScheduleResponse: StoreScheduleResponse? = null
)

/**
 * scheduleWeekArray holds one entry per week: start date, end date (yyyy-MM-dd) and week number.
 * messagecode explains an empty schedule.
 */
@Serializable
data class StoreScheduleResponse(
    val scheduleWeeksData: ScheduleWeeksData? = null,
    val scheduleWeekArray: List<List<String>>? = null,
    val messagecode: String? = null
)

/** The employees scheduled in the week numbered [week]. */
@Serializable
data class ScheduleWeeksData(
    val week: String = "",
    val employees: List<ScheduleEmployee>? = null
)

/** An employee row of the custom schedule: one shift text a day, Monday first ("" for a day off). */
@Serializable
data class ScheduleEmployee(
    val employee_id: String = "",
    val name: String = "",
    val role: String = "",
    val shifts: List<String> = emptyList(),
    val total_hours: String = ""
)
