/*
 * Draws the text of a dropdown menu item inside a Row, in the colour model's black_dark colour.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor

@Composable
fun RowScope.DropdownItemText(
    mode:Int,
    text:String,
    colorModel: ColorModel){

    // Mode 0 and every other mode draw the same text in the same colour, so the mode does not
    // change the output.
    when(mode){
        0-> {
            Text(text = text,
                color = colorModel.black_dark.toComposeColor())
        }
        else -> {
            Text(text = text,
                color = colorModel.black_dark.toComposeColor())
        }
    }
}

/** The same menu text, from callers that name it by label. */
@Composable
fun RowScope.DropdownItemText(label: String, colorUtil: ColorModel) = DropdownItemText(0, label, colorUtil)
