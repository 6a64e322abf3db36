/*
 * Runs the task navigation and its status filter. TaskNavActivity builds a shared toolbar and a
 * nav host whose graph TaskNavLambda fills, and the toolbar shows a filter button while the task
 * list flags itself through currentView. The filter button launches TaskFilterActivity with the
 * view model's current filter. That activity returns the picked status under STATUS, and the
 * result callback writes it into the view model, whose filter change the task list reloads on.
 */
package com.ms.engage.ui.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.ms.engage.R
import com.ms.engage.ui.task.viewmodel.TaskListViewModel
import com.ms.engage.widget.MAToolBar
import com.ms.engage.widget.MegaMenu

/**
 * The task navigation: divisions, a division's regions, a region's stores, a store's tasks ("projectId": the
 * task list's site when none is chosen). The header offers the mega menu, and the filter while tasks show.
 */
class TaskNavActivity : ComponentActivity() {

    /**
     * The view model is scoped to the activity, so the filter written by the result callback is
     * there when the task list recomposes after the filter screen closes.
     */
    private val viewModel: TaskListViewModel by viewModels()

    /**
     * registerForActivityResult has to be called before the activity starts, so it runs as a field
     * initializer. A result without data, as when the filter screen is left with back, leaves the
     * filter as it was.
     */
    private val startForFilterResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(TaskFilterActivity.STATUS)?.let { viewModel.filter = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val headerBar = MAToolBar(this)
        // A missing extra becomes an empty string and is passed on into the navigation graph.
        val projectId = intent.getStringExtra("projectId") ?: ""
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                // The flag is remembered across recompositions so the header and TaskListUI read
                // and write the same one.
                val currentView = remember { mutableStateOf(false) }
                Scaffold(topBar = {
                    headerBar.Content {
                        if (currentView.value)
                            TextButton(onClick = { startForFilterResult.launch(TaskFilterActivity.intent(this@TaskNavActivity, viewModel.filter)) }) {
                                Text(stringResource(R.string.task_filter))
                            }
                        IconButton(onClick = { MegaMenu.show(this@TaskNavActivity) }) { Icon(Icons.Filled.Menu, stringResource(R.string.mega_menu)) }
                    }
                }) { padding ->
                    NavHost(navController, TaskNavList.DivisionalListView.route, Modifier.padding(padding)) {
                        // The start destination is the division list, and TaskNavLambda adds the
                        // routes to the graph.
                        TaskNavLambda(startForFilterResult, currentView, navController, viewModel, headerBar, projectId, true).invoke(this)
                    }
                }
            }
        }
    }
}

/** Chooses which tasks the task list shows: all, open or done; hands the choice back as [STATUS]. */
class TaskFilterActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the activity is launched without the extra, and then no choice shows
        // as selected.
        val current = intent.getStringExtra(STATUS)
        // Each pair links the status string handed back to the caller with its label, and the task
        // list treats "all" as showing every task.
        val choices = listOf("all" to R.string.task_filter_all, "open" to R.string.task_filter_open, "done" to R.string.task_filter_done)
        setContent {
            MaterialTheme {
                Column(Modifier.padding(vertical = 16.dp)) {
                    Text(stringResource(R.string.task_filter), Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
                    choices.forEach { (status, label) ->
                        Row(
                            Modifier.fillMaxWidth().clickable {
                                // Only a tap on a choice returns RESULT_OK with data, while
                                // leaving with back returns no data, so the caller's filter stays
                                // as it was.
                                setResult(Activity.RESULT_OK, Intent().putExtra(STATUS, status))
                                finish()
                            }.padding(horizontal = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // onClick is null, so the row's clickable handles every tap and the
                            // button only shows the state.
                            RadioButton(selected = status == current, onClick = null)
                            Text(stringResource(label), Modifier.padding(12.dp))
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val STATUS = "status"

        /**
         * Building the intent here keeps the extra's key the same as the one read in onCreate and
         * in TaskNavActivity's result handler.
         */
        fun intent(context: Context, status: String): Intent = Intent(context, TaskFilterActivity::class.java).putExtra(STATUS, status)
    }
}
