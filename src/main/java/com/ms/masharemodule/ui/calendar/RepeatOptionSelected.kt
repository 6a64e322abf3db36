/*
 * Handles a new repeat interval by storing the value. When the interval moves between one and more
 * than one, it swaps the repeat-type choices between the singular and plural lists, selects the
 * first entry and clears the weekday and monthly selections. It then rebuilds the recurrence
 * summary text from all the current recurrence and event fields.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.WeekDayModel
import androidx.compose.runtime.MutableState
import com.ms.masharemodule.ui.common.ColorModel
import kotlin.jvm.internal.Ref

class RepeatOptionSelected(
    private val repeatEventInterval: MutableState<String>,
    private val isMoreThanOneValueSelected: MutableState<Boolean>,
    private val repeatsDropdownTypeArray: Ref.ObjectRef<List<String>>,
    private val repeatsDropdownTypeDataArray: List<String>,
    private val repeatType: MutableState<String>,
    private val showWeekDaysSelection: MutableState<Boolean>,
    private val showMonthlyOptions: MutableState<Boolean>,
    private val weekDaysSelected: MutableState<List<String>>,
    private val monthlyRecurringOptionSelected: MutableState<String>,
    private val repeatsDropdownTypeDataPuralsArray: List<String>,
    private val reminderSummaryText: MutableState<String>,
    private val endRecurrenceOption: MutableState<String>,
    private val weekDayArray: List<WeekDayModel>,
    private val eventAfterOccurrences: MutableState<String>,
    private val eventRecurrenceEndDate: MutableState<String>,
    private val eventStartDate: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val colorUtil: ColorModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        repeatEventInterval.value = it
        // Only the exact string "1" counts as singular; an empty string, "0" or any other text
        // counts as plural.
        val isPluralInterval = repeatEventInterval.value != "1"

        // Comparing with the stored flag makes the reset run only on a singular/plural change, so
        // going from 2 to 3 keeps the chosen repeat type and weekdays.
        if (isMoreThanOneValueSelected.value != isPluralInterval) {
            if (repeatEventInterval.value == "1") {
                // Assigning element on the shared Ref lets any code holding the same Ref see the
                // new list; both data lists must be non-empty, or index 0 throws.
                repeatsDropdownTypeArray.element = repeatsDropdownTypeDataArray
                repeatType.value = repeatsDropdownTypeDataArray[0]
                showWeekDaysSelection.value = false
                showMonthlyOptions.value = false
                weekDaysSelected.value = emptyList()
                monthlyRecurringOptionSelected.value = ""
            } else {
                repeatsDropdownTypeArray.element = repeatsDropdownTypeDataPuralsArray
                repeatType.value = repeatsDropdownTypeDataPuralsArray[0]
                showWeekDaysSelection.value = false
                showMonthlyOptions.value = false
                weekDaysSelected.value = emptyList()
                monthlyRecurringOptionSelected.value = ""
            }
        }
        // The flag is stored after the comparison, so the next call compares against this
        // interval.
        isMoreThanOneValueSelected.value = isPluralInterval
        // This runs on every call, after the flag update and any reset, so the summary reflects
        // the cleared selections.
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
            colorUtil
        )
    }
}
