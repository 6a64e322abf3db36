/*
 * Renders each attendee or team entry as a rounded chip inside an enclosing FlowRow, so chips wrap
 * to a new line when the row is full. The list comes wrapped in a Ref.ObjectRef, which is a plain
 * holder and not Compose state. The element is read once per composition, so assigning a new list
 * to it does not by itself cause a redraw.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.AttendeesTeamFlowRowContent(
    attendees: Ref.ObjectRef<List<AttendeesTeamModel>>,
    colorModel: ColorModel,
    calendarViewModel: CalenderViewModel,

) {
    // An empty list emits no chips at all.
    attendees.element.forEach {
        // Modifier order matters here. The first 5dp padding is outside the background and acts as
        // a gap between chips. The next 5dp, plus the extra 5dp at the end, sits inside the
        // colored area, so the text is inset 5dp on three sides and 10dp on the end.
        Row(
            modifier = Modifier
                .padding(5.dp)
                .background(
                    color = colorModel.feedListBGColor.toComposeColor(),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(5.dp)
                .wrapContentHeight()
                .padding(end = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both name and the view model's colorUtil must be non-null when this composes, or the
            // !! operators throw NullPointerException.
            Text(
                text = it.name!!,
                modifier = Modifier.padding(0.dp),
                color = calendarViewModel.colorUtil!!.black_dark.toComposeColor()
            )
        }
    }
}
