/*
 * Holds the calendar list's data, UI state and callbacks so that a single Content() call can
 * forward them to ShowCalendarItemList. The state holders are passed as the same objects, so any
 * writes made inside the list are seen by whoever created them.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.model.Event
import kotlinx.datetime.DayOfWeek
import androidx.compose.runtime.Composer

/**
 * The field order must match the parameter order of ShowCalendarItemList, because Content() passes
 * them by position.
 */
class CalendarItemListContent(
    val viewModel: CalenderViewModel,
    val list: List<Event>,
    val listState: LazyListState,
    val calendarHeaderList: SnapshotStateList<String>,
    val calendarEventDateList: SnapshotStateList<String>,
    val tabs: ArrayList<CalendarTabModel>,
    val tabIndex: MutableIntState,
    val daysOfWeek: List<DayOfWeek>,
    val monthState: CalendarState,
    val weekState: WeekCalendarState,
    val refreshUIOnClick: MutableState<Boolean>,
    val isNetworkAvailable: MutableState<Boolean>,
    val nativeMethodHandler: NativeMethodHandler?,
    val retry: () -> Unit,
    val scrollIndex: Function2<Int, Int, Unit>,
    val onLoadMore: () -> Unit,
    val changed: Int,
    val changed1: Int,
) {

    @Composable
    fun Content() {
        // The arguments are positional, and several have the same type: retry and onLoadMore, the
        // two SnapshotStateList<String> lists, and refreshUIOnClick and isNetworkAvailable.
        // Swapping any such pair still compiles but silently swaps their behavior.
        ShowCalendarItemList(
            viewModel,
            list,
            listState,
            calendarHeaderList,
            calendarEventDateList,
            tabs,
            tabIndex,
            daysOfWeek,
            monthState,
            weekState,
            refreshUIOnClick,
            isNetworkAvailable,
            nativeMethodHandler,
            retry,
            scrollIndex,
            onLoadMore,
        )
    }
}
