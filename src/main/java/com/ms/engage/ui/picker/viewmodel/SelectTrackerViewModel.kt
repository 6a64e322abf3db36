package com.ms.engage.ui.picker.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ms.engage.Cache.Cache
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.utils.Utility

/**
 * The tracker option picker of one question ([columnId]) of a user (0), team (1) or general (2) tracker
 * ([trackerType]): the options picked, and the others the search leaves.
 */
class SelectTrackerViewModel : ViewModel() {

    var columnId = ""

    var trackerType = 0

    val selectedList = mutableStateListOf<TrackerFormOptionsModel>()

    val otherList = mutableStateListOf<TrackerFormOptionsModel>()

    var searchText by mutableStateOf("")
        private set

    /** The options cached for the question, in the cache of its tracker type. */
    private fun cache() = when (trackerType) {
        0 -> Cache.trackerUserOptions
        1 -> Cache.trackerTeamOptions
        else -> Cache.trackerOptions
    }

    /**
     * The question's options: from the cache, else from the server at [url] (then cached). Those named in
     * [defaultValue] (comma-separated) come picked.
     */
    fun loadOptions(url: String, columnId: String, trackerType: Int, defaultValue: String) {
        this.columnId = columnId
        this.trackerType = trackerType
        if (cache().containsKey(columnId)) return preselect(defaultValue)
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", url, Utility.getCookie(), 951, arrayOf(columnId, trackerType.toString()), Cache.responseHandler, { transaction ->
                val data = transaction.mResponse.response?.get("data") as? Map<*, *>
                val options = data?.get("options") as? List<*>
                if (options != null) {
                    cache()[columnId] = options.mapTo(ArrayList()) {
                        val option = it as Map<*, *>
                        TrackerFormOptionsModel(option["id"].toString(), option["name"].toString())
                    }
                }
                preselect(defaultValue)
                null
            }, null, 1)
        )
    }

    private fun preselect(defaultValue: String) {
        val names = defaultValue.split(',').map { it.trim() }
        selectedList.addAll(cache()[columnId].orEmpty().filter { it.name in names && it !in selectedList })
        searchUser("")
    }

    /** The options not picked whose name holds [query]. */
    fun searchUser(query: String) {
        searchText = query
        otherList.clear()
        otherList.addAll(cache()[columnId].orEmpty().filter { it !in selectedList && it.name.contains(query, ignoreCase = true) })
    }
}
