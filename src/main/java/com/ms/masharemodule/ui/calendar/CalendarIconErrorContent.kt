/*
 * Draws the fallback for a Coil subcomposed image whose load failed: a faint gray rounded tile,
 * centered in the image area, holding a calendar glyph. The glyph string comes from
 * getFontAwesomeIconName and is drawn in the font family given to the constructor, so the symbol
 * shown depends on that family.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import com.ms.masharemodule.ui.utility.getFontAwesomeIconName

class CalendarIconErrorContent(val fontFamily: FontFamily) {
        @Composable
        fun Content(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Error) {
            // with(scope) is needed because align comes from the BoxScope that
            // SubcomposeAsyncImageScope extends; the 60dp square gets a 15%-alpha gray rounded
            // background, and the 8dp inner padding is added after it.
            Box(
                modifier =
                    CornerBackgroundHelper.roundedBackground(
                        10,
                        with(scope) { Modifier.size(60.dp).align(Alignment.Center) },
                        Color.Gray.copy(alpha = 0.15f)
                    ).padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = getFontAwesomeIconName("calendar"),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    textDecoration = TextDecoration.None
                )
            }
        }
    }
