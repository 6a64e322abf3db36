/*
 * Draws one schedule entry as a Box holding a Row with the profile image followed by the details
 * of the same MyStoreScheduleModel. An optional right-angle icon is laid over the end of the Row.
 * A boolean resource decides whether the icon appears, and the same flag sets the Row's extra end
 * padding.
 */
package com.ms.engage.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ms.engage.R
import com.ms.engage.widget.FontAwesomeText
import com.ms.masharemodule.model.MyStoreScheduleModel

class ScheduleProfileRow(val schedule: MyStoreScheduleModel) {

    @Composable
    fun Content() {
        // Read once per composition so the Row's end padding and the icon's presence always follow
        // the same value.
        val showArrow = booleanResource(R.bool.isShowArrowInSchedule)

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Padding is applied before and after align: 10 dp on the sides and 5 dp top and
            // bottom, then 20 dp more at the end only when the icon is drawn, so the details stop
            // short of it.
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 5.dp)
                    .align(Alignment.CenterStart)
                    .padding(end = if (showArrow) 20.dp else 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ShowMyStoreScheduleProfileImage(schedule)
                ShowMyStoreScheduleDetails(schedule)
            }

            // Trailing arrow, shown only when the resource flag enables it
            if (showArrow) {
                FontAwesomeText(
                    Modifier
                        .wrapContentSize()
                        .padding(end = 8.dp)
                        .align(Alignment.CenterEnd),
                    R.string.far_fa_angle_right,
                    18.sp,
                    colorResource(R.color.main_menu_list_divider_bg)
                )
            }
        }
    }
}
