/*
 * Shows a fixed boxed notice telling the user that an automatic comment will be posted to the
 * event feed for all invitees at the time they set. The box has 40dp of space above it and 8dp of
 * inner padding.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor

@Composable
fun AutoCommentNoticeContent(colorModel: ColorModel){
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .background(
                color = if (colorModel.isDarkMode) colorModel.feedListBGColor.toComposeColor() else "#f5f5dc".toComposeColor(),
                shape = MaterialTheme.shapes.small
            )
            .padding(8.dp),
        contentAlignment = Alignment.TopStart,

        ) {
        Text(
            text = "A comment on your behalf will be automatically posted in the event feed notifying all event invitees at the time you set here.",
            color = colorModel.black_dark.toComposeColor(),
        )
    }
}
