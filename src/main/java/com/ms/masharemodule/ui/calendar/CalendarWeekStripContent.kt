/*
 * Bundles every argument of the week-strip calendar into one value object. Its Content call
 * forwards them unchanged to CalendarWeekStrip, so the strip's inputs can be built in one place
 * and rendered later inside a composition.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.datetime.DayOfWeek

data class CalendarWeekStripContent(
    val showHeader: Boolean,
    val viewModel: CalenderViewModel,
    val calendarHeaderList: SnapshotStateList<String>,
    val calendarEventDateList: SnapshotStateList<String>,
    val scrollIndex: (Int, Int) -> Unit,
    val daysOfWeek: List<DayOfWeek>,
    val monthState: CalendarState,
    val weekState: WeekCalendarState,
    val refreshUIOnClick: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // Only showHeader is passed by position, so it must stay CalendarWeekStrip's first
        // parameter; the rest are matched by name.
        CalendarWeekStrip(showHeader, viewModel = viewModel, calendarHeaderList = calendarHeaderList, calendarEventDateList = calendarEventDateList, scrollIndex = scrollIndex, daysOfWeek = daysOfWeek, monthState = monthState, weekState = weekState, refreshUIOnClick = refreshUIOnClick)
    }
}
