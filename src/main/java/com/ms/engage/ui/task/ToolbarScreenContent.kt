package com.ms.engage.ui.task

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ms.engage.R
import com.ms.engage.ui.task.siterollupsummary.NavigateToLevelAction
import com.ms.engage.ui.task.viewmodel.TaskListViewModel
import com.ms.engage.utils.Constants
import com.ms.engage.widget.MAToolBar

/** The level each combined roll-up view ([ToolbarScreenContent] types 2 to 10) lists, with its header label. */
private val combinedLevels = listOf(
    Constants.LEVEL_REGION to R.string.rollup_regions, // 2 country's regions
    Constants.LEVEL_AREA to R.string.rollup_areas, // 3 country's areas
    Constants.LEVEL_COUNTRY to R.string.rollup_countries, // 4 division's country
    Constants.LEVEL_AREA to R.string.rollup_areas, // 5 division's areas
    Constants.LEVEL_COUNTRY to R.string.rollup_countries, // 6 region's country
    Constants.LEVEL_DIVISION to R.string.rollup_divisions, // 7 region's division
    Constants.LEVEL_COUNTRY to R.string.rollup_countries, // 8 area's country
    Constants.LEVEL_DIVISION to R.string.rollup_divisions, // 9 area's division
    Constants.LEVEL_REGION to R.string.rollup_regions // 10 area's region
)

/**
 * A combined roll-up view under its header: the sites of one level ([type], see combinedLevels) above or below
 * the route's site, under the route's filter; each leads to its own level's screen.
 */
class ToolbarScreenContent(
    private val navController: NavHostController,
    private val maToolBar: MAToolBar,
    private val type: Int
) {
    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val siteId = entry.arguments?.getString("siteId") ?: ""
        val filter = entry.arguments?.getString("filter") ?: "all"
        val (level, label) = combinedLevels[type - 2]
        val viewModel: TaskListViewModel = viewModel()
        LaunchedEffect(Unit) { viewModel.loadRollUp(siteId, filter, level) }
        val title = stringResource(R.string.rollup_sites_of, viewModel.site?.name ?: "", stringResource(label))
        LaunchedEffect(title) { maToolBar.title = title }
        SiteListUI(viewModel) { NavigateToLevelAction(navController, filter).invoke(it) }
    }
}
