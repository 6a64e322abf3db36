package com.ms.engage.ui.oktaAuth

import com.kizitonwose.calendar.core.WeekDay

/** A week day's parts as the server's yyyy-MM-dd dates write them. */
val WeekDay.dayText: String get() = date.dayOfMonth.toString().padStart(2, '0')

val WeekDay.monthText: String get() = date.monthNumber.toString().padStart(2, '0')

val WeekDay.yearText: String get() = date.year.toString()
