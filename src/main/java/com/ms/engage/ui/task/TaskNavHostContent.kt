package com.ms.engage.ui.task

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.ms.engage.ui.picker.OnBoardingNavGraphBuilder
import com.ms.engage.ui.task.viewmodel.OnBoardingJourneyViewModel
import com.ms.engage.widget.MAToolBar

/**
 * Padding-aware content block that hosts the onboarding navigation graph, starting at the task
 * list.
 */
class TaskNavHostContent(
    val navController: NavHostController,
    val text: String,
    val flag: Boolean,
    val viewModel: OnBoardingJourneyViewModel,
    val otherFlag: Boolean,
    val headerBar: MAToolBar,
    val otherText: String,
    val extraText: String
) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(values: PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        // Bits 0xe of changed describe values. When they are unknown, the composer is asked and 4
        // (changed) or 2 (same) is recorded.
        if ((changed and 0xe) == 0) {
            dirty = changed or if (composer.changed(values)) 4 else 2
        }
        // Skip when the padding is unchanged
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.padding(values)
            val route = TaskNavList.TaskListView.route
            val builder = OnBoardingNavGraphBuilder(text, flag, viewModel, otherFlag, headerBar, otherText, extraText)
            NavHost(
                navController = navController,
                startDestination = route,
                modifier = modifier,
                builder = builder
            )
        }
    }
}
