package com.ms.engage.ui.task.siterollupsummary

import android.text.Html
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ms.engage.R
import com.ms.engage.ui.feed.holder.NonScrollingTextView
import com.ms.engage.ui.task.SiteListUI
import com.ms.engage.ui.task.viewmodel.TaskListViewModel
import com.ms.engage.widget.MAToolBar

/** The level names of the roll-up screens' [RollUpScreenContent] types: 0 area, 1 country, 2 division, 3 region. */
private val levelNames = listOf(R.string.rollup_area, R.string.rollup_country, R.string.rollup_division, R.string.rollup_region)

/** The task statuses the roll-up counts, with their labels. */
private val filters = listOf("all" to R.string.task_filter_all, "open" to R.string.task_filter_open, "done" to R.string.task_filter_done)

/**
 * The roll-up of a site of one level ([type]: 0 area, 1 country, 2 division, 3 region): its summary, the
 * filter, and the sites below it, each leading to its own level's screen. The route's site and filter, or at the
 * start, where the route carries none, the user's site and [filter].
 */
class RollUpScreenContent(
    private val filter: String,
    private val userSiteId: String,
    private val navController: NavHostController,
    private val maToolBar: MAToolBar,
    private val type: Int
) {
    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val siteId = entry.arguments?.getString("siteId") ?: userSiteId
        val siteFilter = entry.arguments?.getString("filter") ?: filter
        val viewModel: TaskListViewModel = viewModel()
        LaunchedEffect(Unit) { viewModel.loadRollUp(siteId, siteFilter) }
        val level = stringResource(levelNames[type])
        val title = viewModel.site?.let { "$level: ${it.name}" } ?: level
        LaunchedEffect(title) { maToolBar.title = title }
        Column {
            if (viewModel.summary.isNotEmpty())
                AndroidView(
                    factory = { RollUpSpecLambda(19).invoke(it) as NonScrollingTextView },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    update = { it.text = Html.fromHtml(viewModel.summary, Html.FROM_HTML_MODE_COMPACT) }
                )
            viewModel.site?.let { site ->
                // Another filter shows this site again under it.
                Row(Modifier.padding(horizontal = 16.dp)) {
                    filters.forEach { (status, label) ->
                        FilterChip(
                            selected = status == siteFilter,
                            onClick = { if (status != siteFilter) NavigateToLevelAction(navController, status).invoke(site) },
                            label = { Text(stringResource(label)) },
                            modifier = Modifier.padding(end = 8.dp)
                        )
                    }
                }
            }
            SiteListUI(viewModel) { NavigateToLevelAction(navController, siteFilter).invoke(it) }
        }
    }
}
