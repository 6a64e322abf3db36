/*
 * Routes three unrelated UI events through one callback picked by caseIndex, casting each untyped
 * constructor value to the type that case expects. For a week-strip day click it first marks the
 * day selected. It then either scrolls to events already loaded or, when the day falls outside the
 * loaded first-to-last event range, resets the paging flags and asks the view model for a new
 * list. The two time cases keep the start and end indices, display strings and server-format
 * strings in step with each other.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import com.kizitonwose.calendar.core.WeekDay
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.utility.convertTo24HourFormat
import com.ms.masharemodule.ui.utility.getCurrentEpochMillis
import com.ms.masharemodule.ui.utility.getEpochMillisFromDate
import com.ms.masharemodule.ui.utility.getEventTimeObject
import com.ms.masharemodule.ui.utility.getTimeIndex
import com.ms.masharemodule.ui.utility.getTimeZoneValue
import com.ms.masharemodule.ui.utility.parseDateStringToInstant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toLocalDateTime

// Shared callback: case 0 handles a week-strip day click, case 1 the all-day toggle,
// any other case the start-time selection; the captured values change meaning per case.
class CalendarDayCallback(
    private val caseIndex: Int,
    private val viewModel: Any?,
    private val calendarHeightState: MutableState<Any?>?,
    private val day: Any?,
    private val eventDateList: Any?,
    private val coroutineScope: Any?,
    private val calendarHeaderList: Any?,
    private val listState: Any?
) : (Any?) -> Unit {
    /**
     * The argument is a LocalDate in case 0, a Boolean in case 1 and a time string otherwise; a
     * wrong type for the case throws a ClassCastException at the first cast.
     */
    override fun invoke(selectedFromMonth: Any?) {
        when (caseIndex) {
            0 -> {
                val date = selectedFromMonth as LocalDate
                val viewModel = viewModel as CalenderViewModel
                val day = day as WeekDay
                val eventDateList = eventDateList as SnapshotStateList<String>
                val coroutineScope = coroutineScope as CoroutineScope
                val calendarHeaderList = calendarHeaderList as SnapshotStateList<String>
                val listState = listState as (Int, Int) -> Unit
                // Case 0 requires a non-null height state, which is only handed on to the scroll
                // action as an Int state.
                val calendarHeightState = calendarHeightState!!
                // The selection is updated first, so it changes even when neither the scroll nor
                // the fetch below runs.
                viewModel.updateSelectedDate(day.date)
                // A day already present in eventDateList, compared by its toString form, is
                // scrolled to in a coroutine instead of being fetched.
                if (eventDateList.contains(day.date.toString())) {
                    coroutineScope.launch {
                        CalendarWeekStripScrollAction(
                            day,
                            eventDateList,
                            calendarHeaderList,
                            viewModel,
                            listState,
                            calendarHeightState as MutableState<Int>
                        )()
                    }
                } else {
                    // The zone comes from colorUtil, which must be non-null; an empty zone string
                    // falls back to the fixed Asia/Kolkata ID, and TimeZone.of throws for an
                    // unknown ID.
                    val currentView = viewModel.colorUtil!!.timeZone
                    val userTimeZoneValue =
                        (if (currentView.isNotEmpty()) {
                            getTimeZoneValue(currentView)
                        } else {
                            "Asia/Kolkata"
                        }).toString()
                    val timeZone = kotlinx.datetime.TimeZone.of(userTimeZoneValue)
                    // The bounds of the loaded events follow one rule: a 10-character string is
                    // parsed with parseDateStringToInstant, anything longer is parsed as a full
                    // ISO instant by Instant.parse, and an empty string gives null.
                    val firstEventDateTime =
                        if (viewModel.firstEventDate.isNotEmpty()) {
                            (if (viewModel.firstEventDate.length == 10) {
                                    parseDateStringToInstant(viewModel.firstEventDate)
                                } else {
                                    kotlinx.datetime.Instant.parse(viewModel.firstEventDate)
                                })
                                .toLocalDateTime(timeZone)
                        } else {
                            null
                        }
                    val lastEventDateTime =
                        if (viewModel.lastEventDate.isNotEmpty()) {
                            (if (viewModel.lastEventDate.length == 10) {
                                    parseDateStringToInstant(viewModel.lastEventDate)
                                } else {
                                    kotlinx.datetime.Instant.parse(viewModel.lastEventDate)
                                })
                                .toLocalDateTime(timeZone)
                        } else {
                            null
                        }
                    // The same length rule is applied to the clicked day, so it is compared with
                    // the bounds in the same zone.
                    val rawClickDate = day.date.toString()
                    val clickInstant =
                        if (rawClickDate.length == 10) {
                            parseDateStringToInstant(rawClickDate)
                        } else {
                            kotlinx.datetime.Instant.parse(rawClickDate)
                        }
                    val clickLocalDt = clickInstant.toLocalDateTime(timeZone)
                    // A fetch runs only when either bound is unknown or the day lies outside them;
                    // a day inside the range but absent from eventDateList gets no scroll and no
                    // fetch.
                    if (
                        firstEventDateTime == null ||
                            lastEventDateTime == null ||
                            clickLocalDt < firstEventDateTime ||
                            clickLocalDt > lastEventDateTime
                    ) {
                        // Events are requested from the clicked date's epoch millis up to the
                        // current time; the fetch uses the invoked date argument, while the checks
                        // above use the captured day.
                        val time = getCurrentEpochMillis()
                        val clickedDateEpochMillis = getEpochMillisFromDate(date.toString())
                        val selectedFromDate = date.toString()
                        // Both paging flags are set to false before the request starts, so earlier
                        // load-more state is not carried into the new list.
                        viewModel.isInMoreLoadingState.value = false
                        viewModel.allItemsLoaded.value = false
                        viewModel.getList(
                            viewModel.repo!!,
                            clickedDateEpochMillis.toString(),
                            time.toString(),
                            selectedFromDate,
                            true
                        )
                    }
                }
            }
            1 -> {
                val it = selectedFromMonth as Boolean
                val focusManager = viewModel as FocusManager
                val isAllDay = calendarHeightState!!
                val selectedStartTimeIndex = day as MutableState<Int>
                val selectedEndTimeIndex = eventDateList as MutableState<Int>
                val selectedEndTimeItem = calendarHeaderList as MutableState<String>
                val eventEndTimeForServer = listState as MutableState<String>
                val colorUtil = coroutineScope as ColorModel
                // Focus is cleared before the state changes; turning all-day on leaves the end
                // time untouched, and only turning it off re-derives it.
                focusManager.clearFocus()
                isAllDay.value = it
                if (!it) {
                    // The end defaults to two slots after the start, capped at 95: start 10 gives
                    // 12, and start 94 gives 95.
                    val targetIndex = minOf(selectedStartTimeIndex.value + 2, 95)
                    selectedEndTimeIndex.value = targetIndex
                    selectedEndTimeItem.value =
                        getEventTimeObject(targetIndex, colorUtil.timeformat)
                    // The server value is converted from the display string just set, so it must
                    // be assigned after selectedEndTimeItem.
                    eventEndTimeForServer.value =
                        convertTo24HourFormat(
                            selectedEndTimeItem.value,
                            colorUtil.timeformat
                        )
                }
            }
            else -> {
                val selectedTime = selectedFromMonth as String
                val selectedStartTimeIndex = calendarHeightState!!
                val selectedStartTimeItem = day as MutableState<String>
                val eventStartTimeForServer = eventDateList as MutableState<String>
                val selectedEndTimeIndex = calendarHeaderList as MutableState<Int>
                val selectedEndTimeItem = coroutineScope as MutableState<String>
                val eventEndTimeForServer = listState as MutableState<String>
                val colorUtil = viewModel as ColorModel
                // The picked string is turned back into an index and re-rendered, so the stored
                // display text always comes from getEventTimeObject rather than from the raw
                // selection.
                val startIndex = getTimeIndex(selectedTime, colorUtil.timeformat)
                selectedStartTimeIndex.value = startIndex
                selectedStartTimeItem.value =
                    getEventTimeObject(startIndex, colorUtil.timeformat)
                // This is converted from the freshly set start display string, so the order of
                // these assignments matters.
                eventStartTimeForServer.value =
                    convertTo24HourFormat(
                        selectedStartTimeItem.value,
                        colorUtil.timeformat
                    )
                // Choosing a start always resets the end to start plus two, capped at 95, and
                // discards any end chosen before; start 95 gives end 95.
                val endIndex = minOf(startIndex + 2, 95)
                selectedEndTimeIndex.value = endIndex
                selectedEndTimeItem.value =
                    getEventTimeObject(endIndex, colorUtil.timeformat)
                eventEndTimeForServer.value =
                    convertTo24HourFormat(
                        selectedEndTimeItem.value,
                        colorUtil.timeformat
                    )
            }
        }
    }
}
