/*
 * Emits one rounded chip per team attendee into the enclosing FlowRow, so the chips wrap onto new
 * lines when the width runs out. The list is read from attendees.element during composition, and
 * an empty list emits nothing.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor

import kotlin.jvm.internal.Ref

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.TeamAttendeesFlowContent(
    attendees: Ref.ObjectRef<List<AttendeesTeamModel>>,
    colorModel: ColorModel,
    viewModel: CalenderViewModel
) {
    // Ref.ObjectRef is not Compose state, so assigning a new list to element does not by itself
    // recompose this content.
    for (attendee in attendees.element) {
        // The padding(5.dp) followed by padding(end = 5.dp) insets the name 5dp on the start, top
        // and bottom and 10dp on the end, inside the helper's corner background.
        Row(
            modifier = CornerBackgroundHelper.cornerBackground(
                    8,
                    Modifier.padding(5.dp),
                    colorModel.feedListBGColor.toComposeColor()
                )
                .padding(5.dp).wrapContentHeight().padding(end = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // name is force-unwrapped, so a team attendee with a null name throws, and colorUtil
            // must be non-null.
            Text(
                attendee.name!!,
                modifier = Modifier.padding(0.dp),
                color = viewModel.colorUtil!!.black_dark.toComposeColor(),
            )
        }
    }
}
