/*
 * Turns event-form input into a reminder submission. The note is encoded, the start date is
 * converted to "MM/DD/YYYY" in the user's time zone and the selected time to 24-hour form.
 * Everything then goes to submitReminderRequest with fixed recurrence defaults.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.utility.convertTo24HourFormat
import com.ms.masharemodule.ui.utility.encodeReminderTitle
import com.ms.masharemodule.ui.utility.formatToCustomDate

/**
 * The recurrence fields are fixed: interval "1", end option "never", one occurrence, no week days
 * and no monthly option. source_id fills the original event ID slot. colorUtil.reminderID is
 * passed last, so it decides edit versus new.
 */
suspend fun submitFromEventForm(
    viewModel: CalenderViewModel,
    source_id: String,
    sourceData: String,
    shortNote: MutableState<String>,
    timeType: String,
    eventStartDate: MutableState<String>,
    colorUtil: ColorModel,
    selectedStartTimeItem: MutableState<String>,
    selectedEventColor: MutableState<String>,
    isRecurring: MutableState<Boolean>,
    repeatTypeValue: String,
    reminderTimeDuration: MutableState<String>,
    strtimeunit: String,
    showProgressAnimation: MutableState<Boolean>
) {

    val encodedTitle =  encodeReminderTitle(shortNote.value)
    val apiDate =   formatToCustomDate(eventStartDate.value, colorUtil.timeZone, "MM/DD/YYYY")

    val timeString24 = convertTo24HourFormat(
        selectedStartTimeItem.value,
        colorUtil.timeformat
    )

    val color = selectedEventColor.value
    val repeatType = isRecurring.value

    // Same call and inputs as apiDate, so the recurrence end date always equals the start date.
    val serverDateFormat = formatToCustomDate(eventStartDate.value, colorUtil.timeZone, "MM/DD/YYYY")

    val selectedPeriodDates = emptyList<String>()
    val timeDuration = reminderTimeDuration.value
    submitReminderRequest(
        viewModel,
        source_id,
        sourceData,
        encodedTitle,
        timeType,
        reminderStartDate = apiDate,
        reminderStartTime = timeString24,
        color,
        repeatType,
        repeatEventInterval = "1",
        repeatTypeValue = repeatTypeValue,
        endRecurrenceOption = "never",
        eventAfterOccurrences = "1",
        eventRecurrenceEndDate = serverDateFormat,
        weekDaysSelected = selectedPeriodDates,
        monthlyRecurringOptionSelected = "",
        timeDuration,
        strtimeunit,
        showProgressAnimation,
        colorUtil.reminderID
    )
}
