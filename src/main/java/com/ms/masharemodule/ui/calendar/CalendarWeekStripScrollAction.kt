/*
 * Scrolls the event list to the entry for a given week day by locating that day among the event
 * dates and the date headers.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.kizitonwose.calendar.core.WeekDay
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.utility.formatToCustomDate

internal class CalendarWeekStripScrollAction(
    private val day: WeekDay,
    private val calendarEventDateList: SnapshotStateList<String>,
    private val calendarHeaderList: SnapshotStateList<String>,
    private val viewModel: CalenderViewModel,
    private val rememberLazyListState: (Int, Int) -> Unit,
    private val calendarHeight: MutableState<Int>
) {
    suspend operator fun invoke() {
        // Event dates are matched by the day's ISO string, and an absent day gives -1.
        val indexOfEvent = calendarEventDateList.indexOf(day.date.toString())
        val indexOfHeader = calendarHeaderList.indexOf(
            formatToCustomDate(
                day.date.toString(),
                viewModel.colorUtil!!.timeZone
            )
        )
        // An absent day or one in first position scrolls to the top. Otherwise, for example, event
        // index 5 and header index 2 give list index 7.
        val index = if (indexOfEvent <= 0) 0 else (indexOfEvent + indexOfHeader)
        rememberLazyListState(index, calendarHeight.value)
    }
}
