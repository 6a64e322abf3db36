/*
 * Registers the onboarding task-list route in a navigation graph and renders a journey's stages
 * from OnBoardingJourneyViewModel. On entering the route it sets the toolbar title and asks the
 * view model to load the user's stages. It then shows a placeholder while stages is null, the
 * error text if one is set, or a lazy list where each stage row toggles its tasks open below it.
 * Ticking a task calls the view model's completeTask.
 */
package com.ms.engage.ui.picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.ms.engage.R
import com.ms.engage.ui.dashboard.ui.ItemKeyLookupDashBoardAdapterStageWise
import com.ms.engage.ui.task.OnBoardingStage
import com.ms.engage.ui.task.TaskNavList
import com.ms.engage.ui.task.siterollupsummary.RollUpSpecLambda
import com.ms.engage.ui.task.viewmodel.OnBoardingJourneyViewModel
import com.ms.engage.widget.MAToolBar

/**
 * The onboarding journey of [userId] ([userName]; [isSelf] when it is the user's own) under the header
 * [journeyTitle]: its stages with their progress (the task list route); a stage opens to its tasks, which can be
 * ticked done unless [isReadOnly].
 */
class OnBoardingNavGraphBuilder(
    private val userId: String,
    private val isSelf: Boolean,
    private val viewModel: OnBoardingJourneyViewModel,
    private val isReadOnly: Boolean,
    private val headerBar: MAToolBar,
    private val userName: String,
    private val journeyTitle: String
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(TaskNavList.TaskListView.route) {
            // For other users' journeys, the journey title and the user name fill the
            // onboarding_title_of format.
            val title = if (isSelf) journeyTitle else stringResource(R.string.onboarding_title_of, journeyTitle, userName)
            // Runs once each time the route enters composition, not on each recomposition.
            LaunchedEffect(Unit) {
                headerBar.title = title
                viewModel.load(userId)
            }
            // Only one stage is open at a time: tapping the open stage closes it, and tapping
            // another moves the opening there.
            var openStage by remember { mutableStateOf<String?>(null) }
            val stages = viewModel.stages
            when {
                stages == null -> LazyColumn { RollUpSpecLambda(17).invoke(this) }
                // The error is checked only once stages is non-null, so an error with no stages
                // still shows the placeholder.
                viewModel.error.isNotEmpty() -> Text(viewModel.error, Modifier.padding(16.dp))
                else -> LazyColumn {
                    stages.forEach { stage ->
                        item(key = stage.id) {
                            StageProgressItemUI(stage) { openStage = if (openStage == stage.id) null else stage.id }
                        }
                        if (openStage == stage.id)
                            // Task keys come from ItemKeyLookupDashBoardAdapterStageWise and share
                            // the list with the stage ids, and LazyColumn needs all of them to be
                            // unique.
                            items(stage.tasks.size, key = ItemKeyLookupDashBoardAdapterStageWise(stage.tasks)) {
                                val task = stage.tasks[it]
                                Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                                    // The new checked value is ignored: any enabled tick calls
                                    // completeTask. A done task is disabled, so it can't be
                                    // unticked.
                                    Checkbox(
                                        checked = task.isDone,
                                        onCheckedChange = { viewModel.completeTask(userId, task) },
                                        enabled = !isReadOnly && !task.isDone
                                    )
                                    Text(task.name, style = MaterialTheme.typography.bodyLarge)
                                }
                            }
                    }
                }
            }
        }
    }
}

/** A stage of the journey: its name, how many of its tasks are done, and a bar of its progress. */
@Composable
fun StageProgressItemUI(stage: OnBoardingStage, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stage.name, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            // The done count and the stage's total task count are the format's two arguments, for
            // example 2 and 5.
            Text(stringResource(R.string.onboarding_done_count, stage.doneCount, stage.tasks.size), style = MaterialTheme.typography.bodySmall)
        }
        LinearProgressIndicator(progress = { stage.progress }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
    }
    // The divider sits outside the clickable column, so taps on it don't toggle the stage.
    HorizontalDivider()
}
