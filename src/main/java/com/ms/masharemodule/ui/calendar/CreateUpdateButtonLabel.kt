/*
 * Draws the label for a create-or-update button inside a Row, as text on a background filled with
 * the theme colour.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor

@Composable
fun RowScope.CreateUpdateButtonLabel(colorModel: ColorModel) {
    Text(
        text = if (colorModel.screenType == "createevent") "Create" else "Update",
        modifier = Modifier
            .background(
                color = colorModel.themeColor.toComposeColor()
            )
            .padding(top = 10.dp, bottom = 10.dp)
    )
}
