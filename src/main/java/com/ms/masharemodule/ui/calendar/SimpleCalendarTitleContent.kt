/*
 * Holds the month title's inputs as data and passes them to SimpleCalendarTitle from Content;
 * showNavigation is the one positional argument, so it must remain the fourth parameter there.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.core.YearMonth
import com.ms.masharemodule.ui.common.ColorModel

data class SimpleCalendarTitleContent(
    val colorUtil: ColorModel,
    val modifier: Modifier,
    val currentMonth: YearMonth,
    val showNavigation: Boolean,
    val goToPrevious: () -> Unit,
    val goToNext: () -> Unit,
    val refreshUIOnClick: MutableState<Boolean>
){
    @Composable
    fun Content(){
        SimpleCalendarTitle(colorUtil = colorUtil, modifier = modifier, currentMonth = currentMonth, showNavigation, goToPrevious = goToPrevious, goToNext = goToNext, refreshUIOnClick = refreshUIOnClick)
    }
}
