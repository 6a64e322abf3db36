/*
 * Stand-in for the kizitonwose calendar library's compose-multiplatform build (com.kizitonwose.calendar), which
 * isn't served here: the week calendar's state, a list of weeks from the week of startDate to that of endDate.
 */
package com.kizitonwose.calendar.compose.weekcalendar

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.kizitonwose.calendar.core.Week
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class WeekCalendarState(
    val startDate: LocalDate,
    val endDate: LocalDate,
    firstVisibleWeekDate: LocalDate,
    val firstDayOfWeek: DayOfWeek
) : ScrollableState {
    private val firstWeekStart = weekStart(startDate)

    internal val weekCount: Int = firstWeekStart.daysUntil(weekStart(endDate)) / 7 + 1

    internal val listState = LazyListState(weekIndex(firstVisibleWeekDate))

    /** The week at the strip's start; it follows scrolling. */
    val firstVisibleWeek: Week by derivedStateOf { week(listState.firstVisibleItemIndex) }

    /**
     * A date outside the weeks of startDate..endDate is clamped to the first or last week in this
     * stub, whereas the library does not scroll for such a date.
     */
    suspend fun animateScrollToWeek(date: LocalDate) = listState.animateScrollToItem(weekIndex(date))

    internal fun week(index: Int): Week {
        val first = firstWeekStart.plus(index * 7, DateTimeUnit.DAY)
        return Week((0 until 7).map { offset ->
            val date = first.plus(offset, DateTimeUnit.DAY)
            val position = when {
                date < startDate -> WeekDayPosition.InDate
                date > endDate -> WeekDayPosition.OutDate
                else -> WeekDayPosition.RangeDate
            }
            WeekDay(date, position)
        })
    }

    private fun weekStart(date: LocalDate): LocalDate =
        date.minus((date.dayOfWeek.ordinal - firstDayOfWeek.ordinal + 7) % 7, DateTimeUnit.DAY)

    private fun weekIndex(date: LocalDate): Int =
        (firstWeekStart.daysUntil(weekStart(date)) / 7).coerceIn(0, maxOf(weekCount - 1, 0))

    override val isScrollInProgress: Boolean get() = listState.isScrollInProgress
    override fun dispatchRawDelta(delta: Float): Float = listState.dispatchRawDelta(delta)
    override suspend fun scroll(
        scrollPriority: androidx.compose.foundation.MutatePriority,
        block: suspend androidx.compose.foundation.gestures.ScrollScope.() -> Unit
    ) = listState.scroll(scrollPriority, block)
}

@Composable
fun rememberWeekCalendarState(
    startDate: LocalDate,
    endDate: LocalDate,
    firstVisibleWeekDate: LocalDate,
    firstDayOfWeek: DayOfWeek
): WeekCalendarState = remember(startDate, endDate, firstDayOfWeek) {
    // This stub uses plain remember, so the scroll position is lost when the activity is
    // recreated, unlike the library's rememberSaveable.
    WeekCalendarState(startDate, endDate, firstVisibleWeekDate, firstDayOfWeek)
}
