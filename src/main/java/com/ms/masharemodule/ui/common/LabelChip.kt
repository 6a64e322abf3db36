/*
 * Draws a text label as a two-state chip. The caller owns isSelected and must flip it in onClick,
 * because nothing here changes it.
 */
package com.ms.masharemodule.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A label as a rounded chip, in the theme colour when [isSelected]; a tap calls [onClick]. */
@Composable
fun LabelChip(label: String, isSelected: Boolean, onClick: () -> Unit, colorModel: ColorModel) {
    // clip comes before background so the fill takes the 16dp rounding. padding comes after
    // selectable, so the whole chip is tappable and reports its selected state to accessibility.
    Text(
        text = label,
        color = if (isSelected) Color.White else colorModel.black_dark.toComposeColor(),
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (isSelected) colorModel.themeColor.toComposeColor() else colorModel.greyButtonBGColor.toComposeColor())
            .selectable(selected = isSelected, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}
