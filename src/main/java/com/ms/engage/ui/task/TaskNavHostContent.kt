/*
 * Hosts the task screens inside a Compose layout. Content pads the host by the given insets,
 * starts it on the task list route and hands graph construction to an OnBoardingNavGraphBuilder
 * made from the constructor values. Destinations reached through navController resolve against
 * this graph.
 */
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
 * Holds the values the graph builder needs, so a caller can build them once and call Content later
 * from a scaffold body.
 */
class TaskNavHostContent(
    val navController: NavHostController,
    val userId: String,
    val isSelf: Boolean,
    val viewModel: OnBoardingJourneyViewModel,
    val isReadOnly: Boolean,
    val headerBar: MAToolBar,
    val userName: String,
    val journeyTitle: String
) {

    @Composable
    fun Content(values: PaddingValues) {
        val modifier = Modifier.padding(values)
        val route = TaskNavList.TaskListView.route
        // A fresh builder is made on each composition of Content, from the values this object was
        // constructed with.
        val builder = OnBoardingNavGraphBuilder(userId, isSelf, viewModel, isReadOnly, headerBar, userName, journeyTitle)
        NavHost(
            navController = navController,
            startDestination = route,
            modifier = modifier,
            builder = builder
        )
    }
}
