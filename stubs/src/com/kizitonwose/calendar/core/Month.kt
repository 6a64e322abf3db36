/*
 * Stand-in for the kizitonwose calendar library's compose-multiplatform build (com.kizitonwose.calendar), which
 * isn't served here: the month types the app's code calls, on kotlinx.datetime.
 */
package com.kizitonwose.calendar.core

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.plus

/** Where a day of the month grid stands: before the month, in it, or after it. */
enum class DayPosition { InDate, MonthDate, OutDate }

data class CalendarDay(val date: LocalDate, val position: DayPosition)

data class YearMonth(val year: Int, val month: Month) : Comparable<YearMonth> {
    val firstDay: LocalDate get() = LocalDate(year, month, 1)
    val lastDay: LocalDate get() = plusMonths(1).firstDay.plus(-1, DateTimeUnit.DAY)

    fun plusMonths(count: Int): YearMonth {
        val index = year * 12 + month.ordinal + count
        return YearMonth(Math.floorDiv(index, 12), Month.entries[Math.floorMod(index, 12)])
    }

    fun minusMonths(count: Int): YearMonth = plusMonths(-count)

    override fun compareTo(other: YearMonth): Int = compareValuesBy(this, other, { it.year }, { it.month })
}

val LocalDate.yearMonth: YearMonth get() = YearMonth(year, month)

/** A month as the grid shows it: rows of seven days, the first row starting on the first day of the week. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)

data class CalendarYear(val year: Int)
