/*
 * Draws the colour picker's panel: a bold title above a wrapping grid of 36 dp swatches, one for
 * each item of colorList. Every swatch's colour is item.code, or item.value when code is empty,
 * and a tap reports that colour and closes the panel.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.toComposeColor

/**
 * The colour choice of SelectColorPopup: a swatch for each of [colorList], the one equal to
 * [initialColor] ticked. A tap hands the swatch's colour to [onColorSelected] and closes.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectColorDialogContent(
    colorViewModel: CalenderViewModel,
    colorList: List<ColorItem>,
    focusManager: FocusManager,
    onColorSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    initialColor: String,
    materialFont: FontFamily
) {
    // colorUtil must be set on the view model before this panel draws, because the !! throws when
    // it is null.
    val colorUtil = colorViewModel.colorUtil!!
    Column(
        modifier = Modifier
            .background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "Select color",
            color = colorUtil.black_dark.toComposeColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // FlowRow wraps the swatches onto new rows when they run out of width, with a 10 dp gap
        // both across and down.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            colorList.forEach { item ->
                // The theme colour comes last with its hex in value and an empty code.
                val code = item.code.ifEmpty { item.value }
                // The swatch's contentDescription is its colour string, so accessibility services
                // read out the code, for example "#1E88E5".
                Box(
                    modifier = Modifier.size(36.dp)
                        .background(code.toComposeColor(), RoundedCornerShape(8.dp))
                        .border(0.5.dp, Color.LightGray, RoundedCornerShape(8.dp))
                        .semantics { contentDescription = code }
                        .clickable {
                            // Focus is cleared first, so an open text field gives up the keyboard
                            // before the colour is handed over and the panel is dismissed.
                            focusManager.clearFocus()
                            onColorSelected(code)
                            onDismiss()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The check glyph of the icon font marks the current colour.
                    if (code.equals(initialColor, ignoreCase = true)) {
                        // The tick shows only on a swatch whose colour string equals initialColor,
                        // ignoring case, so "#ff0000" matches "#FF0000". If no swatch matches,
                        // none is ticked. If two items give the same string, both are ticked.
                        Text(text = "\uf00c", color = Color.White, fontFamily = materialFont)
                    }
                }
            }
        }
    }
}
