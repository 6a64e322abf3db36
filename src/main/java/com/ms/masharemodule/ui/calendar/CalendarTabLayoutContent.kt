package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * Keeps every argument of showCalendarTabLayout so the call can be repeated later with a fresh
 * composer.
 */
class CalendarTabLayoutContent(
    val viewModel: CalenderViewModel,
    val tabs: kotlin.collections.ArrayList<String>,
    val tabIndex: MutableIntState,
    val daysOfWeek: List<DayOfWeek>,
    val monthState: CalendarState,
    val weekState: WeekCalendarState,
    val rememberLazyListState: (LazyListState, LazyMonthState?) -> Unit,
    val calendarHeaderList: SnapshotStateList<CalendarHeader>,
    val calendarEventDateList: SnapshotStateList<LocalDate>,
    val refreshUIOnClick: MutableState<Boolean>,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Passes the composer handed to invoke, plus the stored flags with the lowest bit set and
        // run through updateChangedFlags. The Int argument does not affect the call.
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
            refreshUIOnClick,
            p1,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
