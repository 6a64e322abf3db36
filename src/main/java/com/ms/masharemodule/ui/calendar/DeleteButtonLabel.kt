/*
 * Bold red "Delete" text, which can only be called within a `RowScope` such as a button's content.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.DeleteButtonLabel() = Text(text = "Delete", color = Color.Red, fontWeight = FontWeight.Bold)
