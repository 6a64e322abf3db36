/*
 * Loads a picker's names once, when the view model is created, and filters them by the last typed
 * text into shown, which Compose reads. The subclasses differ only in the URL they load and the
 * public name they give search.
 */
package com.ms.engage.ui.picker.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.ms.engage.utils.RequestUtility

/** A picker's list as the server gives it ([url]), and the part of it whose names contain the typed text. */
open class SearchListViewModel(url: String) : ViewModel() {
    private var all = emptyList<String>()
    val shown = mutableStateOf(emptyList<String>())
    private var query = ""

    init {
        // The response can arrive after the user has already typed, so the stored query is applied
        // again to the new list. Until then, shown stays empty.
        RequestUtility.sendRequest(url, 0, arrayOf()) { data, _ ->
            all = (data?.get("items") as? List<*>).orEmpty().map { it.toString() }
            search(query)
        }
    }

    protected fun search(query: String) {
        this.query = query
        // The query is trimmed and case is ignored, so a blank query shows every name.
        shown.value = all.filter { it.contains(query.trim(), ignoreCase = true) }
    }
}

class SelectDropDownViewModel : SearchListViewModel("/api/v2/picker/dropdown") {
    fun searchDropDown(query: String) = search(query)
}

class SelectedMilestoneViewModel : SearchListViewModel("/api/v2/picker/milestones") {
    fun searchUser(query: String) = search(query)
}

class SelectPeopleViewModel : SearchListViewModel("/api/v2/picker/people") {
    fun searchUser(query: String) = search(query)
}
