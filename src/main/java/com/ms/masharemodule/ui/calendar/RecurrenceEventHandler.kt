/*
 * Two callbacks keep the recurrence part of an event form in step with the user's choices by
 * writing into shared Compose state holders. RecurrenceEventHandler reacts to a new repeat type by
 * showing either the week-day or the monthly options and clearing the other.
 * StartDatePickedHandler stores a picked start date, sets the end date to the same day and
 * refreshes the monthly options. Both finish with updateReminderSummaryText, so the summary is
 * rebuilt from the state after their own writes.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.WeekDayModel
import androidx.compose.runtime.MutableState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate
import com.ms.masharemodule.ui.utility.getDayOfDate
import kotlinx.datetime.LocalDate

/**
 * Holds references to state owned by the calling screen; it writes to them but creates none.
 */
class RecurrenceEventHandler(
    private val repeatType: MutableState<String>,
    private val showWeekDaysSelection: MutableState<Boolean>,
    private val weekDaysSelected: MutableState<List<String>>,
    private val eventStartDate: MutableState<String>,
    private val viewModel: CalenderViewModel,
    private val dropdownMonthOptionsArray: MutableState<List<String>>,
    private val showMonthlyOptions: MutableState<Boolean>,
    private val monthlyRecurringOptionSelected: MutableState<String>,
    private val reminderSummaryText: MutableState<String>,
    private val endRecurrenceOption: MutableState<String>,
    private val repeatEventInterval: MutableState<String>,
    private val weekDayArray: List<WeekDayModel>,
    private val eventAfterOccurrences: MutableState<String>,
    private val eventRecurrenceEndDate: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val colorModel: ColorModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-String argument makes this cast throw.
        val repeatTypeEvent = p1 as String
        repeatType.value = repeatTypeEvent
        // Matching is by prefix, so any value starting with "week" or "month" picks a branch, and
        // anything else takes the branch that hides both option sets.
        if (repeatType.value.startsWith("week")) {
            showWeekDaysSelection.value = true
            val currentlySelectedDate = getDayOfDate(
                eventStartDate.value,
                viewModel.colorUtil!!.timeZone
            )
            // Only the start date's week day is pre-selected, as a single entry made of
            // getDayOfDate's result with a literal quote character at each end; the !! throws if
            // colorUtil is null.
            weekDaysSelected.value = listOf("\"$currentlySelectedDate\"")
            // Monthly options are reset to a one-element list holding an empty string rather than
            // to an empty list, the same as in the last branch.
            dropdownMonthOptionsArray.value = listOf("")
            showMonthlyOptions.value = false
            monthlyRecurringOptionSelected.value = ""
        } else if (repeatType.value.startsWith("month")) {
            showWeekDaysSelection.value = false
            weekDaysSelected.value = emptyList<String>()
            showMonthlyOptions.value = true
            // Fills the monthly dropdown and its current choice from the start date.
            setMonthlyOccuranceDataBasedOnDate(
                eventStartDate.value,
                dropdownMonthOptionsArray,
                monthlyRecurringOptionSelected
            )
        } else {
            showWeekDaysSelection.value = false
            weekDaysSelected.value = emptyList<String>()
            dropdownMonthOptionsArray.value = listOf("")
            showMonthlyOptions.value = false
            monthlyRecurringOptionSelected.value = ""
        }
        // Runs after every branch and reads the values just written, so the summary matches the
        // new repeat type.
        updateReminderSummaryText(
            reminderSummaryText,
            endRecurrenceOption.value,
            repeatEventInterval.value,
            repeatType.value,
            weekDayArray,
            weekDaysSelected.value,
            eventAfterOccurrences.value,
            eventRecurrenceEndDate.value,
            monthlyRecurringOptionSelected.value,
            eventStartDate.value,
            eventEndDate.value,
            colorModel
        )
    }

}

/**
 * Handles a LocalDate from the start-date picker; the end date is overwritten with the same day,
 * so a longer event span is lost.
 */
class StartDatePickedHandler(
    private val eventStartDate: MutableState<String>,
    private val eventStartDateInUserFormat: MutableState<String>,
    private val colorModel: ColorModel,
    private val eventEndDate: MutableState<String>,
    private val eventEndDateInUserFormat: MutableState<String>,
    private val showStartDatePicker: MutableState<Boolean>,
    private val repeatType: MutableState<String>,
    private val dropdownMonthOptionsArray: MutableState<List<String>>,
    private val monthlyRecurringOptionSelected: MutableState<String>,
    private val reminderSummaryText: MutableState<String>,
    private val endRecurrenceOption: MutableState<String>,
    private val repeatEventInterval: MutableState<String>,
    private val weekDayArray: List<WeekDayModel>,
    private val weekDaysSelected: MutableState<List<String>>,
    private val eventAfterOccurrences: MutableState<String>,
    private val eventRecurrenceEndDate: MutableState<String>
    ) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val selectedDate = p1 as LocalDate
        eventStartDate.value = selectedDate.toString()
        eventStartDateInUserFormat.value =  formatToUserFormattedDate(eventStartDate.value,colorModel.dateformat)
        eventEndDate.value = selectedDate.toString()
        eventEndDateInUserFormat.value =  formatToUserFormattedDate(eventEndDate.value,colorModel.dateformat)
       showStartDatePicker.value = false
        // Only monthly options are rebuilt here; week-day selections stay as they were even if the
        // start day changes.
        if (repeatType.value.startsWith("month")) {
           setMonthlyOccuranceDataBasedOnDate(eventStartDate.value, dropdownMonthOptionsArray,monthlyRecurringOptionSelected)
        }

        // Runs for every repeat type, using the new start and end dates.
        updateReminderSummaryText(reminderSummaryText, endRecurrenceOption.value, repeatEventInterval.value, repeatType.value, weekDayArray, weekDaysSelected.value, eventAfterOccurrences.value, eventRecurrenceEndDate.value, monthlyRecurringOptionSelected.value,eventStartDate.value,eventEndDate.value,colorModel)
    }


}
