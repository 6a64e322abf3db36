/*
 * Hosts a searchable list picker whose view model is chosen by the "kind" extra. Each edit of the
 * search field goes through an ActionDispatcher built from the kind, the query state and that view
 * model. The list shows the view model's shown strings.
 */
package com.ms.engage.ui.picker

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.dispatch.ActionDispatcher
import com.ms.engage.ui.picker.locationpicker.SelectLocationPickerViewModel
import com.ms.engage.ui.picker.viewmodel.SearchListViewModel
import com.ms.engage.ui.picker.viewmodel.SelectDropDownViewModel
import com.ms.engage.ui.picker.viewmodel.SelectPeopleViewModel
import com.ms.engage.ui.picker.viewmodel.SelectedMilestoneViewModel

/** The dropdown (kind 3), milestone (4), people (5) and location (8) pickers: a search box over their list. */
class SearchPickerActivity : ComponentActivity() {
    /**
     * This is a plain field, so a recreated activity starts with an empty query.
     */
    private val query = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, kind 3 and the dropdown view model are used; any unlisted kind also
        // falls back to the dropdown view model.
        val kind = intent.getIntExtra(KIND, 3)
        val viewModel: SearchListViewModel = when (kind) {
            4 -> viewModels<SelectedMilestoneViewModel>().value
            5 -> viewModels<SelectPeopleViewModel>().value
            8 -> viewModels<SelectLocationPickerViewModel>().value
            else -> viewModels<SelectDropDownViewModel>().value
        }
        val search = ActionDispatcher(kind, query, viewModel)
        setContent {
            Column {
                // The field shows query.value, so typed text appears only once the dispatcher
                // writes it there.
                TextField(query.value, { search(it) }, Modifier.fillMaxWidth(), placeholder = { Text("Search") })
                LazyColumn { items(viewModel.shown.value) { Text(it, Modifier.padding(16.dp, 12.dp)) } }
            }
        }
    }

    companion object {
        /**
         * Intent extra key read in onCreate.
         */
        const val KIND = "kind"
    }
}
