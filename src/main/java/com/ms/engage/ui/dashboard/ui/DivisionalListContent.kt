/*
 * The first screen of the task navigation. On entering, it hides the task-list view, sets the
 * toolbar title and asks the view model for division-level sites. A tapped division navigates to
 * the regional list with that division's id.
 */
package com.ms.engage.ui.dashboard.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ms.engage.R
import com.ms.engage.ui.task.SiteListUI
import com.ms.engage.ui.task.TaskNavList
import com.ms.engage.ui.task.viewmodel.TaskListViewModel
import com.ms.engage.utils.Constants
import com.ms.engage.widget.MAToolBar

/** The task navigation's first screen: the company's divisions; a division opens its regions. */
class DivisionalListContent(
    private val navController: NavHostController,
    private val headerBar: MAToolBar,
    private val viewState: MutableState<Boolean>
) {
    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel: TaskListViewModel = viewModel()
        // Read here because stringResource can only be called during composition, not inside the
        // effect's coroutine.
        val title = stringResource(R.string.task_divisions)
        // Keyed on Unit, this runs once each time the content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // The top of the walk: no task list is on view.
            viewState.value = false
            headerBar.title = title
            viewModel.loadSites(Constants.LEVEL_DIVISION, "")
        }
        // A division with id "12" navigates to the regional list route followed by "/12".
        SiteListUI(viewModel) { navController.navigate("${TaskNavList.RegionalListView.route}/${it.id}") }
    }
}
