package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/*
 * The schedule screens pass these on to their rows without reading members here.
 */

@Serializable
class MyScheduleModel

@Serializable
class MyStoreScheduleModel

@Serializable
class CalendarSummary

@Serializable
class WeekDayItem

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
