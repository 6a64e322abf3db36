/*
 * Draws an icon glyph taken from a string resource as Compose text in the shared module's
 * fa_regular_400 font, with the caller's size, colour and weight.
 */
package com.ms.engage.widget

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

/** A Font Awesome icon: [icon] is the string holding its glyph, drawn in the icon font at [style]'s weight. */
@Composable
fun FontAwesomeText(modifier: Modifier, @StringRes icon: Int, fontSize: TextUnit, color: Color, style: FontWeight = FontWeight.Normal) {
    // stringResource reads the glyph from the current configuration's resources, while the font
    // comes from the shared module's generated Res rather than this app's R.
    Text(
        text = stringResource(icon),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = style,
        fontFamily = FontFamily(Font(Res.font.fa_regular_400))
    )
}
