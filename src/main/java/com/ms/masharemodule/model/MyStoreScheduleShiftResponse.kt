/*
 * Holds a decoded schedule response with shifts, calendar summaries, weekly work hours and last
 * update time, mapping snake_case JSON keys to properties.
 */
package com.ms.masharemodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys take the defaults below, while an explicit JSON null is accepted only by the
 * nullable fields.
 */
@Serializable
data class MyStoreScheduleShiftResponse(
    val shifts: List<MyStoreScheduleModel> = mutableListOf(),
    @SerialName("calendar_summary")
    val calendarSummary:List<CalendarSummary>?= mutableListOf(),
    @SerialName("work_hours_this_week")
    val workHoursThisWeek:String?="0",
    @SerialName("last_updated_time")
    val lastupdatedtime:Int?=null
)
