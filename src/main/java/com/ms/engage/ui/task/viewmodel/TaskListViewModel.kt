package com.ms.engage.ui.task.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ms.engage.Cache.AdvancedTask
import com.ms.engage.ui.task.siterollupsummary.LevelDetails
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/**
 * The company's sites and their tasks from the server: a level's sites under a parent, a site's tasks under the
 * chosen status filter, and a site's roll-up (its own task counts with the sites below it). [site] is the site
 * these lists belong to (null for the top level). Null lists are loading.
 */
class TaskListViewModel : ViewModel() {

    var sites by mutableStateOf<List<LevelDetails>?>(null)
        private set
    var site by mutableStateOf<LevelDetails?>(null)
        private set
    var tasks by mutableStateOf<List<AdvancedTask>?>(null)
        private set
    var error by mutableStateOf("")
        private set

    /** The roll-up's summary of its site, in HTML. */
    var summary by mutableStateOf("")
        private set

    /** Which tasks the list shows: "all", "open" or "done". */
    var filter by mutableStateOf("all")

    /** The sites of [level] under [parentId] (every one of the level when it is empty). */
    fun loadSites(level: String, parentId: String) {
        sites = null
        RequestUtility.sendRequest(Constants.JSON_TASK_SITES, 1201, arrayOf(level, parentId)) { data, message ->
            error = message
            site = (data?.get("site") as? Map<*, *>)?.let { LevelDetails.from(it) }
            sites = (data?.get("sites") as? List<*>).orEmpty().map { LevelDetails.from(it as Map<*, *>) }
        }
    }

    /** The tasks of the stores at or under [siteId] that pass the filter. */
    fun loadTasks(siteId: String) {
        tasks = null
        RequestUtility.sendRequest(Constants.JSON_TASK_LIST, 1202, arrayOf(siteId, filter)) { data, message ->
            error = message
            site = (data?.get("site") as? Map<*, *>)?.let { LevelDetails.from(it) }
            tasks = (data?.get("tasks") as? List<*>).orEmpty().map { AdvancedTask.from(it as Map<*, *>) }
        }
    }

    /** Marks [task] done on the server, then lists [siteId]'s tasks again. */
    fun completeTask(task: AdvancedTask, siteId: String) {
        RequestUtility.sendRequest(Constants.JSON_TASK_COMPLETE, 1203, arrayOf(task.id)) { _, message ->
            error = message
            loadTasks(siteId)
        }
    }

    /**
     * [siteId]'s roll-up under [filter]: the site and the sites directly below it, or, with a [level], the sites
     * of that level above or below it.
     */
    fun loadRollUp(siteId: String, filter: String, level: String = "") {
        sites = null
        RequestUtility.sendRequest(Constants.JSON_ROLL_UP_SITE, 1204, arrayOf(siteId, filter, level)) { data, message ->
            error = message
            site = (data?.get("site") as? Map<*, *>)?.let { LevelDetails.from(it) }
            summary = data?.get("summary")?.toString() ?: ""
            sites = (data?.get("sites") as? List<*>).orEmpty().map { LevelDetails.from(it as Map<*, *>) }
        }
    }
}
