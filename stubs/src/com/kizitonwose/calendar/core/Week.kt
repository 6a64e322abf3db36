/*
 * Stand-in for the kizitonwose calendar library's compose-multiplatform build (com.kizitonwose.calendar), which
 * isn't served here: the week types the app's code calls, on kotlinx.datetime.
 */
package com.kizitonwose.calendar.core

import kotlinx.datetime.LocalDate

/** Where a day stands against the calendar's date range. */
enum class WeekDayPosition { InDate, RangeDate, OutDate }

data class WeekDay(val date: LocalDate, val position: WeekDayPosition)

/** Seven days, the first one on the calendar's first day of the week. */
data class Week(val days: List<WeekDay>)
