/*
 * Draws the governance list and its dialogs from a view model and state owned by the caller.
 * AllGovernanceList keeps the selected item and three dialog flags. An item's menu button sets the
 * item and opens AlertOptionsDialog; that dialog either opens the item in MAWebView or raises one
 * confirmation flag. ConfirmDialog's Yes then calls setVerified on the view model. The list shows
 * placeholders, an error, an empty note or the items, in that order of priority.
 */
package com.ms.engage.ui.dashboard.ui

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.ms.engage.R
import com.ms.engage.ui.MAWebView
import com.ms.engage.ui.dashboard.viewmodels.GovernanceItem
import com.ms.engage.ui.dashboard.viewmodels.MyGovernanceItemsViewModel
import com.ms.engage.ui.task.siterollupsummary.RollUpSpecLambda
import com.ms.engage.utils.Utility

/** The governance list: the user's items to verify, their options, and the confirmations of a verification. */
class GovernanceListUi {

    /**
     * [adapterList] (placeholders until [isAdapterListInitialized]) under the chosen workspace, which a tap hands to
     * [selectWorkspace]. Scrolled down ([listState]), a button calls [scrollToTop]. An item's options lead to
     * the confirmation of marking it verified or unverified.
     */
    @Composable
    fun AllGovernanceList(
        governanceVM: MyGovernanceItemsViewModel,
        adapterList: ArrayList<GovernanceItem>,
        isAdapterListInitialized: Boolean,
        selectWorkspace: () -> Unit,
        listState: LazyListState,
        scrollToTop: () -> Unit
    ) {
        // Set by an item's menu button and not cleared when the dialogs close, so the dialogs
        // below refer to the last item whose menu was opened.
        val selectedGovernanceItemState = remember { mutableStateOf<GovernanceItem?>(null) }
        val optionsDialogState = remember { mutableStateOf(false) }
        val unverifiedDialogState = remember { mutableStateOf(false) }
        val markAsVerifiedDialogState = remember { mutableStateOf(false) }
        Box(Modifier.fillMaxSize()) {
            Column {
                Row(Modifier.fillMaxWidth().clickable(onClick = selectWorkspace).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // An empty workspace name means all workspaces.
                    Text(governanceVM.workspace.ifEmpty { stringResource(R.string.governance_all_workspaces) }, style = MaterialTheme.typography.titleMedium)
                    Icon(Icons.Filled.ArrowDropDown, null)
                }
                HorizontalDivider()
                // Order matters: the error is checked before the empty note, so a failed load with
                // no items shows the error.
                when {
                    // Placeholder rows while the list is not initialized; this LazyColumn does not
                    // use listState.
                    !isAdapterListInitialized -> LazyColumn { RollUpSpecLambda(27).invoke(this) }
                    governanceVM.error.isNotEmpty() -> Text(governanceVM.error, Modifier.padding(16.dp))
                    adapterList.isEmpty() -> Text(stringResource(R.string.governance_empty), Modifier.padding(16.dp))
                    else -> LazyColumn(state = listState) {
                        items(adapterList.size, key = ItemKeyLookup(adapterList)) {
                            val item = adapterList[it]
                            Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f).padding(vertical = 12.dp)) {
                                    Text(item.name, style = MaterialTheme.typography.titleMedium)
                                    Text(item.workspace, style = MaterialTheme.typography.bodySmall)
                                    // A verified item shows who verified it; otherwise a
                                    // needs-verification note appears, each in its own colour.
                                    Text(
                                        if (item.isVerified) stringResource(R.string.governance_verified_by, item.verifiedBy)
                                        else stringResource(R.string.governance_needs_verification),
                                        color = if (item.isVerified) Color(0xFF2E7D32) else Color(0xFFC62828),
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                                // Stores the item before opening the options, because
                                // AlertOptionsDialog reads it from the same state.
                                IconButton(onClick = {
                                    selectedGovernanceItemState.value = item
                                    optionsDialogState.value = true
                                }) { Icon(Icons.Filled.MoreVert, stringResource(R.string.governance_options)) }
                            }
                            HorizontalDivider()
                        }
                    }
                }
            }
            // Shows once the first row has scrolled out of view.
            if (listState.firstVisibleItemIndex > 0)
                SmallFloatingActionButton(onClick = scrollToTop, modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)) {
                    Icon(Icons.Filled.KeyboardArrowUp, stringResource(R.string.governance_top))
                }
        }
        // With no item picked, the dialogs have nothing to act on, so nothing more is composed.
        val item = selectedGovernanceItemState.value ?: return
        if (optionsDialogState.value) {
            // The second option follows the item's current state: a verified item offers mark
            // unverified, and an unverified one offers mark verified.
            val options = arrayListOf(
                stringResource(R.string.governance_open),
                stringResource(if (item.isVerified) R.string.governance_mark_unverified else R.string.governance_mark_verified)
            )
            // Any choice or outside tap closes only the options dialog. A verify or unverify
            // choice has already raised its confirmation flag, so that dialog takes its place.
            AlertOptionsDialog(options, selectedGovernanceItemState, unverifiedDialogState, markAsVerifiedDialogState) {
                optionsDialogState.value = false
            }
        }
        if (markAsVerifiedDialogState.value)
            // The item's name fills the string's format argument, so the question names the item.
            ConfirmDialog(stringResource(R.string.governance_confirm_verified, item.name), markAsVerifiedDialogState) {
                governanceVM.setVerified(item, true)
            }
        if (unverifiedDialogState.value)
            ConfirmDialog(stringResource(R.string.governance_confirm_unverified, item.name), unverifiedDialogState) {
                governanceVM.setVerified(item, false)
            }
    }

    /**
     * The selected item's [options]: open it in the app's web view, or ask to confirm marking it verified or
     * unverified (the dialog states). Any choice, or a tap outside, calls [onDismissRequest].
     */
    @Composable
    fun AlertOptionsDialog(
        options: ArrayList<String>,
        selectedGovernanceItemState: MutableState<GovernanceItem?>,
        unverifiedDialogState: MutableState<Boolean>,
        markAsVerifiedDialogState: MutableState<Boolean>,
        onDismissRequest: () -> Unit
    ) {
        val context = LocalContext.current
        // With no selection, the dialog draws nothing.
        val item = selectedGovernanceItemState.value ?: return
        // Options are matched by their text against these strings, so each entry in options must
        // come from the same resources. Text that matches none of them only dismisses.
        val open = stringResource(R.string.governance_open)
        val verify = stringResource(R.string.governance_mark_verified)
        val unverify = stringResource(R.string.governance_mark_unverified)
        Dialog(onDismissRequest = onDismissRequest) {
            Card {
                Column(Modifier.padding(vertical = 8.dp)) {
                    Text(item.name, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
                    options.forEach { option ->
                        Text(option, Modifier.fillMaxWidth().clickable {
                            when (option) {
                                // The item's link is appended to the server URL with no separator
                                // added. The web view is asked to show a header bar titled with
                                // the item's name.
                                open -> context.startActivity(
                                    Intent(context, MAWebView::class.java)
                                        .putExtra("url", Utility.getServerUrl(context) + item.mLink)
                                        .putExtra("title", item.name)
                                        .putExtra("showHeaderBar", true)
                                )
                                // Only raises the flag; AllGovernanceList draws the confirmation
                                // when it recomposes.
                                verify -> markAsVerifiedDialogState.value = true
                                unverify -> unverifiedDialogState.value = true
                            }
                            // Runs after every branch, so the options dialog closes even when a
                            // confirmation opens.
                            onDismissRequest()
                        }.padding(16.dp))
                    }
                }
            }
        }
    }

    @Composable
    private fun ConfirmDialog(text: String, state: MutableState<Boolean>, onYes: () -> Unit) {
        AlertDialog(
            onDismissRequest = { state.value = false },
            text = { Text(text) },
            confirmButton = {
                TextButton(onClick = {
                    state.value = false
                    onYes()
                }) { Text(stringResource(R.string.governance_yes)) }
            },
            dismissButton = { TextButton(onClick = { state.value = false }) { Text(stringResource(R.string.governance_no)) } }
        )
    }
}
