/*
 * Renders the bold literal label "No"; the RowScope receiver lets it be called only from
 * Row-scoped content.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.NoButtonLabel() {
    Text(text = "No", fontWeight = FontWeight.Bold)
}
