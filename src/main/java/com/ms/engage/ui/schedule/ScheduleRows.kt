/*
 * Builds the pieces of the store schedule screens: a date label, an employee's initials badge and
 * details, a per-day summary card, and a title/value row that can open a location in a map app.
 * scheduleDayText parses a yyyy-MM-dd date and reformats it, and the summary card uses it for each
 * day's label. The detail row splits a location value into lines and sends only the last line, the
 * address, to the map intent.
 */
package com.ms.engage.ui.schedule

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ms.engage.R
import com.ms.masharemodule.model.CalendarSummary
import com.ms.masharemodule.model.MyStoreScheduleModel
import com.ms.masharemodule.ui.common.black_dark
import com.ms.masharemodule.ui.common.grey_about
import com.ms.masharemodule.ui.utility.toWatFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.LocalDate

/** A yyyy-MM-dd date as "Mon 05 Jan". */
fun scheduleDayText(date: String): String = LocalDate.parse(date).toWatFormat("EEE dd MMM")

/** The employee's initials in a circle. */
@Composable
fun ShowMyStoreScheduleProfileImage(schedule: MyStoreScheduleModel) {
    // The clip comes before the background, so the fill is drawn inside the circle.
    Box(
        Modifier.size(40.dp).clip(CircleShape).background(Color(0xFF1C6FD1)),
        contentAlignment = Alignment.Center
    ) {
        // The name is split on single spaces, empty pieces from doubled spaces are dropped, and
        // the first letter of up to two words is joined. For example, "ana  maria lopez" gives
        // "AM", a one-word name gives one letter and an empty name an empty badge.
        Text(
            schedule.name.split(" ").filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() },
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}

/** The employee's name, role and the day's shift times. */
@Composable
fun ShowMyStoreScheduleDetails(schedule: MyStoreScheduleModel) {
    Column(Modifier.padding(start = 10.dp)) {
        Text(schedule.name, color = black_dark, fontWeight = FontWeight.Bold, fontSize = 15.sp)
        // An empty role is skipped so it doesn't leave a blank line.
        if (schedule.role.isNotEmpty()) Text(schedule.role, color = grey_about, fontSize = 13.sp)
        Text(schedule.shift_time, color = black_dark, fontSize = 14.sp)
    }
}

/** The week's summary: each day's number of employees and hours. */
@Composable
fun ShowCalendarSummaryActivity(items: List<*>) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 10.dp)) {
        // Items that are not CalendarSummary are skipped, so a mixed list renders only its
        // matching days.
        items.filterIsInstance<CalendarSummary>().forEach { day ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
                // LocalDate.parse is strict, so scheduleDayText throws on a date that isn't in
                // yyyy-MM-dd form.
                Text(scheduleDayText(day.date), Modifier.weight(1f), color = black_dark, fontSize = 13.sp)
                // The count is passed twice, once to choose the plural form and once as the format
                // argument, so 1 picks the singular string and fills in 1.
                Text(
                    pluralStringResource(R.plurals.str_employees_count, day.employees, day.employees),
                    Modifier.weight(1f), color = grey_about, fontSize = 13.sp
                )
                Text(stringResource(R.string.str_hours, day.hours), color = black_dark, fontSize = 13.sp)
            }
        }
    }
}

/**
 * A title and its value. A location's value is "name#::#address" (or the address alone); its row opens the
 * address in a map app.
 */
@Composable
fun DisplayScheduleDetailRow(title: String, value: String, isLocation: Boolean, context: Context, scope: CoroutineScope) {
    // A value without the separator splits into one element, so that element is both the only line
    // shown and the address.
    val lines = if (isLocation) value.split("#::#") else listOf(value)
    // For "name#::#addr", lines holds "name" and "addr", and the address is "addr".
    val address = lines.last()
    // Uri.encode escapes spaces and symbols so the address fits in the geo query, whose q= part
    // asks a map app to search for that text.
    val modifier = if (isLocation) Modifier.clickable {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))
    } else Modifier
    // The clickable modifier comes first in the chain, so for a location the whole padded row is
    // the tap target.
    Row(modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 12.dp)) {
        Text(title, Modifier.weight(1f), color = grey_about, fontSize = 14.sp)
        Column(Modifier.weight(2f)) {
            lines.forEach { Text(it, color = black_dark, fontSize = 14.sp) }
        }
    }
}
