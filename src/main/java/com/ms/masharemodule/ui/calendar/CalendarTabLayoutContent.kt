/*
 * Wraps the whole argument set of the calendar tab layout in one object, so that Content can
 * compose showCalendarTabLayout later with those values. The month and week states, the tab index,
 * the header and event-date lists and the refresh flag are shared state that the layout reads and
 * updates.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.datetime.DayOfWeek
import androidx.compose.runtime.Composer

class CalendarTabLayoutContent(
    val viewModel: CalenderViewModel,
    val tabs: kotlin.collections.ArrayList<CalendarTabModel>,
    val tabIndex: MutableIntState,
    val daysOfWeek: List<DayOfWeek>,
    val monthState: CalendarState,
    val weekState: WeekCalendarState,
    val rememberLazyListState: (Int, Int) -> Unit,
    val calendarHeaderList: SnapshotStateList<String>,
    val calendarEventDateList: SnapshotStateList<String>,
    val refreshUIOnClick: MutableState<Boolean>,
    val changedFlags: Int
) {
    @Composable
    fun Content() {
        // Arguments are passed by position, so their order must match the parameter order of
        // showCalendarTabLayout.
        showCalendarTabLayout(
            viewModel,
            tabs,
            tabIndex,
            daysOfWeek,
            monthState,
            weekState,
            rememberLazyListState,
            calendarHeaderList,
            calendarEventDateList,
            refreshUIOnClick
        )
    }
}
