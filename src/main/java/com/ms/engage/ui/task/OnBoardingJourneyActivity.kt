/*
 * Hosts the onboarding journey screens. It reads the launch extras, builds a toolbar and a view
 * model, and passes them with a nav controller to TaskNavHostContent inside a Scaffold.
 */
package com.ms.engage.ui.task

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.navigation.compose.rememberNavController
import com.ms.engage.ui.task.viewmodel.OnBoardingJourneyViewModel
import com.ms.engage.widget.MAToolBar

/**
 * A user's onboarding journey: extras "userId", "userName", "isSelf" (the user's own), "isReadOnly" (tasks can't
 * be ticked) and "journeyTitle".
 */
class OnBoardingJourneyActivity : ComponentActivity() {

    /**
     * by viewModels() scopes the view model to the activity, so the journey's screens share it and
     * it survives configuration changes.
     */
    private val viewModel: OnBoardingJourneyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One toolbar instance serves both as the Scaffold's top bar and as the toolbar handed to
        // the nav content.
        val headerBar = MAToolBar(this)
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                // Missing string extras fall back to empty strings, isSelf defaults to true and
                // isReadOnly to false.
                Scaffold(topBar = { headerBar.Content() }) { padding ->
                    TaskNavHostContent(
                        navController,
                        intent.getStringExtra("userId") ?: "",
                        intent.getBooleanExtra("isSelf", true),
                        viewModel,
                        intent.getBooleanExtra("isReadOnly", false),
                        headerBar,
                        intent.getStringExtra("userName") ?: "",
                        intent.getStringExtra("journeyTitle") ?: ""
                    ).Content(padding)
                }
            }
        }
    }
}
