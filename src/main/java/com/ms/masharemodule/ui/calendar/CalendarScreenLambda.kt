/*
 * Works as a single function object whose `kind` decides both what its argument must be and what
 * it does with it. Kinds 0 and 1 take a picked `LocalDate`, store and format it, close the picker
 * and rebuild the reminder summary from the recurrence states. Any other kind takes a
 * `LazyListScope` and fills it with a top calendar section, a sticky header plus event rows for
 * each date key, and an optional loading footer. Each kind needs its own subset of the nullable
 * constructor states to be non-null.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.WeekDayModel
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

// kind 0: event end date picked, kind 1: recurrence end date picked, otherwise: builds the event list
internal class CalendarScreenLambda(
    private val kind: Int,
    private val dateState: MutableState<String>? = null,
    private val dateTextState: MutableState<String>? = null,
    private val colorModel: ColorModel? = null,
    private val dialogVisibleState: MutableState<Boolean>? = null,
    private val reminderSummaryState: MutableState<String>? = null,
    private val endRecurrenceState: MutableState<String>? = null,
    private val repeatIntervalState: MutableState<String>? = null,
    private val repeatTypeState: MutableState<String>? = null,
    private val weekDayArray: List<WeekDayModel>? = null,
    private val weekDaysSelectedState: MutableState<List<String>>? = null,
    private val afterOccurrencesState: MutableState<String>? = null,
    private val recurrenceEndDateState: MutableState<String>? = null,
    private val monthlyOptionState: MutableState<String>? = null,
    private val startDateState: MutableState<String>? = null,
    private val endDateState: MutableState<String>? = null,
    private val dateHeaderItems: Map<String, List<Event>>? = null,
    private val calendarHeaderList: SnapshotStateList<String>? = null,
    private val viewModel: CalenderViewModel? = null,
    private val tabs: List<CalendarTabModel>? = null,
    private val tabIndex: MutableIntState? = null,
    private val daysOfWeek: List<DayOfWeek>? = null,
    private val monthState: CalendarState? = null,
    private val weekState: WeekCalendarState? = null,
    private val scrollIndex: ((Int, Int) -> Unit)? = null,
    private val calendarEventDateList: SnapshotStateList<String>? = null,
    private val refreshUIOnClick: MutableState<Boolean>? = null,
    private val isNetworkAvailable: MutableState<Boolean>? = null,
    private val nativeHandler: NativeMethodHandler? = null,
    private val retry: (() -> Unit)? = null,
) : (Any?) -> Unit {
    // Opt-in is needed because `stickyHeader` on `LazyListScope` is an experimental foundation
    // API.
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: Any?) {
        // A wrong argument type throws `ClassCastException` at the cast, and a state this kind
        // needs but that was left null throws from `!!`.
        when (kind) {
            0 -> {
                // The date is kept as its ISO text (year-month-day), and that string, not the
                // `LocalDate`, is what later steps read.
                val date = p1 as LocalDate
                dateState!!.value = date.toString()
                // The display text is derived from the stored string using the user's date format
                // from `colorModel`.
                dateTextState!!.value = formatToUserFormattedDate(dateState.value, colorModel!!.dateformat)
                dialogVisibleState!!.value = false
                // The new date goes in the slot where kind 1 passes `endDateState`; every other
                // value is read fresh from its state.
                updateReminderSummaryText(
                    reminderSummaryState!!, endRecurrenceState!!.value, repeatIntervalState!!.value,
                    repeatTypeState!!.value, weekDayArray!!, weekDaysSelectedState!!.value,
                    afterOccurrencesState!!.value, recurrenceEndDateState!!.value, monthlyOptionState!!.value,
                    startDateState!!.value, dateState.value, colorModel
                )
            }
            1 -> {
                val date = p1 as LocalDate
                dateState!!.value = date.toString()
                dateTextState!!.value = formatToUserFormattedDate(dateState.value, colorModel!!.dateformat)
                dialogVisibleState!!.value = false
                // Here the new date takes the slot that kind 0 fills from
                // `recurrenceEndDateState`, while `endDateState` supplies the end date.
                updateReminderSummaryText(
                    reminderSummaryState!!, endRecurrenceState!!.value, repeatIntervalState!!.value,
                    repeatTypeState!!.value, weekDayArray!!, weekDaysSelectedState!!.value,
                    afterOccurrencesState!!.value, dateState.value, monthlyOptionState!!.value,
                    startDateState!!.value, endDateState!!.value, colorModel
                )
            }
            else -> {
                // In this branch the lambda acts as the content builder of a lazy list.
                val state = (p1 as LazyListScope)
                val headerItems = dateHeaderItems!!
                // The content objects draw in the list's items
                val topSection = CalendarTopSectionContent(
                    viewModel!!, tabs!!, tabIndex!!, daysOfWeek!!,
                    monthState!!, weekState!!, scrollIndex!!,
                    calendarHeaderList!!, calendarEventDateList!!, refreshUIOnClick!!
                )
                // The top section is always item 0, so event positions start after it.
                state.item { topSection.Content() }
                // Headers follow the map's iteration order, and each key is also appended to
                // `calendarHeaderList`, which the top section shares. With two dates holding 2 and
                // 3 events, the indices are: 0 top, 1 header, 2–3 events, 4 header, 5–7 events.
                for (entry in headerItems.entries) {
                    val key = entry.key
                    calendarHeaderList.add(entry.key)
                    val dateHeader = DateHeaderContent(viewModel, key)
                    // A sticky header stays pinned while its own events scroll beneath it.
                    state.stickyHeader { dateHeader.Content(this) }
                    val eventItems = EventItemsContent(
                        entry, viewModel, isNetworkAvailable!!, nativeHandler!!, retry!!, refreshUIOnClick
                    )
                    // One row per event; each row receives the whole entry and picks its event by
                    // index.
                    state.items(entry.value.size) { index -> eventItems.Content(index) }
                }
                // The footer is added only if the view model reports more-loading at the moment
                // the list is built.
                if (viewModel.isInMoreLoadingState.value) {
                    val moreLoading = MoreLoadingContent(viewModel)
                    state.item { moreLoading.Content(this) }
                }
            }
        }
    }
}
