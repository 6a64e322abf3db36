package com.ms.engage.ui.picker.viewmodel

import com.ms.engage.Cache.Project

/** A screen that opens the project picker: it is handed the projects picked, with the picker's flag. */
interface SelectProjectCallBack {
    fun setSelectedProjectList(projects: List<Project>, flag: Boolean)
}
