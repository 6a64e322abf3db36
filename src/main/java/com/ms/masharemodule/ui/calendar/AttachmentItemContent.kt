/*
 * Draws one event attachment as a padded horizontal row: a bold gray fixed label, a 12 dp gap,
 * then the attachment's file name in black.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.ms.masharemodule.model.EventAttachmentModel
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

/**
 * fontFamily may be null, in which case Text falls back to its default family; it is applied only
 * to the label, not to the file name.
 */
class AttachmentItemContent(
    val fontFamily: FontFamily?,
    val attachment: EventAttachmentModel,
) {

    @Composable
    fun Content() {
        // CenterVertically lines up the 16 sp label and the 14 sp name on their centers despite
        // their different sizes.
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "file",
                color = Color.Gray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textDecoration = TextDecoration.None,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The !! throws a NullPointerException when filename is null, so callers must only
            // pass attachments that have a file name.
            Text(
                text = attachment.filename!!,
                color = Color.Black,
                fontSize = 14.sp,
            )
        }
    }
}
