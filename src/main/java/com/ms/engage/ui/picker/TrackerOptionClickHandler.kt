/*
 * Turns a tracker option click into a (Boolean, TrackerFormOptionsModel) callback that forwards
 * the selection state and item, along with the stored context, column, close callback, text field
 * and view model, to TrackerOptionSelection.applySelection.
 */
package com.ms.engage.ui.picker

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel

import kotlin.Unit

class TrackerOptionClickHandler(
    val allowMultiple: Boolean,
    val context: Context,
    val trackerType: Int,
    val columnId: String,
    val closeDialog: () -> Unit,
    val textField: MutableState<*>,
    val viewModel: SelectTrackerViewModel,
    val mode: Int
) : Function2<Boolean, TrackerFormOptionsModel, Unit> {

    override fun invoke(isSelected: Boolean, item: TrackerFormOptionsModel) {
        // Both branches make the identical call, so mode does not change the outcome.
        when (mode) {
            0 -> TrackerOptionSelection.applySelection(allowMultiple, context, trackerType, columnId, closeDialog, textField, viewModel, isSelected, item)
            else -> TrackerOptionSelection.applySelection(allowMultiple, context, trackerType, columnId, closeDialog, textField, viewModel, isSelected, item)
        }
    }
}
