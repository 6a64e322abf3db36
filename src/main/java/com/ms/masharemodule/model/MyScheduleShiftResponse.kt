/*
 * Models a decoded schedule response with shifts, weekly hours, calendar summaries and a
 * last-updated value.
 */
package com.ms.masharemodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes; unannotated properties use
 * their Kotlin names as keys.
 */
@Serializable
data class MyScheduleShiftResponse(
    val shifts:List<MyScheduleModel> = arrayListOf(),
    val week_wroking_hours:Int?=null,
    @SerialName(value ="calendar_summary")
    val calendarSummary:List<CalendarSummary>?= arrayListOf(),
    @SerialName(value ="last_updated_time")
    val lastupdatedtime:Int?=null,

)
