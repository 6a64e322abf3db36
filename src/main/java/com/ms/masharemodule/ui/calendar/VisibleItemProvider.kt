package com.ms.masharemodule.ui.calendar;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState;
import com.kizitonwose.calendar.compose.yearcalendar.YearCalendarState;
import kotlin.jvm.functions.Function0;

/**
 * Serves three scroll state types. kind must match the real type of itemProvider, or the cast
 * fails.
 */
class VisibleItemProvider(val itemProvider: ScrollableState, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        // kind tells which kind of scroll state is held
        when (kind) {
            0 -> (itemProvider as LazyListState).firstVisibleItemIndex
            1 -> (itemProvider as WeekCalendarState).firstVisibleWeek
            // Any kind other than 0 or 1 is cast to YearCalendarState. A different state type
            // throws ClassCastException here.
            else -> (itemProvider as YearCalendarState).firstVisibleYear
        }
}
