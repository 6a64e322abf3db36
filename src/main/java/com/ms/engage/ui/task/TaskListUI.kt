/*
 * Provides the task navigation's list screens, for a site's tasks or for a division's regions or a
 * region's stores, all driven by TaskListViewModel. Each screen starts a load from a
 * LaunchedEffect and sets the shared toolbar title once the view model's site is known. It then
 * branches on the loaded list being null, an error, empty or filled. TaskListContent and
 * RegionStoreListContent turn a back-stack entry's id argument into these screens, and tapping a
 * site navigates one level down, from regions to stores to tasks.
 */
package com.ms.engage.ui.task

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ms.engage.Cache.AdvancedTask
import com.ms.engage.R
import com.ms.engage.ui.dashboard.ui.ItemKeyLookupDashBoardAdapterAdvancedTask
import com.ms.engage.ui.task.siterollupsummary.LevelDetails
import com.ms.engage.ui.task.siterollupsummary.RollUpSpecLambda
import com.ms.engage.ui.task.viewmodel.TaskListViewModel
import com.ms.engage.utils.Constants
import com.ms.engage.widget.MAToolBar

/**
 * The tasks of site [id] (a store, or every store under it) that pass the view model's filter. While it shows,
 * [currentView] is true. Ticking a task marks it done when [isEnabled]. An empty list offers to go back, or, when
 * the filter emptied it, to change the filter ([startForFilterResult]).
 */
@Composable
fun TaskListUI(
    id: String,
    toolBar: MAToolBar,
    navController: NavHostController,
    currentView: MutableState<Boolean>,
    isEnabled: Boolean,
    startForFilterResult: ActivityResultLauncher<Intent>,
    viewModel: TaskListViewModel
) {
    val context = LocalContext.current
    // The flag goes up when the list enters the composition and down when it leaves, and
    // TaskNavActivity's header shows its filter button only while the flag is up.
    DisposableEffect(Unit) {
        currentView.value = true
        onDispose { currentView.value = false }
    }
    // The effect is keyed on id and filter, so a new site, or a filter handed back from
    // TaskFilterActivity, reloads the list.
    LaunchedEffect(id, viewModel.filter) { viewModel.loadTasks(id) }
    // Until the view model has a site, the title is the all-tasks label.
    val title = viewModel.site?.let { stringResource(R.string.task_tasks_of, it.name) } ?: stringResource(R.string.task_all_tasks)
    // The title is written from an effect keyed on its text, so the toolbar is updated only when
    // the text changes, not on every recomposition.
    LaunchedEffect(title) { toolBar.title = title }
    val tasks = viewModel.tasks
    // The order matters. Null is checked first, so an error shows only once tasks has a value, and
    // an error wins over an empty list.
    when {
        tasks == null -> LazyColumn { RollUpSpecLambda(24).invoke(this) }
        viewModel.error.isNotEmpty() -> Text(viewModel.error, Modifier.padding(16.dp))
        tasks.isEmpty() -> Column(Modifier.padding(16.dp)) {
            // With the "all" filter, an empty list means the site has no tasks, so the way out is
            // back. Any other filter instead reopens the filter screen with the current choice.
            if (viewModel.filter == "all") {
                Text(stringResource(R.string.task_no_tasks))
                TextButton(onClick = { navController.popBackStack() }) { Text(stringResource(R.string.task_back)) }
            } else {
                Text(stringResource(R.string.task_no_match))
                TextButton(onClick = { startForFilterResult.launch(TaskFilterActivity.intent(context, viewModel.filter)) }) {
                    Text(stringResource(R.string.task_change_filter))
                }
            }
        }
        else -> LazyColumn {
            // The list is copied into a new ArrayList on each recomposition, and the key lookup
            // gets that copy.
            items(tasks.size, key = ItemKeyLookupDashBoardAdapterAdvancedTask(ArrayList(tasks))) {
                // A tick reports the row's task to completeTask together with this screen's site
                // id.
                TaskRow(tasks[it], isEnabled) { task -> viewModel.completeTask(task, id) }
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun TaskRow(task: AdvancedTask, isEnabled: Boolean, onDone: (AdvancedTask) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A done task's box is disabled, so it can't be unticked here, and no box is enabled when
        // isEnabled is false. onCheckedChange ignores the new value and always reports the task.
        Checkbox(checked = task.isDone, onCheckedChange = { onDone(task) }, enabled = isEnabled && !task.isDone)
        Column {
            Text(task.title, style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.task_due, task.dueDate), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The task navigation's task list screen: the tasks of the route's "id" site. */
class TaskListContent(
    private val headerBar: MAToolBar,
    private val navController: NavHostController,
    private val currentView: MutableState<Boolean>,
    private val isEnabled: Boolean,
    private val launcher: ActivityResultLauncher<Intent>,
    private val viewModel: TaskListViewModel
) {
    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing id argument becomes an empty string, and scope is not used.
        TaskListUI(entry.arguments?.getString("id") ?: "", headerBar, navController, currentView, isEnabled, launcher, viewModel)
    }
}

/** A division's regions ([type] 0) or a region's stores (1); a region opens its stores, a store its tasks. */
class RegionStoreListContent(
    private val navController: NavHostController,
    private val headerBar: MAToolBar,
    private val type: Int
) {
    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val id = entry.arguments?.getString("id") ?: ""
        // viewModel() here gives an instance owned by this back-stack entry, so each region or
        // store screen has its own list state.
        val viewModel: TaskListViewModel = viewModel()
        // Type 0 loads the regions under the division id and type 1 the stores under the region
        // id. The Unit key loads once per entry.
        LaunchedEffect(Unit) { viewModel.loadSites(if (type == 0) Constants.LEVEL_REGION else Constants.LEVEL_STORE, id) }
        val title = viewModel.site?.let { stringResource(if (type == 0) R.string.task_regions_of else R.string.task_stores_of, it.name) } ?: ""
        LaunchedEffect(title) { headerBar.title = title }
        SiteListUI(viewModel) { site ->
            navController.navigate(
                if (type == 0) "${TaskNavList.StoreListView.route}/${site.id}" else "${TaskNavList.TaskListView.route}?id=${site.id}"
            )
        }
    }
}

/** The sites the view model loaded, each with how many of its tasks are done; placeholders while they load. */
@Composable
fun SiteListUI(viewModel: TaskListViewModel, onClick: (LevelDetails) -> Unit) {
    val sites = viewModel.sites
    when {
        // The checks run in the same order as in the task list: null, then error, then empty, then
        // filled.
        sites == null -> LazyColumn { RollUpSpecLambda(22).invoke(this) }
        viewModel.error.isNotEmpty() -> Text(viewModel.error, Modifier.padding(16.dp))
        sites.isEmpty() -> Text(stringResource(R.string.task_no_sites), Modifier.padding(16.dp))
        else -> LazyColumn {
            // Rows are keyed by site id so they keep their state when the list changes. LazyColumn
            // throws if two sites share an id.
            items(sites, key = { it.id }) { site ->
                Column(Modifier.fillMaxWidth().clickable { onClick(site) }.padding(16.dp)) {
                    Text(site.name, style = MaterialTheme.typography.titleMedium)
                    // For example, a site with 3 of 8 tasks done passes 3 and 8 to the done-count
                    // string.
                    Text(stringResource(R.string.task_done_count, site.done, site.total), style = MaterialTheme.typography.bodySmall)
                }
                HorizontalDivider()
            }
        }
    }
}
