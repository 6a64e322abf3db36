/*
 * Packs the arguments for one of two tracker composables into shared slots and replays them in
 * Content: the list form renders ShowListProjectUI, and the dialog form renders TrackerDialogUI.
 * Each slot holds a different type per mode, so the public constructors fix the mode that tells
 * Content how to cast the slots back.
 */
package com.ms.engage.ui.picker

import androidx.compose.runtime.Composable

import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel

import java.io.Serializable
import androidx.compose.runtime.Composer
import kotlin.Unit

/**
 * Private, so only the two constructors below set mode, always to 0 or 1; reading a slot with the
 * other mode's cast would throw ClassCastException.
 */
class TrackerDialogContent private constructor(
    val mode: Int,
    val listOrCloseDialog: Any,
    val otherOrUrl: Serializable,
    val flag: Boolean,
    val number: Int,
    val viewModelOrColumnId: Any?,
    val functionOrDefaultValue: Any,
    val changedOrValue: Int,
    val defaultOrChanged: Int
) {

    constructor(
        selectedList: ArrayList<TrackerFormOptionsModel>,
        other: ArrayList<TrackerFormOptionsModel>,
        flag: Boolean,
        number: Int,
        viewModel: SelectTrackerViewModel?,
        function: (Boolean, TrackerFormOptionsModel) -> Unit,
        changed: Int,
        defaults: Int
    ) : this(0, selectedList, other, flag, number, viewModel, function, changed, defaults)

    /**
     * Arguments are reordered here: value goes to changedOrValue and changed to defaultOrChanged,
     * while columnId and defaultValue fill the view model and function slots.
     */
    constructor(
        closeDialog: () -> Unit,
        number: Int,
        url: String,
        value: Int,
        columnId: String,
        flag: Boolean,
        defaultValue: String,
        changed: Int
    ) : this(1, closeDialog, url, flag, number, columnId, defaultValue, value, changed)

    // Content draws the composable chosen by the
    // mode flag. Mode 0 provides the listing path,
    // and mode 1 provides the dialog wrapper path.
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (mode) {
            0 -> ShowListProjectUI(
                listOrCloseDialog as ArrayList<TrackerFormOptionsModel>,
                otherOrUrl as ArrayList<TrackerFormOptionsModel>,
                flag,
                number,
                viewModelOrColumnId as SelectTrackerViewModel?,
                functionOrDefaultValue as (Boolean, TrackerFormOptionsModel) -> Unit
            )
            else -> TrackerDialogUI(
                listOrCloseDialog as () -> Unit,
                number,
                otherOrUrl as String,
                changedOrValue,
                viewModelOrColumnId as String,
                flag,
                functionOrDefaultValue as String
            )
        }
    }
}
