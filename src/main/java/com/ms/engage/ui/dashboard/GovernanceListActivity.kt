/*
 * Hosts the governance list. It loads the view model's items once, then composes a toolbar, the
 * list from GovernanceListUi and a workspace chooser. The list's scroll state lives here so the
 * list's top button can animate back to the first item. A boolean state shows the chooser, and the
 * chooser's pick goes to the view model.
 */
package com.ms.engage.ui.dashboard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ms.engage.R
import com.ms.engage.ui.dashboard.ui.GovernanceListUi
import com.ms.engage.ui.dashboard.viewmodels.MyGovernanceItemsViewModel
import com.ms.engage.widget.MAToolBar
import kotlinx.coroutines.launch

/** The user's governance items: choose a workspace, verify items. */
class GovernanceListActivity : ComponentActivity() {

    private val viewModel: MyGovernanceItemsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model survives configuration changes, so a recreated activity does not reload
        // once the model is initialized.
        if (!viewModel.isInitialized) viewModel.load()
        val headerBar = MAToolBar(this)
        headerBar.title = getString(R.string.governance_title)
        setContent {
            MaterialTheme {
                val ui = remember { GovernanceListUi() }
                val listState = rememberLazyListState()
                val scope = rememberCoroutineScope()
                var choosingWorkspace by remember { mutableStateOf(false) }
                Scaffold(topBar = { headerBar.Content() }) { padding ->
                    Column(Modifier.padding(padding)) {
                        // The chooser callback only opens the dialog. The scroll callback runs
                        // animateScrollToItem(0) in a coroutine tied to this composition.
                        ui.AllGovernanceList(
                            viewModel, viewModel.items, viewModel.isInitialized, { choosingWorkspace = true }, listState,
                            { scope.launch { listState.animateScrollToItem(0) } }
                        )
                    }
                }
                if (choosingWorkspace)
                    // The empty name heads the list and stands for all workspaces; it is shown
                    // with that label and passed to selectWorkspace as "". There is no confirm
                    // button, so either a pick or a dismissal closes the dialog.
                    AlertDialog(
                        onDismissRequest = { choosingWorkspace = false },
                        confirmButton = {},
                        title = { Text(stringResource(R.string.governance_choose_workspace)) },
                        text = {
                            Column {
                                (listOf("") + viewModel.workspaces).forEach { name ->
                                    Text(name.ifEmpty { stringResource(R.string.governance_all_workspaces) }, Modifier.fillMaxWidth().clickable {
                                        // The dialog closes on any pick, including the workspace
                                        // already chosen.
                                        choosingWorkspace = false
                                        viewModel.selectWorkspace(name)
                                    }.padding(12.dp))
                                }
                            }
                        }
                    )
            }
        }
    }
}
