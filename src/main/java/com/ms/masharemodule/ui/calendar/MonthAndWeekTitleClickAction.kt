/*
 * Usable wherever a no-argument callback is expected. Each call launches a coroutine in the given
 * scope and returns without waiting. The mode and both calendar states are fixed at construction,
 * so a changed mode needs a new instance.
 */
package com.ms.masharemodule.ui.calendar

import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MonthAndWeekTitleClickAction(
    val coroutineScope: CoroutineScope,
    val showMonthOnly: Boolean,
    val weekState: WeekCalendarState,
    val monthState: CalendarState,
    val kind: Int,
) : () -> Unit {
    // kind selects which of the two title actions is launched
    override fun invoke() {
        // Only 0 selects the first function; every other value, negatives included, selects the
        // second.
        when (kind) {
            0 -> coroutineScope.launch {
                monthAndWeekCalendarTitleFirst(showMonthOnly, weekState, monthState)
            }

            else -> coroutineScope.launch {
                monthAndWeekCalendarTitleSecond(showMonthOnly, weekState, monthState)
            }
        }
    }
}
