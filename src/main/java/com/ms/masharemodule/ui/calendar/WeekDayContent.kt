/*
 * Renders one cell of the week calendar. It works out whether the day is inside the shown range
 * and whether it is the selected date, then draws it with the shared Day component. Its click is
 * wired to the day-click case of CalendarDayCallback, together with this holder's lists, scope,
 * scroll function and height state.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate

class WeekDayContent(
    private val calendarHeaderList: SnapshotStateList<String>,
    private val selectedDateFlow: StateFlow<LocalDate?>,
    private val viewModel: CalenderViewModel,
    private val eventDateList: SnapshotStateList<String>,
    private val coroutineScope: CoroutineScope,
    private val listState: (Int, Int) -> Unit,
    private val calendarHeightState: MutableState<Any?>
) {
    @Composable
    operator fun BoxScope.invoke(day: WeekDay) {
        val date = day.date
        // Days outside the range are never marked selected, even when they equal the selected
        // date.
        val isCurrentMonth = day.position == WeekDayPosition.RangeDate
        // selectedDateFlow.value is read directly, which gives the value current at composition
        // time.
        val isCurrentDate = isCurrentMonth && selectedDateFlow.value == day.date
        val colorUtil = viewModel.colorUtil

        // A new case-0 callback is built on each composition with the same captured values.
        Example9PageSharedComponents.Day(
            date = date,
            calendarHeaderList = calendarHeaderList,
            isSelected = isCurrentDate,
            isInCurrentMonth = isCurrentMonth,
            colorUtil = colorUtil,
            onClick =
                CalendarDayCallback(
                    caseIndex = 0,
                    viewModel = viewModel,
                    calendarHeightState = calendarHeightState,
                    day = day,
                    eventDateList = eventDateList,
                    coroutineScope = coroutineScope,
                    calendarHeaderList = calendarHeaderList,
                    listState = listState
                )
        )
    }
}
