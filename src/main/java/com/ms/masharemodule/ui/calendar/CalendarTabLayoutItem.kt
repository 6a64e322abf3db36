/*
 * Exposes the calendar tab layout as a lazy-list item by passing every argument, unchanged and in
 * the same order, to showCalendarTabLayout.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

import kotlinx.datetime.DayOfWeek

/**
 * selectedTabIndex, refreshUIOnClick and both snapshot lists are shared state holders, so writes
 * made through them reach the caller and recompose any composable that reads them.
 */
@Composable
fun LazyItemScope.CalendarTabLayoutItem(
    viewModel: CalenderViewModel,
    tabTitles: ArrayList<CalendarTabModel>,
    selectedTabIndex: MutableIntState,
    dates: List<DayOfWeek>,
    monthCalendarState: CalendarState,
    weekCalendarState: WeekCalendarState,
    scrollIndex: (Int, Int) -> Unit,
    calendarHeaderList: SnapshotStateList<String>,
    calendarEventDateList: SnapshotStateList<String>,
    refreshUIOnClick: MutableState<Boolean>
) {
    return showCalendarTabLayout(
        viewModel,
        tabTitles,
        selectedTabIndex,
        dates,
        monthCalendarState,
        weekCalendarState,
        scrollIndex,
        calendarHeaderList,
        calendarEventDateList,
        refreshUIOnClick
    )
}
