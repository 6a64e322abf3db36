/*
 * Draws a vector icon in Compose, tinted with the given colour, and optionally backed by the
 * host's feed list background colour.
 */
package com.ms.masharemodule.ui.common;

import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

class ColoredIconContent(
    val icon: ImageVector,
    val tint: Color?,
    val showBackground: Boolean,
    val colorModel: ColorModel?
) {
    @Composable
    fun Content() {
        // Falls back to the local content color when no tint is given
        val iconColor = tint ?: LocalContentColor.current
        // The icon's name doubles as its content description; colorModel must be set whenever
        // showBackground is true, since its feedListBGColor is read with !!; otherwise the
        // background is transparent.
        Icon(
            icon,
            icon.name,
            Modifier.background(if (showBackground) toComposeColor(colorModel!!.feedListBGColor) else Color.Transparent),
            iconColor
        )
    }
}
