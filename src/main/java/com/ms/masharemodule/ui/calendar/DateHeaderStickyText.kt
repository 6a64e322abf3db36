/*
 * Draws the given header title as a full-width, bold, 16sp row, with background and text colours
 * taken from the view model's colour set.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.toComposeColor

@Composable
fun LazyItemScope.DateHeaderStickyText(
    viewModel: CalenderViewModel,
    headerTitle: String
) {
    // colorUtil is force-unwrapped, so it must be set before this composes or a
    // NullPointerException follows. Because background comes first, it also fills the 15dp
    // start/top and 5dp bottom padding.
    Text(
        text = headerTitle,

        modifier = Modifier
            .background(viewModel.colorUtil!!.feedListBGColor.toComposeColor())
            .padding(start = 15.dp, top = 15.dp, bottom = 5.dp)
            .fillMaxWidth(),
        color = viewModel.colorUtil!!.dark_gray.toComposeColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
