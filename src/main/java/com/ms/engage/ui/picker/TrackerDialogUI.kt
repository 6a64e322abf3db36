package com.ms.engage.ui.picker

import app.ui.dispatch.ActionDispatcher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ms.engage.R
import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel

/**
 * The option picker of a tracker question ([columnId]) of tracker type [trackerType], whose options come from
 * [url]: a search box, the options picked, the others, and an option to add when the search names none. With
 * [allowMultiple] several options may be picked, at most [maxSelected] (0: any number), and Done closes;
 * otherwise a tap picks one option and closes. [defaultValue] names the options already picked (comma-separated).
 */
@Composable
fun TrackerDialogUI(
    closeDialog: () -> Unit,
    maxSelected: Int,
    url: String,
    trackerType: Int,
    columnId: String,
    allowMultiple: Boolean,
    defaultValue: String
) {
    val context = LocalContext.current
    val viewModel: SelectTrackerViewModel = viewModel()
    val textField = remember { mutableStateOf("") }
    LaunchedEffect(columnId) { viewModel.loadOptions(url, columnId, trackerType, defaultValue) }
    val onClick = TrackerOptionClickHandler(allowMultiple, context, trackerType, columnId, closeDialog, textField, viewModel, 0)
    val query = textField.value.trim()
    val canAdd = query.isNotEmpty() && (viewModel.selectedList + viewModel.otherList).none { it.name.equals(query, ignoreCase = true) }
    Dialog(onDismissRequest = closeDialog) {
        Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(16.dp)) {
            OutlinedTextField(
                value = textField.value,
                onValueChange = { ActionDispatcher(7, textField, viewModel).invoke(it) },
                placeholder = { Text(stringResource(R.string.str_search)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Column(Modifier.weight(1f, fill = false)) {
                TrackerDialogContent(
                    ArrayList(viewModel.selectedList), ArrayList(viewModel.otherList), canAdd,
                    if (allowMultiple) maxSelected else 0, viewModel, onClick, 0, 0
                ).Content()
            }
            if (allowMultiple) {
                TextButton(onClick = closeDialog, modifier = Modifier.align(Alignment.End)) { Text(stringResource(R.string.done)) }
            }
        }
    }
}

/**
 * The picked options ([selectedList]) above the others ([otherList]); with [canAdd], the search text as a new option
 * to add. [maxSelected] and [viewModel] go to each row; [onOptionClick] hears a row's tap.
 */
@Composable
fun ShowListProjectUI(
    selectedList: ArrayList<TrackerFormOptionsModel>,
    otherList: ArrayList<TrackerFormOptionsModel>,
    canAdd: Boolean,
    maxSelected: Int,
    viewModel: SelectTrackerViewModel? = null,
    onOptionClick: (Boolean, TrackerFormOptionsModel) -> Unit
) {
    LazyColumn {
        items(selectedList.size) { with(TrackerItemsRenderer(selectedList, onOptionClick, maxSelected, viewModel, 0)) { Content(it) } }
        items(otherList.size) { with(TrackerItemsRenderer(otherList, onOptionClick, maxSelected, viewModel, 1)) { Content(it) } }
        if (canAdd && viewModel != null) {
            item { ShowTrackerUI(false, TrackerFormOptionsModel("", viewModel.searchText.trim()), onOptionClick, maxSelected, viewModel) }
        }
    }
}

/**
 * One option of the picker. Tapping a picked option unpicks it; tapping another picks it and keeps it among the
 * question's options. Once [maxSelected] options are picked (when it is above 0), the others can't be tapped.
 */
@Composable
fun ShowTrackerUI(
    isSelected: Boolean,
    model: TrackerFormOptionsModel,
    onOptionClick: (Boolean, TrackerFormOptionsModel) -> Unit,
    maxSelected: Int,
    viewModel: SelectTrackerViewModel?
) {
    val enabled = isSelected || maxSelected <= 0 || viewModel == null || viewModel.selectedList.size < maxSelected
    val onClick: () -> Unit = if (isSelected) { { onOptionClick(false, model) } } else TrackerOptionSaveAction(false, onOptionClick, model, viewModel)
    Row(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick)) {
        PickerContentLambda(0, isSelected, 0, model).Content()
    }
}

/** An option's name with a box ticked when it is picked. */
@Composable
fun TrackerOptionRow(model: TrackerFormOptionsModel, isSelected: Boolean) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Checkbox(checked = isSelected, onCheckedChange = null, modifier = Modifier.padding(8.dp))
        Text(model.name)
    }
}
