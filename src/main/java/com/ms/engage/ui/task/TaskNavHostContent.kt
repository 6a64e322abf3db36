package com.ms.engage.ui.task

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.ms.engage.ui.picker.OnBoardingNavGraphBuilder
import com.ms.engage.ui.task.viewmodel.OnBoardingJourneyViewModel
import com.ms.engage.widget.MAToolBar
import androidx.compose.runtime.Composer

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
) {

    @Composable
    fun Content(values: PaddingValues) {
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
