/*
 * Holds the states behind two composable sheet pieces, and each piece needs its own subset of them
 * to be non-null. `Event` shows the selected event's detail card while neither popup flag is set;
 * otherwise it switches to a centered bottom-sheet dialog that shares the same visibility states.
 * Its actions are created inside `remember` and hold the state objects themselves, so later writes
 * remain visible to them. `CalendarWeekStrip` draws the strip in week or month mode, depending on
 * the tab's source.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlinx.datetime.DayOfWeek

internal class CalendarSheetContent(
    private val kind: Kind,
    private val selectedEventState: MutableState<Event?>? = null,
    private val viewModel: CalenderViewModel? = null,
    private val tabModel: CalendarTabModel? = null,
    private val deleteDialogShown: MutableState<Boolean>? = null,
    private val showBottomSheetState: MutableState<Boolean>? = null,
    private val showPopupState: MutableState<Boolean>? = null,
    private val deleteReminderPopupState: MutableState<Boolean>? = null,
    private val listRefreshFlag: MutableState<Boolean>? = null,
    private val nativeHandler: NativeMethodHandler? = null,
    private val onDismiss: (() -> Unit)? = null,
    private val headerList: SnapshotStateList<String>? = null,
    private val eventDateList: SnapshotStateList<String>? = null,
    private val scrollIndex: ((Int, Int) -> Unit)? = null,
    private val dates: List<DayOfWeek>? = null,
    private val monthState: CalendarState? = null,
    private val weekState: WeekCalendarState? = null,
    private val refreshUIOnClick: MutableState<Boolean>? = null,
) {
    internal enum class Kind { Event, CalendarWeekStrip }

    @Composable
    fun ColumnScope.Event() {
        // The card shows only when both flags are false; if either popup or delete-reminder is
        // true, the dialog replaces it.
        if (!showPopupState!!.value && !deleteReminderPopupState!!.value) {
            ShowSelectedEventDetails(
                selectedEventState!!.value,
                viewModel!!.colorUtil,
                remember { DismissSheetsAction(DismissSheetsAction.Kind.EventCard, showBottomSheetState!!, showPopupState) },
                remember { SheetVisibilityAction(showBottomSheetState!!, showPopupState, deleteReminderPopupState, 1) },
            )
        } else {
            // The dialog receives the current flag values, plus the mutable states it may change.
            CenteredBottomSheetDialog(
                showBottomSheetState!!.value,
                selectedEventState!!.value,
                viewModel!!,
                showPopupState.value,
                deleteReminderPopupState!!.value,
                deleteDialogShown!!,
                nativeHandler!!,
                remember { SheetVisibilityAction(showBottomSheetState, showPopupState, deleteReminderPopupState, 0) },
                onDismiss!!,
                listRefreshFlag!!,
            )
        }
    }

    @Composable
    fun AnimatedVisibilityScope.CalendarWeekStrip() {
        // Only "week_tab" (true) and "month_tab" (false) draw a strip; any other source draws
        // nothing.
        val src = tabModel!!.source
        if (src == "week_tab") CalendarWeekStrip(true, viewModel!!, headerList!!, eventDateList!!, scrollIndex!!, dates!!, monthState!!, weekState!!, refreshUIOnClick!!)
        else if (src == "month_tab") CalendarWeekStrip(false, viewModel!!, headerList!!, eventDateList!!, scrollIndex!!, dates!!, monthState!!, weekState!!, refreshUIOnClick!!)
    }
}
