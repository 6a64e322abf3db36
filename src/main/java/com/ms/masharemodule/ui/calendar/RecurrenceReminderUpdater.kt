package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.WeekDayModel
import androidx.compose.runtime.MutableState

import com.ms.masharemodule.ui.common.ColorModel

/**
 * Stores a changed recurrence value and refreshes the reminder summary.
 *
 * case 0: [changedState] is the monthly recurring option; the other states are
 * the selected week days, the occurrence count and the recurrence end date.
 * case 1: [changedState] holds the selected week days; the other states are
 * the occurrence count, the recurrence end date and the monthly recurring option.
 * else: [changedState] is the occurrence count; the other states are
 * the selected week days, the recurrence end date and the monthly recurring option.
 */
class RecurrenceReminderUpdater(
    private val case: Int,
    private val changedState: MutableState<Any?>,
    private val reminderSummaryText: MutableState<String>,
    private val endRecurrenceOption: MutableState<String?>,
    private val repeatEventInterval: MutableState<String?>,
    private val repeatType: MutableState<String?>,
    private val firstOtherState: MutableState<Any?>,
    private val secondOtherState: MutableState<Any?>,
    private val thirdOtherState: MutableState<Any?>,
    private val eventStartDate: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val colorModel: ColorModel,
    private val weekDayArray: List<WeekDayModel>
) : (Any) -> Unit {
    /**
     * Each state is cast before the call, so all of them must already hold a value of the expected
     * type; a null or another type makes the cast throw. The List<String> casts are unchecked, so
     * wrong element types show up only later.
     */
    override fun invoke(value: Any) {
        when (case) {
            0 ->{
                // The value is stored first and then read back from the state, so the summary is
                // built from the new value.
                changedState.value = value as String
                updateReminderSummaryText(
                    reminderSummaryText,
                    endRecurrenceOption.value as String,
                    repeatEventInterval.value as String,
                    repeatType.value as String,
                    weekDayArray,
                    firstOtherState.value as List<String>,
                    secondOtherState.value as String,
                    thirdOtherState.value as String,
                    changedState.value as String,
                    eventStartDate.value as String,
                    eventEndDate.value,
                    colorModel
                )
            }
        // Here the changed days fill the week-days argument, and the three other states fill the
        // three string arguments after it in their declared order.
        1 ->{changedState.value = value as List<String>
            updateReminderSummaryText(
                reminderSummaryText,
                endRecurrenceOption.value as String,
                repeatEventInterval.value as String,
                repeatType.value as String,
                weekDayArray,
                changedState.value as List<String>,
                firstOtherState.value as String,
                secondOtherState.value as String,
                thirdOtherState.value as String,
                eventStartDate.value as String,
                eventEndDate.value,
                colorModel
            )
        }
            else -> {
                // The changed value goes in the argument right after the week days, while in case
                // 0 it goes in the last of the three string arguments.
                changedState.value = value as String
                updateReminderSummaryText(
                    reminderSummaryText,
                    endRecurrenceOption.value as String,
                    repeatEventInterval.value as String,
                    repeatType.value as String,
                    weekDayArray,
                    firstOtherState.value as List<String>,
                    changedState.value as String,
                    secondOtherState.value as String,
                    thirdOtherState.value as String,
                    eventStartDate.value as String,
                    eventEndDate.value,
                    colorModel
                )
            }
        }
    }
}
