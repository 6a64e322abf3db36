package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.WeekDayModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate
import com.ms.masharemodule.ui.utility.getDateFormatForMonthlyEvent
import com.ms.masharemodule.ui.utility.getDayOfMonthOfDate
import com.ms.masharemodule.ui.utility.isServerVersion18_0

// Builds the reminder summary text for a recurring event.
fun updateReminderSummaryText(
    reminderSummaryText: MutableState<String>,
    endsRecurrenceOption: String,
    repeatEventInterval: String,
    repeatType: String,
    weekDayArray: List<WeekDayModel>,
    weekDaysSelected: List<String>,
    eventAfterOccurrences: String,
    eventRecurrenceEndDateValue: String,
    monthlyRecurringOptionSelected: String,
    eventStartDate: String,
    eventEndDate: String,
    colorUtil: ColorModel,
    pafterOccurrence: String = ""
) {

    // When this is false, monthlyRecurringOptionSelected is ignored and every monthly summary
    // falls back to the day of the month of eventStartDate.
    val isAboveServer18_0 = isServerVersion18_0(colorUtil.mangoapps_version)
    // This is computed for every end option, but only the "On" branch uses it.
    val eventTillDate = formatToUserFormattedDate(eventRecurrenceEndDateValue, colorUtil.dateformat)
    // A non-empty pafterOccurrence takes priority over eventAfterOccurrences. An empty string
    // falls back to the latter.
    val afterOccurrenceValue = if (pafterOccurrence.isNotEmpty()) pafterOccurrence else eventAfterOccurrences
    // Any value other than "Never", "On" or "After" leaves reminderSummaryText unchanged.
    when (endsRecurrenceOption) {
        "Never" -> {
            // The interval is compared as text, so "01" or " 1" is treated as a multi-unit
            // interval and goes to the plural branch.
            if (repeatEventInterval == "1") {
                // This branch matches by prefix, so both "day" and "days" produce "Daily" when the
                // interval is 1.
                if (repeatType.startsWith("day")) {
                    reminderSummaryText.value = "Daily"
                } else if (repeatType.startsWith("week")) {
                    // Days follow the order of weekDaysSelected, not weekDayArray. The comma is
                    // keyed to the index in weekDaysSelected, so an entry with no match in
                    // weekDayArray drops out but its slot still counts. A matched entry with a
                    // null name throws.
                    val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                    reminderSummaryText.value = "Weekly On $title"
                } else if (repeatType.startsWith("month")) {
                    if (isAboveServer18_0) {
                        // Any other option text is shown exactly as selected.
                        if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                            reminderSummaryText.value = "Monthly On day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                        } else {
                            reminderSummaryText.value = monthlyRecurringOptionSelected
                        }
                    } else {
                        reminderSummaryText.value = "Monthly On day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                    }
                } else if (repeatType.startsWith("year")) {
                    reminderSummaryText.value = "Yearly On ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}"
                }
            } else {
                // Only plural prefixes match here. A singular repeatType with an interval other
                // than 1 leaves the text unchanged.
                if (repeatType.startsWith("days")) {
                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType"
                } else if (repeatType.startsWith("weeks")) {
                    val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                    // For example, interval "2", repeatType "weeks" and two matched days A and B
                    // give "Every 2 weeks on A, B".
                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType on $title"
                } else if (repeatType.startsWith("months")) {
                    if (isAboveServer18_0) {
                        if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                            val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay"
                        } else {
                            // The option text is used in place of repeatType, so it must read
                            // naturally after "Every N ".
                            reminderSummaryText.value = "Every $repeatEventInterval $monthlyRecurringOptionSelected"
                        }
                    } else {
                        val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay"
                    }
                } else if (repeatType.startsWith("years")) {
                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}"
                }
            }
        }

        "On" -> {
            // From here on, matching is exact rather than by prefix. A repeatType that doesn't fit
            // the interval's singular or plural form leaves the text unchanged.
            if (repeatEventInterval == "1") {
                when (repeatType) {
                    "day" -> {
                        // For example, with an end date formatted as D, this gives "Daily, until
                        // D".
                        reminderSummaryText.value = "Daily, until $eventTillDate"
                    }

                    "month" -> {
                        if (isAboveServer18_0) {
                            if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                            } else {
                                reminderSummaryText.value = "$monthlyRecurringOptionSelected, until $eventTillDate"
                            }
                        } else {
                            reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                        }
                    }

                    "year" -> {
                        reminderSummaryText.value = "Yearly on${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                    }

                    "week" -> {
                        val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                        reminderSummaryText.value = "Weekly on $title, until $eventTillDate"
                    }
                }
            } else {
                when (repeatType) {
                    "days" -> {
                        // For example, interval "3" and "days" give "Every 3 days, until D".
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType, until $eventTillDate"
                    }

                    "months" -> {
                        if (isAboveServer18_0) {
                            if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                                reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, until $eventTillDate"
                            } else {
                                reminderSummaryText.value = "Every $repeatEventInterval $monthlyRecurringOptionSelected, until $eventTillDate"
                            }
                        } else {
                            val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, until $eventTillDate"
                        }
                    }

                    "years" -> {
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                    }

                    "weeks" -> {
                        val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType on $title, until $eventTillDate"
                    }
                }
            }
        }

        "After" -> {
            // A single occurrence omits both the count and the interval, so only the singular unit
            // names match here. For example, "days" with an interval of 2 and one occurrence
            // leaves the text unchanged.
            if (afterOccurrenceValue == "1") {
                when (repeatType) {
                    "day" -> {
                        reminderSummaryText.value = "Daily"
                    }

                    "month" -> {
                        if (isAboveServer18_0) {
                            if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                            } else {
                                reminderSummaryText.value = monthlyRecurringOptionSelected
                            }
                        } else {
                            reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                        }
                    }

                    "year" -> {
                        // Only this path says "Annually". The other yearly summaries say "Yearly".
                        reminderSummaryText.value = "Annually on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}"
                    }

                    "week" -> {
                        val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                        reminderSummaryText.value = "Weekly on $title"
                    }
                }
            } else {
                // With more than one occurrence, the interval decides between the unit-name
                // wording and the "Every N" wording.
                if (repeatEventInterval == "1") {
                    when (repeatType) {
                        "day" -> {
                            // For example, an interval of 1 and afterOccurrenceValue "5" give
                            // "Daily, 5 times".
                            reminderSummaryText.value = "Daily, $afterOccurrenceValue times"
                        }

                        "month" -> {
                            if (isAboveServer18_0) {
                                if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                    reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                                } else {
                                    reminderSummaryText.value = "$monthlyRecurringOptionSelected, $afterOccurrenceValue times"
                                }
                            } else {
                                reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                            }
                        }

                        "year" -> {
                            reminderSummaryText.value = "Yearly on${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                        }

                        "week" -> {
                            val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                            reminderSummaryText.value = "Weekly on $title, $afterOccurrenceValue times"
                        }
                    }
                } else {
                    when (repeatType) {
                        "days" -> {
                            // For example, interval "2", "days" and afterOccurrenceValue "4" give
                            // "Every 2 days, 4 times".
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType, $afterOccurrenceValue times"
                        }

                        "months" -> {
                            if (isAboveServer18_0) {
                                if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                    val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, $afterOccurrenceValue times"
                                } else {
                                    reminderSummaryText.value = "Every $repeatEventInterval $monthlyRecurringOptionSelected, $afterOccurrenceValue times"
                                }
                            } else {
                                val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                                reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, $afterOccurrenceValue times"
                            }
                        }

                        "years" -> {
                            reminderSummaryText.value = "Every  $repeatEventInterval $repeatType on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                        }

                        "weeks" -> {
                            val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType on $title, $afterOccurrenceValue times"
                        }
                    }
                }
            }
        }
    }

}
