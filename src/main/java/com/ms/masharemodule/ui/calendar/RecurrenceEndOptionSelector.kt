/*
 * Sets how an event's recurrence ends, chosen by a fixed integer case, and then rebuilds the
 * reminder summary from the current recurrence states. Each instance is a () -> Unit value, so it
 * can be passed wherever a no-argument callback is expected. The states are MutableState holders
 * owned by the caller. This class writes only endRecurrenceOption itself and passes
 * reminderSummaryText on to updateReminderSummaryText.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.WeekDayModel
import androidx.compose.runtime.MutableState

import com.ms.masharemodule.ui.common.ColorModel

/**
 * weekDayArray and colorModel are fixed at construction, while every MutableState value is read
 * again each time the instance is invoked.
 */
class RecurrenceEndOptionSelector(
    private val case: Int,
    private val endRecurrenceOption: MutableState<String?>,
    private val reminderSummaryText: MutableState<String>,
    private val repeatEventInterval: MutableState<String?>,
    private val repeatType: MutableState<String?>,
    private val weekDaysSelected: MutableState<List<String>?>,
    private val eventAfterOccurrences: MutableState<String?>,
    private val eventRecurrenceEndDate: MutableState<String?>,
    private val monthlyRecurringOption: MutableState<String?>,
    private val eventStartDate: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val colorModel: ColorModel,
    private val weekDayArray: List<WeekDayModel>
) : () -> Unit {
    override fun invoke() {
        // Case 0 selects "Never", 1 selects "After", and any other value selects "On", so 2 and -1
        // both end up as "On".
        when(case) {
            0 -> {
                endRecurrenceOption.value = "Never"
                // The option is assigned before this call so the summary is built from the new
                // value. When the callback runs, every nullable state cast here must already hold
                // a non-null String, or a List<String> for the selected week days.
                updateReminderSummaryText(
                    reminderSummaryText,
                    endRecurrenceOption.value as String,
                    repeatEventInterval.value as String,
                    repeatType.value as String,
                    weekDayArray,
                    weekDaysSelected.value as List<String>,
                    eventAfterOccurrences.value as String,
                    eventRecurrenceEndDate.value as String,
                    monthlyRecurringOption.value as String,
                    eventStartDate.value as String,
                    eventEndDate.value,
                    colorModel
                )
            }
            1 ->{endRecurrenceOption.value = "After"
                updateReminderSummaryText(
                    reminderSummaryText,
                    endRecurrenceOption.value as String,
                    repeatEventInterval.value as String,
                    repeatType.value as String,
                    weekDayArray,
                    weekDaysSelected.value as List<String>,
                    eventAfterOccurrences.value as String,
                    eventRecurrenceEndDate.value as String,
                    monthlyRecurringOption.value as String,
                    eventStartDate.value as String,
                    eventEndDate.value,
                    colorModel
                )
            }
            else -> {
                endRecurrenceOption.value = "On"
                updateReminderSummaryText(
                    reminderSummaryText,
                    endRecurrenceOption.value as String,
                    repeatEventInterval.value as String,
                    repeatType.value as String,
                    weekDayArray,
                    weekDaysSelected.value as List<String>,
                    eventAfterOccurrences.value as String,
                    eventRecurrenceEndDate.value as String,
                    monthlyRecurringOption.value as String,
                    eventStartDate.value as String,
                    eventEndDate.value,
                    colorModel
                )
            }
        }
    }
}
