/*
 * Draws one calendar day cell by passing the day's date, the shared selection lists and a click
 * handler to the shared day component. Only days of the displayed month can be selected or shown
 * as highlighted. Click handling, including updates to selectedDates and dayList, is done by the
 * DaySelectHandler built here for each day.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate

class CalendarDayContent(
    private val selectedDates: SnapshotStateList<LocalDate>,
    private val selectedDateFlow: StateFlow<LocalDate?>,
    private val viewModel: CalenderViewModel,
    private val dayList: SnapshotStateList<LocalDate>,
    private val coroutineScope: CoroutineScope,
    private val onDayClick: (Any?, Any?) -> Unit,
) {
    @Composable
    fun BoxScope.invoke(day: CalendarDay) {
        // Days from the neighbouring months that fill the grid are not MonthDate. They are never
        // selectable and never highlighted, even when their date equals the selected date.
        val isSelectable = day.position == DayPosition.MonthDate
        // The selected-date flow is read once per composition through value, so this cell redraws
        // only when something else recomposes it.
        Example9PageSharedComponents.Day(
            day.date,
            selectedDates,
            isSelectable && selectedDateFlow.value == day.date,
            isSelectable,
            viewModel.colorUtil,
            DaySelectHandler(viewModel, day, dayList, coroutineScope, selectedDates, onDayClick)
        )
    }
}
