/*
 * Binds an option list, a selection callback, a number and an optional view model, so a lazy list
 * can draw each row by index through Content. Mode only decides the leading boolean given to
 * ShowTrackerUI, and every other argument passes through unchanged.
 */
package com.ms.engage.ui.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel

import java.util.ArrayList
import androidx.compose.runtime.Composer
import kotlin.Unit

class TrackerItemsRenderer(
    val options: ArrayList<TrackerFormOptionsModel>,
    val function: (Boolean, TrackerFormOptionsModel) -> Unit,
    val number: Int,
    val viewModel: SelectTrackerViewModel?,
    val mode: Int
) {

    // Content(index) renders the
    // TrackerFormOptionsModel at the given index with ShowTrackerUI;
    // mode 0 passes true as its first flag, other modes pass false.
    @Composable
    fun LazyItemScope.Content(index: Int) {
        when (mode) {
            0 -> {
                // options[index] throws IndexOutOfBoundsException when index is outside the list,
                // so the lazy list's item count must match options.size.
                val trackerFormOptionsModel = options[index]
                ShowTrackerUI(true, trackerFormOptionsModel, function, number, viewModel)
            }
            else -> {
                val trackerFormOptionsModel = options[index]
                ShowTrackerUI(false, trackerFormOptionsModel, function, number, viewModel)
            }
        }
    }
}
