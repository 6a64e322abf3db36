/*
 * Stand-in for the kizitonwose calendar library's compose-multiplatform build (com.kizitonwose.calendar), which
 * isn't served here: the year calendar's state, kept to the visible year the app reads.
 */
package com.kizitonwose.calendar.compose.yearcalendar

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import com.kizitonwose.calendar.core.CalendarYear

class YearCalendarState(val startYear: Int, firstVisibleYear: Int) : ScrollableState {
    internal val listState = LazyListState(maxOf(firstVisibleYear - startYear, 0))

    val firstVisibleYear: CalendarYear by derivedStateOf { CalendarYear(startYear + listState.firstVisibleItemIndex) }

    override val isScrollInProgress: Boolean get() = listState.isScrollInProgress
    override fun dispatchRawDelta(delta: Float): Float = listState.dispatchRawDelta(delta)
    override suspend fun scroll(
        scrollPriority: androidx.compose.foundation.MutatePriority,
        block: suspend androidx.compose.foundation.gestures.ScrollScope.() -> Unit
    ) = listState.scroll(scrollPriority, block)
}
