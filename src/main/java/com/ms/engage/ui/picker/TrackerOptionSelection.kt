package com.ms.engage.ui.picker

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel

object TrackerOptionSelection {

    /**
     * An option tapped in the tracker option picker. With [allowMultiple] it joins ([isSelected]) or leaves the
     * view model's picks and the search box [textField] empties; otherwise it becomes the only pick and the dialog
     * closes. The picks stay in the view model for the screen that opened the picker.
     */
    @Suppress("UNCHECKED_CAST")
    fun applySelection(
        allowMultiple: Boolean,
        context: Context,
        trackerType: Int,
        columnId: String,
        closeDialog: () -> Unit,
        textField: MutableState<*>,
        viewModel: SelectTrackerViewModel,
        isSelected: Boolean,
        item: TrackerFormOptionsModel
    ) {
        if (!allowMultiple) {
            viewModel.selectedList.clear()
            if (isSelected) viewModel.selectedList.add(item)
            closeDialog()
            return
        }
        if (!isSelected) viewModel.selectedList.remove(item)
        else if (item !in viewModel.selectedList) viewModel.selectedList.add(item)
        (textField as MutableState<String>).value = ""
        viewModel.searchUser("")
    }
}
