package com.ms.engage.ui.task

/** The task navigation's screens: divisions, a division's regions, a region's stores, a site's tasks. */
sealed class TaskNavList(val route: String) {
    object DivisionalListView : TaskNavList("divisionalList")
    object RegionalListView : TaskNavList("regionalList")
    object StoreListView : TaskNavList("storeList")
    object TaskListView : TaskNavList("taskList")
}
