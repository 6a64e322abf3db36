package com.ms.engage.ui.picker.viewmodel

import com.ms.engage.Cache.Project

/** A screen that opens the project picker: it is handed the projects picked, and whether the picker was submitted. */
interface SelectProjectCallBack {
    fun setSelectedProjectList(projects: List<Project>, isSubmit: Boolean)
}
