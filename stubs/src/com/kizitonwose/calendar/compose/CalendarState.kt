/*
 * Stand-in for the kizitonwose calendar library's compose-multiplatform build (com.kizitonwose.calendar), which
 * isn't served here: the month calendar's state, one page a month from startMonth to endMonth.
 */
package com.kizitonwose.calendar.compose

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.YearMonth
import com.kizitonwose.calendar.core.yearMonth
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class CalendarState(
    val startMonth: YearMonth,
    val endMonth: YearMonth,
    firstVisibleMonth: YearMonth,
    val firstDayOfWeek: DayOfWeek
) : ScrollableState {
    internal val monthCount: Int = monthIndex(endMonth) + 1

    internal val listState = LazyListState(monthIndex(firstVisibleMonth).coerceIn(0, maxOf(monthCount - 1, 0)))

    /** The month on screen; it follows scrolling. */
    val firstVisibleMonth: CalendarMonth by derivedStateOf { month(listState.firstVisibleItemIndex) }

    /**
     * A month outside startMonth..endMonth is clamped to the first or last page in this stub,
     * whereas the library leaves the calendar where it is and does not scroll.
     */
    suspend fun scrollToMonth(month: YearMonth) = listState.scrollToItem(clamped(month))

    suspend fun animateScrollToMonth(month: YearMonth) = listState.animateScrollToItem(clamped(month))

    internal fun month(index: Int): CalendarMonth {
        val yearMonth = startMonth.plusMonths(index)
        val first = yearMonth.firstDay
        val gridStart = first.minus((first.dayOfWeek.ordinal - firstDayOfWeek.ordinal + 7) % 7, DateTimeUnit.DAY)
        val rows = mutableListOf<List<CalendarDay>>()
        var rowStart = gridStart
        while (rowStart <= yearMonth.lastDay) {
            rows.add((0 until 7).map { offset ->
                val date = rowStart.plus(offset, DateTimeUnit.DAY)
                val position = when {
                    date.yearMonth < yearMonth -> DayPosition.InDate
                    date.yearMonth > yearMonth -> DayPosition.OutDate
                    else -> DayPosition.MonthDate
                }
                CalendarDay(date, position)
            })
            rowStart = rowStart.plus(7, DateTimeUnit.DAY)
        }
        return CalendarMonth(yearMonth, rows)
    }

    private fun monthIndex(month: YearMonth): Int =
        (month.year - startMonth.year) * 12 + (month.month.ordinal - startMonth.month.ordinal)

    private fun clamped(month: YearMonth): Int = monthIndex(month).coerceIn(0, maxOf(monthCount - 1, 0))

    override val isScrollInProgress: Boolean get() = listState.isScrollInProgress
    override fun dispatchRawDelta(delta: Float): Float = listState.dispatchRawDelta(delta)
    override suspend fun scroll(
        scrollPriority: androidx.compose.foundation.MutatePriority,
        block: suspend androidx.compose.foundation.gestures.ScrollScope.() -> Unit
    ) = listState.scroll(scrollPriority, block)
}

@Composable
fun rememberCalendarState(
    startMonth: YearMonth,
    endMonth: YearMonth,
    firstVisibleMonth: YearMonth,
    firstDayOfWeek: DayOfWeek
): CalendarState = remember(startMonth, endMonth, firstDayOfWeek) {
    // This stub uses plain remember, so the scroll position is lost when the activity is
    // recreated, unlike the library, which keeps it with rememberSaveable.
    CalendarState(startMonth, endMonth, firstVisibleMonth, firstDayOfWeek)
}
