/*
 * Wraps an untyped list as one lazy-list item: inside a LazyItemScope it adds a vertical spacer of
 * 10 and then passes the list to ShowCalendarSummaryActivity.
 */
package com.ms.engage.ui.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ms.masharemodule.ui.common.addVerticalSpacer

class CalendarSummaryItem(val items: List<*>) {

    @Composable
    fun LazyItemScope.Content() {
        addVerticalSpacer(
            10,
            Modifier
        )

        ShowCalendarSummaryActivity(
            items
        )
    }
}
