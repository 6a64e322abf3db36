/*
 * Lays out the fields of one ShiftDetailItem as a column of labelled rows, each followed by a thin
 * divider. Start and end rows are always drawn. Type, location and work type rows appear only when
 * their value is non-null and non-empty. Every row goes through DisplayScheduleDetailRow with the
 * context and coroutine scope held by this class, and only the location row passes true as its
 * third argument.
 */
package com.ms.engage.ui.schedule

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ms.engage.R
import com.ms.engage.utils.Utility
import com.ms.masharemodule.model.ShiftDetailItem

import kotlinx.coroutines.CoroutineScope

class ShiftDetailsColumn(
    val item: ShiftDetailItem,
    val context: Context,
    val scope: CoroutineScope
) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(horizontal = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DisplayScheduleDetailRow(
                stringResource(R.string.str_start),
                item.start,
                false,
                context,
                scope
            )

            // The same 1 dp divider with the menu divider color follows every row that is drawn,
            // including the last one, so the column always ends with a divider.
            Divider(
                Modifier
                    .height(1.dp)
                    .background(colorResource(R.color.main_menu_list_divider_bg))
                    .padding(start = 10.dp)
            )
            DisplayScheduleDetailRow(
                stringResource(R.string.str_end),
                item.end,
                false,
                context,
                scope
            )

            Divider(
                Modifier
                    .height(1.dp)
                    .background(colorResource(R.color.main_menu_list_divider_bg))
                    .padding(start = 10.dp)
            )
            // A null or empty type leaves out both its row and its divider, so no blank row or
            // doubled divider appears.
            if (!item.type.isNullOrEmpty()) {

                DisplayScheduleDetailRow(
                    stringResource(R.string.type),
                    item.type,
                    false,
                    context,
                    scope
                )
                Divider(
                    Modifier
                        .height(1.dp)
                        .background(colorResource(R.color.main_menu_list_divider_bg))
                        .padding(start = 10.dp)
                )
            }

            if (!item.location.isNullOrEmpty()) {
                // Location name and location are joined with the "#::#" separator
                val locationValue = if (!item.location_name.isNullOrEmpty()) {
                    Utility.decodeTags(item.location_name) + "#::#" + Utility.decodeTags(item.location)
                } else {
                    item.location
                }

                // The elvis fallback gives DisplayScheduleDetailRow a non-null String, since
                // locationValue is typed as nullable.
                DisplayScheduleDetailRow(
                    stringResource(R.string.location_str),
                    locationValue ?: "",
                    true,
                    context,
                    scope
                )
                Divider(
                    Modifier
                        .height(1.dp)
                        .background(colorResource(R.color.main_menu_list_divider_bg))
                        .padding(start = 10.dp)
                )
            }

            if (!item.workType.isNullOrEmpty()) {

                // The !! assertion holds because the isNullOrEmpty check just above has already
                // excluded null.
                DisplayScheduleDetailRow(
                    stringResource(R.string.str_work_type),
                    item.workType!!,
                    false,
                    context,
                    scope
                )

                Divider(
                    Modifier
                        .height(1.dp)
                        .background(colorResource(R.color.main_menu_list_divider_bg))
                        .padding(start = 10.dp)
                )
            }
        }
    }
}
