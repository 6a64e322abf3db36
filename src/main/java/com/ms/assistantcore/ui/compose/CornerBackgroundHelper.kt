package com.ms.assistantcore.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Rounded backgrounds of the calendar's cards and chips: each adds to the given modifier a background of the
 * given colour whose corners are rounded by the given number of dp.
 */
object CornerBackgroundHelper {
    fun cornerBackground(corner: Int, modifier: Modifier, color: Color): Modifier =
        roundedBackground(corner, modifier, color)

    fun roundedBackground(corner: Number, modifier: Modifier, color: Color): Modifier =
        modifier.background(color, RoundedCornerShape(corner.toFloat().dp))

    /** The same, with the content clipped to the rounded corners too. */
    fun clip8Rounded(radius: Float, modifier: Modifier, color: Color): Modifier =
        modifier.clip(RoundedCornerShape(radius.dp)).background(color)
}
