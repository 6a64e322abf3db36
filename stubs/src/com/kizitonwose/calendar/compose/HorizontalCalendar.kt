/*
 * Stand-in for the kizitonwose calendar library's compose-multiplatform build (com.kizitonwose.calendar), which
 * isn't served here: the month grid, one page a month, swiped sideways.
 */
package com.kizitonwose.calendar.compose

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.core.CalendarDay

/**
 * Unlike the library's HorizontalCalendar, this stub has no month header, footer, container or
 * scroll options and always snaps per month.
 */
@Composable
fun HorizontalCalendar(
    modifier: Modifier = Modifier,
    state: CalendarState,
    dayContent: @Composable BoxScope.(CalendarDay) -> Unit
) {
    LazyRow(
        modifier = modifier,
        state = state.listState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state.listState)
    ) {
        items(state.monthCount) { index ->
            Column(Modifier.fillParentMaxWidth()) {
                state.month(index).weekDays.forEach { week ->
                    Row {
                        week.forEach { day -> Box(Modifier.weight(1f)) { dayContent(day) } }
                    }
                }
            }
        }
    }
}
