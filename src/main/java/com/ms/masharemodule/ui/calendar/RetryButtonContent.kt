/*
 * Retry label meant for row content such as a button's content lambda. It shows "Retry" centered,
 * with 15dp horizontal padding, in the shared black_dark color.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.ui.common.black_dark

@Composable
fun RowScope.RetryButtonContent() {
    Text(
        text = "Retry",
        modifier = Modifier.padding(horizontal = 15.dp),
        color = black_dark,
        textAlign = TextAlign.Center
    )
}
