/*
 * Draws one chip per user in the shared users state inside a flow row. Each chip shows the user's
 * name and a clickable "close" label. A click shrinks the shared list, which redraws the chips
 * without that user. It then copies the result into the view model's selected tags, so the two
 * stay in step.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import com.ms.masharemodule.model.UserModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.toComposeColor

/**
 * The users state is owned by the caller, and writes made here are seen by every reader of it. The
 * view model must have colorUtil set before the first compose, because each chip reads it with a
 * non-null assertion.
 */
class AttendeeChipContent(
    private val users: MutableState<List<UserModel>>,
    private val viewModel: CalenderViewModel,
    private val fontFamily: FontFamily,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun FlowRowScope.invoke() {

        // Reading users.value during composition subscribes this scope to the state, so any
        // replacement of the list (here or elsewhere) recomposes the chips.
        for (tag in users.value) {


            // Padding order matters. The helper gets a padded base modifier, so the gap between
            // chips lies outside the rounded grey background. The next 5 dp pads inside it, and
            // the final end padding adds 5 dp more on the right only.
            Row(
                modifier = CornerBackgroundHelper.roundedBackground(8, Modifier.padding(5.dp), Color.LightGray)
                    .padding(5.dp)
                    .wrapContentHeight()
                    .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,

                ) {
                // The non-null assertion throws if any user in the list has a null name.
                Text(
                    tag.name!!,
                    modifier = Modifier.padding(0.dp),
                    color = viewModel.colorUtil!!.black_dark.toComposeColor(),
                )

                // The close label acts on the shared users state that drives these chips: a click
                // drops this user from it and from the view model's tags.
                Text(
                    text = "close",
                    modifier = Modifier.padding(start = 5.dp).clickable {
                        // List minus element removes only the first element equal to tag. If the
                        // same user appears twice, one click removes one chip.
                        users.value = users.value - tag
                        // selectedTags gets a fresh mutable copy, so later edits to it do not
                        // touch the list held in users.
                        viewModel.selectedTags = users.value.toMutableList()
                    },
                    color = viewModel.colorUtil!!.black_dark.toComposeColor(),
                    fontSize = 16.sp,
                    fontFamily = fontFamily,
                )
            }

        }

    }
}
