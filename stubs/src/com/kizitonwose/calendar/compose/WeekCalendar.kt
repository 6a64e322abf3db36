/*
 * Stand-in for the kizitonwose calendar library's compose-multiplatform build (com.kizitonwose.calendar), which
 * isn't served here: the week strip, one page a week, scrolled by swiping.
 */
package com.kizitonwose.calendar.compose

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.kizitonwose.calendar.core.WeekDay

/**
 * Unlike the library's WeekCalendar, this stub has no week header, footer or scroll options and
 * always snaps per week.
 */
@Composable
fun WeekCalendar(
    modifier: Modifier = Modifier,
    state: WeekCalendarState,
    dayContent: @Composable BoxScope.(WeekDay) -> Unit
) {
    LazyRow(
        modifier = modifier,
        state = state.listState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state.listState)
    ) {
        items(state.weekCount) { index ->
            Row(Modifier.fillParentMaxWidth()) {
                state.week(index).days.forEach { day ->
                    Box(Modifier.weight(1f)) { dayContent(day) }
                }
            }
        }
    }
}
