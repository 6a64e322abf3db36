package com.ms.engage.ui.schedule

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.kizitonwose.calendar.compose.WeekCalendar
import com.kizitonwose.calendar.compose.weekcalendar.rememberWeekCalendarState
import com.kizitonwose.calendar.core.WeekDay
import com.ms.engage.R
import com.ms.engage.communication.RepoProvider
import com.ms.engage.ui.schedule.viewmodel.MyStoreScheduleViewModel
import com.ms.engage.ui.schedule.viewmodel.MyStoreShiftListState
import com.ms.engage.ui.schedule.viewmodel.ScheduleItemViewModel
import com.ms.masharemodule.model.MyStoreScheduleModel
import com.ms.masharemodule.ui.common.black_dark
import com.ms.masharemodule.ui.common.grey_about
import com.ms.masharemodule.ui.utility.toWatFormat
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

/** The store schedule: a week strip, the week's shifts per employee and day with its summary, and shift details. */
class MyStoreScheduleActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RepoProvider.init(this)
        setContent {
            MaterialTheme {
                MyStoreScheduleScreen()
            }
        }
    }
}

private val themeColor = Color(0xFF1C6FD1)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyStoreScheduleScreen(
    viewModel: MyStoreScheduleViewModel = viewModel(),
    itemViewModel: ScheduleItemViewModel = viewModel()
) {
    val today = remember { Clock.System.todayIn(TimeZone.currentSystemDefault()) }
    val weekState = rememberWeekCalendarState(
        today.minus(1, DateTimeUnit.YEAR), today.plus(1, DateTimeUnit.YEAR), today, DayOfWeek.MONDAY
    )
    viewModel.calendarState = weekState
    val week = weekState.firstVisibleWeek
    LaunchedEffect(week) { viewModel.refreshList(false) }
    val state by viewModel.stateExpose.collectAsState()
    val scope = rememberCoroutineScope()
    var selected by remember { mutableStateOf<MyStoreScheduleModel?>(null) }
    val openDetails: (MyStoreScheduleModel) -> Unit = {
        itemViewModel.getShiftDetails(it.user_id, it.shift_date, it.shift_ids)
        selected = it
    }

    if (selected != null) {
        ScheduleItemDetailsUI({ selected = null }, scope, true, itemViewModel)
        return
    }
    val shiftDates = (state as? MyStoreShiftListState.WeekList)?.list.orEmpty().map { it.shift_date }.toSet()

    Column(Modifier.fillMaxSize().background(Color.White)) {
        Text(
            stringResource(R.string.str_my_store_schedule),
            Modifier.padding(16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { scope.launch { weekState.animateScrollToWeek(week.days[0].date.minus(7, DateTimeUnit.DAY)) } }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.str_previous_week))
            }
            Text(
                week.days[0].date.toWatFormat("dd MMM") + " - " + week.days[6].date.toWatFormat("dd MMM yyyy"),
                Modifier.weight(1f), fontWeight = FontWeight.Bold, color = black_dark
            )
            IconButton(onClick = { scope.launch { weekState.animateScrollToWeek(week.days[0].date.plus(7, DateTimeUnit.DAY)) } }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(R.string.str_next_week))
            }
        }
        WeekCalendar(state = weekState) { day -> ScheduleDay(day, day.date.toString() in shiftDates) }
        PullToRefreshBox(
            isRefreshing = viewModel.isRefreshing,
            onRefresh = { viewModel.refreshList(true) },
            modifier = Modifier.fillMaxSize()
        ) {
            LazyColumn(Modifier.fillMaxSize()) {
                when (val current = state) {
                    is MyStoreShiftListState.WeekList -> scheduleList(current, openDetails)
                    is MyStoreShiftListState.Failed -> item { Message(current.message) }
                    MyStoreShiftListState.Empty -> item { Message(stringResource(R.string.str_no_shifts)) }
                    is MyStoreShiftListState.Process -> if (!current.isRefresh) item {
                        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    }
                }
            }
        }
    }
}

/** The week's hours, its summary, then each day's shifts under the day's date. */
private fun LazyListScope.scheduleList(week: MyStoreShiftListState.WeekList, onClick: (MyStoreScheduleModel) -> Unit) {
    item {
        Text(
            stringResource(R.string.str_work_hours_this_week, week.workHoursThisWeek),
            Modifier.padding(horizontal = 10.dp, vertical = 8.dp), color = black_dark, fontWeight = FontWeight.Bold
        )
    }
    item { with(CalendarSummaryItem(week.calendarSummary)) { Content() } }
    week.list.groupBy { it.shift_date }.forEach { (date, dayShifts) ->
        item {
            Text(
                scheduleDayText(date),
                Modifier.fillMaxWidth().padding(start = 10.dp, top = 14.dp, bottom = 4.dp),
                color = grey_about, fontWeight = FontWeight.Bold
            )
        }
        items(dayShifts) {
            Box(Modifier.fillMaxWidth().clickable { onClick(it) }) { ScheduleProfileRow(it).Content() }
        }
    }
}

@Composable
private fun ScheduleDay(day: WeekDay, hasShifts: Boolean) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(day.date.toWatFormat("EEE"), fontSize = 12.sp, color = grey_about)
        Box(
            Modifier.size(32.dp).clip(CircleShape).background(if (hasShifts) themeColor else Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            Text(day.date.dayOfMonth.toString(), color = if (hasShifts) Color.White else black_dark)
        }
    }
}

@Composable
private fun Message(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(24.dp), color = grey_about)
}
