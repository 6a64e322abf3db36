package com.ms.assistantcore.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Rounded card and chip backgrounds of the calendar forms. */
object CornerBackgroundHelper {

    /** [modifier] clipped to corners of [radius] dp and filled with [color]. */
    fun clip8Rounded(radius: Float, modifier: Modifier, color: Color): Modifier =
        modifier.clip(RoundedCornerShape(radius.dp)).background(color)
}
