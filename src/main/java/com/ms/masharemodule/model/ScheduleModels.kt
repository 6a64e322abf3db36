package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/*
 * The schedule screens pass these on to their rows without reading members here.
 */

@Serializable
class MyScheduleModel

/** One employee's shifts on one day of the store schedule; shift_ids joins that day's shift ids with ",". */
@Serializable
data class MyStoreScheduleModel(
    val user_id: String = "",
    val name: String = "",
    val role: String = "",
    val image_url: String = "",
    val shift_date: String = "",
    val shift_time: String = "",
    val shift_ids: String = ""
)

/** One day of the store schedule's summary: how many employees work and their hours. */
@Serializable
data class CalendarSummary(
    val date: String = "",
    val employees: Int = 0,
    val hours: String = ""
)

/** A period (week) to pick: its label and its week number. */
@Serializable
data class WeekDayItem(
    val title: String = "",
    val weekNumber: String = ""
)

/** Scheduled and clocked hours of one employee in a week. */
@Serializable
data class ActualHoursEmployee(
    val employee_id: String = "",
    val name: String = "",
    val scheduled_hours: Double = 0.0,
    val actual_hours: Double = 0.0
)

@Serializable
data class ActualHoursData(
    val employees: List<ActualHoursEmployee> = emptyList()
)

@Serializable
data class ActualHoursResponse(
    val ms_response: ActualHoursData? = null,
    val ms_errors: MsErrors? = null
)

/** An employee's holiday entitlement as at the end of a week, in hours. */
@Serializable
data class EntitlementEmployee(
    val employee_id: String = "",
    val name: String = "",
    val contract_hours: String = "",
    val entitled_hours: Double = 0.0,
    val taken_hours: Double = 0.0,
    val balance_hours: Double = 0.0,
    val balance_modified_date: String = ""
)

@Serializable
data class EntitlementData(
    val employees: List<EntitlementEmployee> = emptyList()
)

@Serializable
data class EntitlementResponse(
    val ms_response: EntitlementData? = null,
    val ms_errors: MsErrors? = null
)

/** One shift of an employee's day. */
@Serializable
data class ShiftDetailItem(
    val start: String = "",
    val end: String = "",
    val type: String? = null,
    val location: String? = null,
    val location_name: String? = null,
    val workType: String? = null
)
