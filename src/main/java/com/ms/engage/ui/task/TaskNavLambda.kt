/*
 * Packs two builder lambdas into one Function1 that picks its work by mode. The first constructor
 * stores a toolbar, project id, activity launcher and task view model and sets mode 0; invoke then
 * takes a NavGraphBuilder and registers the divisional, regional, store and task list
 * destinations. The second stores menu items, a context, a coroutine scope and a dialog and sets
 * mode 1; invoke then takes a LazyGridScope, adds one cell per item and may schedule a single jump
 * to a remembered parent sub menu. The shared fields are typed Any and cast back in invoke, so
 * what each holds depends on which constructor ran.
 */
package com.ms.engage.ui.task

import android.app.Dialog
import android.content.Context
import android.text.TextUtils

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.ms.engage.Cache.Cache
import com.ms.engage.ui.dashboard.ui.DivisionalListContent
import com.ms.engage.ui.schedule.NavArgumentDefault
import com.ms.engage.ui.task.viewmodel.TaskListViewModel
import com.ms.engage.widget.MAToolBar
import com.ms.engage.widget.MenuGridItemContent
import com.ms.engage.widget.SubMenuNav
import com.ms.engage.widget.checkIfParentIdPresent

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.internal.composableLambdaInstance

class TaskNavLambda : Function1<Any?, Unit> {

    // 0 builds the task navigation graph, 1 fills the menu grid
    val mode: Int

    val navController: NavHostController
    /**
     * Like every field named X-or-Y below, this holds the first kind in mode 0 (the MAToolBar) and
     * the second in mode 1 (the menu item list).
     */
    val toolbarOrItems: Any
    /**
     * A Boolean state in both modes: the current-view flag shared by the task screens in mode 0,
     * and the guard that lets the sub menu jump happen once in mode 1.
     */
    val viewState: MutableState<*>
    val idOrContext: Any
    /**
     * Passed unchanged to TaskListContent in mode 0 and to each MenuGridItemContent in mode 1.
     */
    val flag: Boolean
    val launcherOrScope: Any
    val viewModelOrDialog: Any

    constructor(
        launcher: ActivityResultLauncher<*>,
        currentView: MutableState<*>,
        navController: NavHostController,
        viewModel: TaskListViewModel,
        headerBar: MAToolBar,
        projectId: String,
        flag: Boolean
    ) {
        this.mode = 0
        this.navController = navController
        this.toolbarOrItems = headerBar
        this.viewState = currentView
        this.idOrContext = projectId
        this.flag = flag
        this.launcherOrScope = launcher
        this.viewModelOrDialog = viewModel
    }

    constructor(
        items: ArrayList<*>,
        isMenuRedirected: MutableState<Boolean>,
        navController: NavHostController,
        context: Context,
        flag: Boolean,
        coroutineScope: CoroutineScope,
        dialog: Dialog
    ) {
        this.mode = 1
        this.toolbarOrItems = items
        this.viewState = isMenuRedirected
        this.navController = navController
        this.idOrContext = context
        this.flag = flag
        this.launcherOrScope = coroutineScope
        this.viewModelOrDialog = dialog
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // The constructors set only 0 or 1, so the else branch is mode 1.
        when (mode) {
            0 -> {
                val builder = p1 as NavGraphBuilder
                val headerBar = toolbarOrItems as MAToolBar
                val projectId = idOrContext as String
                val launcher = launcherOrScope as ActivityResultLauncher<Intent>
                val viewModel = viewModelOrDialog as TaskListViewModel
                val currentView = viewState as MutableState<Boolean>
                builder.composable(TaskNavList.DivisionalListView.route) {
                    DivisionalListContent(navController, headerBar, currentView).Content(this, it)
                }
                builder.composable("${TaskNavList.RegionalListView.route}/{id}") {
                    // The regional and store routes share one content class and differ only in the
                    // trailing 0 or 1 and their route prefix.
                    RegionStoreListContent(navController, headerBar, 0).Content(this, it)
                }
                builder.composable("${TaskNavList.StoreListView.route}/{id}") {
                    RegionStoreListContent(navController, headerBar, 1).Content(this, it)
                }
                // "id" is an optional query argument, so the route matches with or without it.
                val route = "${TaskNavList.TaskListView.route}?id={id}"
                val list = listOf(navArgument("id", NavArgumentDefault(projectId, 3)))
                // The task list gets every value from the first constructor, including the
                // launcher and view model.
                builder.composable(route, list) {
                    TaskListContent(headerBar, navController, currentView, flag, launcher, viewModel).Content(this, it)
                }
            }
            else -> {
                val scope = p1 as LazyGridScope
                val isMenuRedirected = viewState as MutableState<Boolean>
                val context = idOrContext as Context
                val coroutineScope = launcherOrScope as CoroutineScope
                val list = toolbarOrItems as ArrayList<*>
                val dialog = viewModelOrDialog as Dialog
                // One cell per list element; each cell gets the whole list plus its own index.
                scope.items(list.size) {
                    MenuGridItemContent(list, context, flag, coroutineScope, navController, dialog).Content(this, it)
                }
                // Open the remembered parent sub menu once
                if (checkIfParentIdPresent(ArrayList(list)) && !isMenuRedirected.value
                    && !TextUtils.isEmpty(Cache.megaMenuParentSelectionId)
                ) {
                    // Set before posting so later runs of this builder, which repeat as the grid
                    // recomposes, skip the jump.
                    isMenuRedirected.value = true
                    // Read now so the posted navigation uses the id seen when the check passed.
                    val megaMenuParentSelectionId = Cache.megaMenuParentSelectionId
                    // This builder runs while the grid is measured; the navigation waits until after.
                    Handler(Looper.getMainLooper()).post { navController.navigate(SubMenuNav(megaMenuParentSelectionId)) }
                }
            }
        }
    }
}
