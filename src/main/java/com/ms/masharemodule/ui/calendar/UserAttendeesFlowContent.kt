/*
 * Places a rounded name chip for every user attendee inside the surrounding FlowRow, wrapping
 * chips to new lines when a line fills. The list comes from attendees.element when composition
 * runs, and nothing is drawn for an empty list.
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
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor

import kotlin.jvm.internal.Ref

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.UserAttendeesFlowContent(
    attendees: Ref.ObjectRef<List<AttendeesUserModel>>,
    colorModel: ColorModel,
    viewModel: CalenderViewModel
) {
    // The Ref wrapper is plain, not Compose state, so only a recomposition triggered elsewhere
    // will pick up a replaced list.
    for (attendee in attendees.element) {
        // The two paddings stack on the end side: 5dp plus 5dp gives 10dp there, against 5dp on
        // the start, top and bottom, inside the corner background from the helper.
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
            // The text colour comes from the view model's colour set and the chip colour from
            // colorModel. A null name or null colorUtil throws here.
            Text(
                attendee.name!!,
                modifier = Modifier.padding(0.dp),
                color = viewModel.colorUtil!!.black_dark.toComposeColor(),
            )
        }
    }
}
