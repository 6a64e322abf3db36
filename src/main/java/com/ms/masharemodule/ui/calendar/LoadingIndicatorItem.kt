/*
 * Lazy-list item that shows a centered circular progress spinner across the full width, with 10dp
 * of space above and below. The spinner is tinted with the view model's theme color.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.toComposeColor

@Composable
fun LazyItemScope.LoadingIndicatorItem(calendarViewModel: CalenderViewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // colorUtil must already be set on the view model, or the !! throws when this item
        // composes.
        CircularProgressIndicator(color =calendarViewModel.colorUtil!!.themeColor.toComposeColor())
    }
}
