package com.ms.engage.ui.picker.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.ms.engage.Cache.Cache
import com.ms.engage.Cache.Project
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.utils.Constants
import com.ms.engage.utils.Utility

/** The project picker's projects: those the server lists, those the search leaves, and those ticked. */
class SelectProjectViewModel : ViewModel() {

    /** The projects ticked, in the order they were ticked. */
    val selectedProject = mutableStateListOf<Project>()

    /** What the list shows: every project, or those the search matches. */
    val projectList = mutableStateListOf<Project>()

    private var allProjects = listOf<Project>()

    /**
     * Asks the server for the projects of [whichTeam] (only active ones when [activated]); those whose ids are in
     * [selectedIds] (comma-separated) come ticked.
     */
    fun loadProjects(whichTeam: String, activated: Boolean, selectedIds: String) {
        val params = arrayOf(whichTeam, activated.toString())
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", Constants.JSON_PROJECT_LIST, Utility.getCookie(), 950, params, Cache.responseHandler, { transaction ->
                val data = transaction.mResponse.response?.get("data") as? Map<*, *>
                allProjects = (data?.get("projects") as? List<*>).orEmpty().map {
                    val project = it as Map<*, *>
                    Project(project["id"].toString(), project["name"].toString())
                }
                val ids = selectedIds.split(',')
                selectedProject.addAll(allProjects.filter { it.id in ids && it !in selectedProject })
                searchUser("", false)
                null
            }, null, 1)
        )
    }

    /** While [isSearch], the list keeps the projects whose name holds [query]; otherwise it shows them all. */
    fun searchUser(query: String, isSearch: Boolean) {
        projectList.clear()
        projectList.addAll(if (isSearch) allProjects.filter { it.name.contains(query, ignoreCase = true) } else allProjects)
    }
}
