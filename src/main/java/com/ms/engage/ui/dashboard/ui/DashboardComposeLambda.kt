/*
 * Three holders capture the arguments for dashboard, task-list and calendar-title composables and
 * call them again from Content(). Two call member composables on a captured instance
 * (GovernanceListUi and Example9PageSharedComponents), and one calls the top-level TaskListUI.
 * Objects such as view models, list states and calendar states are forwarded as the same
 * instances, while Boolean and YearMonth values are frozen at construction.
 */
package com.ms.engage.ui.dashboard.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.kizitonwose.calendar.core.YearMonth
import com.ms.engage.ui.dashboard.viewmodels.GovernanceItem
import com.ms.engage.ui.dashboard.viewmodels.MyGovernanceItemsViewModel
import com.ms.engage.ui.task.TaskListUI
import com.ms.engage.ui.task.viewmodel.TaskListViewModel
import com.ms.engage.widget.MAToolBar
import com.ms.masharemodule.ui.calendar.Example9PageSharedComponents
import com.ms.masharemodule.ui.common.ColorModel
import androidx.compose.runtime.Composer

// Restart lambdas that call a composable again with the arguments it was first called with.

class DashboardComposeLambda(
    private val ui: GovernanceListUi,
    private val governanceVM: MyGovernanceItemsViewModel,
    private val adapterList: ArrayList<GovernanceItem>,
    private val isAdapterListInitialized: Boolean,
    private val selectWorkspace: () -> Unit,
    private val gridState: LazyListState,
    private val scrollToTop: () -> Unit,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        // isAdapterListInitialized is a Boolean copied at construction, so a replay passes the
        // capture-time value even if the caller's flag has changed. gridState is the same
        // LazyListState, so the replayed list works from that object's current scroll position.
        ui.AllGovernanceList(
            governanceVM,
            adapterList,
            isAdapterListInitialized,
            selectWorkspace,
            gridState,
            scrollToTop
        )
    }
}

class TaskListComposeLambda(
    private val id: String,
    private val toolBar: MAToolBar,
    private val navController: NavHostController,
    private val currentView: MutableState<Boolean>,
    private val isEnabled: Boolean,
    private val startForFilterResult: ActivityResultLauncher<Intent>,
    private val viewModel: TaskListViewModel,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        // isEnabled is fixed at capture. startForFilterResult is the launcher the caller already
        // holds, so results from a filter launched here return to the caller's registered
        // callback.
        TaskListUI(
            id,
            toolBar,
            navController,
            currentView,
            isEnabled,
            startForFilterResult,
            viewModel
        )
    }
}

class ComposedCriteriaDropdownLambda(
    private val sharedCalendarComponents: Example9PageSharedComponents,
    private val colorModel: ColorModel,
    private val isWeekMode: Boolean,
    private val month: YearMonth,
    private val calendarState: CalendarState,
    private val weekCalendarState: WeekCalendarState,
    private val refreshUIOnClick: MutableState<Boolean>,
    private val changed: Int,
) {
    @Composable
    fun Content() {
        // isWeekMode and month are snapshots, but calendarState and weekCalendarState are the live
        // state objects. The title reads their current values, while the mode flag and month stay
        // as they were captured.
        sharedCalendarComponents.MonthAndWeekCalendarTitle(
            colorModel,
            isWeekMode,
            month,
            calendarState,
            weekCalendarState,
            refreshUIOnClick
        )
    }
}
