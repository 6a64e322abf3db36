package com.ms.engage.ui.dashboard.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/** A page or file the user owns whose content must be verified now and then; [mLink] is its address. */
class GovernanceItem(
    val id: String,
    val name: String,
    val workspace: String,
    val isVerified: Boolean,
    val verifiedBy: String,
    val mLink: String
) {
    companion object {
        fun from(map: Map<*, *>) = GovernanceItem(
            map["id"].toString(), map["name"].toString(), map["workspace"].toString(),
            map["verified"] == true, map["verified_by"]?.toString() ?: "", map["link"].toString()
        )
    }
}

/** The user's governance items from the server, in one workspace or all (""), and their verification. */
class MyGovernanceItemsViewModel : ViewModel() {

    var items by mutableStateOf(ArrayList<GovernanceItem>())
        private set

    /** Whether the first list has come (loading until then). */
    var isInitialized by mutableStateOf(false)
        private set
    var workspaces by mutableStateOf(listOf<String>())
        private set
    var workspace by mutableStateOf("")
        private set
    var error by mutableStateOf("")
        private set

    fun load() {
        RequestUtility.sendRequest(Constants.JSON_GOVERNANCE_ITEMS, 1209, arrayOf(workspace)) { data, message ->
            error = message
            workspaces = (data?.get("workspaces") as? List<*>).orEmpty().map { it.toString() }
            items = (data?.get("items") as? List<*>).orEmpty().mapTo(ArrayList()) { GovernanceItem.from(it as Map<*, *>) }
            isInitialized = true
        }
    }

    /** Lists the items of [name] ("": all workspaces). */
    fun selectWorkspace(name: String) {
        workspace = name
        load()
    }

    /** Marks [item] verified or unverified on the server; the list shows the server's answer. */
    fun setVerified(item: GovernanceItem, verified: Boolean) {
        RequestUtility.sendRequest(Constants.JSON_GOVERNANCE_VERIFY, 1210, arrayOf(item.id, verified.toString())) { data, message ->
            error = message
            val changed = (data?.get("item") as? Map<*, *>)?.let { GovernanceItem.from(it) } ?: return@sendRequest
            items = items.mapTo(ArrayList()) { if (it.id == changed.id) changed else it }
        }
    }
}
