package com.ms.engage.ui.watsonline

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ms.engage.R
import com.ms.engage.utils.Utility
import com.ms.engage.ui.schedule.ShowPeriodUI
import com.ms.masharemodule.CustomScheduleRepo
import com.ms.masharemodule.cache.ShareCache
import com.ms.masharemodule.model.ScheduleEmployee
import com.ms.masharemodule.model.WeekDayItem
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.schedule.ActualHoursScheduleContent
import com.ms.masharemodule.ui.schedule.EntitlementScheduleContent
import com.ms.masharemodule.ui.schedule.HorizontalDivider
import com.ms.masharemodule.ui.schedule.RowDivider
import com.ms.masharemodule.ui.schedule.scheduleString
import com.ms.masharemodule.ui.schedule.viewmodel.CustomActualHoursViewModel
import com.ms.masharemodule.ui.schedule.viewmodel.CustomEntitlementViewModel
import com.ms.masharemodule.ui.schedule.viewmodel.CustomScheduleState
import com.ms.masharemodule.ui.schedule.viewmodel.CustomScheduleViewModel
import com.ms.masharemodule.ui.schedule.viewmodel.loadCustomScheduleList
import com.ms.masharemodule.ui.utility.toWatFormat
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.actual_hours
import masharemodule.shared.generated.resources.entitlement
import masharemodule.shared.generated.resources.no_schedule
import masharemodule.shared.generated.resources.schedule
import kotlin.jvm.internal.Ref

/** Hosts the custom schedule; the intent's TAB_SOURCE names the tab it opens on. */
class CustomScheduleActivity : ComponentActivity() {

    private val toolbarTitle = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle.value = getString(R.string.str_custom_schedule)
        setContent {
            MaterialTheme {
                Column(Modifier.fillMaxSize()) {
                    Text(toolbarTitle.value, Modifier.padding(16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    ShowCustomScheduleScreen(
                        this@CustomScheduleActivity,
                        intent.getStringExtra(TAB_SOURCE) ?: TAB_SCHEDULE,
                        remember { ColorModel() },
                        remember { mutableStateOf(false) },
                        { toolbarTitle.value = it as String },
                        {}
                    )
                }
            }
        }
    }

    companion object {
        const val TAB_SOURCE = "tab_source"
        const val TAB_SCHEDULE = "schedule"
        const val TAB_ACTUAL_HOURS = "actual_hours"
        const val TAB_ENTITLEMENT = "entitlement"
    }
}

/**
 * The custom schedule of a week: the week to pick, then the Schedule (hidden while tempHideStoreScheduleTab
 * holds), Actual Hours and Entitlement tabs. setToolbar gets the open tab's title.
 */
@Composable
fun ShowCustomScheduleScreen(
    activity: CustomScheduleActivity,
    tabSourceName: String,
    colorModel: ColorModel,
    tempHideStoreScheduleTab: MutableState<Boolean>,
    setToolbar: (Any?) -> Unit,
    showAddOption: (Any?) -> Unit
) {
    val viewModel: CustomScheduleViewModel = viewModel()
    val actualHoursViewModel: CustomActualHoursViewModel = viewModel()
    val entitlementViewModel: CustomEntitlementViewModel = viewModel()
    actualHoursViewModel.colorModel = colorModel
    entitlementViewModel.colorModel = colorModel
    val repo = remember { CustomScheduleRepo(Utility.getServerUrl(activity)) }
    val scope = rememberCoroutineScope()
    val tabs = listOfNotNull(
        CustomScheduleActivity.TAB_SCHEDULE.takeUnless { tempHideStoreScheduleTab.value },
        CustomScheduleActivity.TAB_ACTUAL_HOURS,
        CustomScheduleActivity.TAB_ENTITLEMENT
    )
    val picked = remember { mutableStateOf(tabSourceName) }
    val tab = picked.value.takeIf { it in tabs } ?: tabs[0]
    val titles = mapOf(
        CustomScheduleActivity.TAB_SCHEDULE to scheduleString(Res.string.schedule),
        CustomScheduleActivity.TAB_ACTUAL_HOURS to scheduleString(Res.string.actual_hours),
        CustomScheduleActivity.TAB_ENTITLEMENT to scheduleString(Res.string.entitlement)
    )
    val tabTitle = titles.getValue(tab)
    LaunchedEffect(tabTitle) { setToolbar(tabTitle) }
    LaunchedEffect(Unit) {
        // the cached week first, then the server's current week
        loadCustomScheduleList(Ref.BooleanRef(), viewModel, repo, "")
        loadCustomScheduleList(Ref.BooleanRef().apply { element = true }, viewModel, repo, "")
    }
    val showWeeks = remember { mutableStateOf(false) }
    val state = viewModel.uiState.value
    val weeksData = (state as? CustomScheduleState.Success)?.data?.storeScheduleResponse
    val weekArray = ShareCache.customScheduleDataCached?.storeScheduleResponse?.scheduleWeekArray ?: emptyList()
    val shownWeek = weeksData?.scheduleWeeksData?.week ?: actualHoursViewModel.weekNumber
    val weekIndex = weekArray.indexOfFirst { it.getOrNull(2) == shownWeek }

    Column(Modifier.fillMaxSize().background(colorModel.cardWhiteColor.toComposeColor())) {
        Row(
            Modifier.fillMaxWidth().clickable { showWeeks.value = true }.padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                viewModel.scheduleWeekList.getOrNull(weekIndex) ?: stringResource(R.string.str_select_week),
                Modifier.weight(1f), color = colorModel.black_dark.toComposeColor(), fontWeight = FontWeight.Bold
            )
            Icon(Icons.Filled.ArrowDropDown, stringResource(R.string.str_select_week))
        }
        TabRow(selectedTabIndex = tabs.indexOf(tab)) {
            tabs.forEach { key ->
                Tab(selected = key == tab, onClick = { picked.value = key }, text = { Text(titles.getValue(key)) })
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            when (tab) {
                CustomScheduleActivity.TAB_ACTUAL_HOURS ->
                    item { with(ActualHoursScheduleContent(actualHoursViewModel, repo)) { Content() } }
                CustomScheduleActivity.TAB_ENTITLEMENT ->
                    item { with(EntitlementScheduleContent(entitlementViewModel, repo)) { Content() } }
                else -> when {
                    viewModel.showProgress.value -> item {
                        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    }
                    state is CustomScheduleState.Failed -> item { Message(state.message, colorModel) }
                    state is CustomScheduleState.EMPTY -> item { Message(state.messageCode.ifEmpty { scheduleString(Res.string.no_schedule) }, colorModel) }
                    state is CustomScheduleState.Success -> {
                        val firstDay = weekArray.getOrNull(weekIndex)?.getOrNull(0)?.let { LocalDate.parse(it) }
                        items(weeksData?.scheduleWeeksData?.employees ?: emptyList()) {
                            EmployeeWeek(it, firstDay, colorModel)
                            RowDivider(colorModel)
                        }
                    }
                }
            }
        }
    }
    if (showWeeks.value) {
        Dialog(onDismissRequest = { showWeeks.value = false }) {
            Card {
                weekArray.forEachIndexed { index, week ->
                    ShowPeriodUI(
                        WeekDayItem(viewModel.scheduleWeekList.getOrElse(index) { "" }, week.getOrElse(2) { "" }),
                        index == weekIndex,
                        { showWeeks.value = false }
                    ) { picked ->
                        actualHoursViewModel.weekNumber = picked.weekNumber
                        entitlementViewModel.weekNumber = picked.weekNumber
                        viewModel.showProgress.value = true
                        scope.launch {
                            loadCustomScheduleList(Ref.BooleanRef().apply { element = true }, viewModel, repo, picked.weekNumber)
                        }
                    }
                }
            }
        }
    }
}

/** An employee's week: name, role and hours, then each working day's shift. */
@Composable
private fun EmployeeWeek(employee: ScheduleEmployee, firstDay: LocalDate?, colorModel: ColorModel) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row {
            Text(employee.name, Modifier.weight(1f), fontWeight = FontWeight.Bold, color = colorModel.black_dark.toComposeColor())
            Text(stringResource(R.string.str_hours, employee.total_hours), color = colorModel.black_dark.toComposeColor())
        }
        if (employee.role.isNotEmpty()) Text(employee.role, fontSize = 13.sp, color = colorModel.textgray1.toComposeColor())
        employee.shifts.forEachIndexed { day, shift ->
            if (shift.isNotEmpty()) Row {
                Text(
                    firstDay?.plus(day, DateTimeUnit.DAY)?.toWatFormat("EEE dd") ?: "",
                    Modifier.weight(1f), fontSize = 14.sp, color = colorModel.dark_gray.toComposeColor()
                )
                Text(shift, Modifier.weight(2f), fontSize = 14.sp, color = colorModel.black_dark.toComposeColor())
            }
        }
    }
}

@Composable
private fun Message(text: String, colorModel: ColorModel) {
    Column {
        Text(text, Modifier.fillMaxWidth().padding(24.dp), color = colorModel.dark_gray.toComposeColor())
        HorizontalDivider(colorModel)
    }
}
