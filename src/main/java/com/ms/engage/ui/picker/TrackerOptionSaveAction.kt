/*
 * Builds a no-argument click action in one of two forms, each constructor fixing the mode. The
 * tracker form marks an option selected through its callback and records it in the Cache option
 * list for the view model's column. The week day form produces a new selection list and hands it
 * to a callback. Slots are typed per mode and cast back in invoke.
 */
package com.ms.engage.ui.picker

import com.ms.engage.Cache.Cache
import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel
import com.ms.masharemodule.model.WeekDayModel

import kotlin.Unit

/**
 * Private, so only the constructors below set mode: 1 for week days and 0 for tracker options.
 */
class TrackerOptionSaveAction private constructor(
    val mode: Int,
    val listOrFunction: Any,
    val callbackOrModel: Any,
    val isSelected: Boolean,
    val weekDayOrViewModel: Any?
) : Function0<Unit> {

    constructor(
        selectedOptions: List<String>,
        onSelectionChanged: (List<String>) -> Unit,
        isSelected: Boolean,
        weekDay: WeekDayModel
    ) : this(1, selectedOptions, onSelectionChanged, isSelected, weekDay)

    constructor(
        isSelected: Boolean,
        function: (Boolean, TrackerFormOptionsModel) -> Unit,
        trackerModel: TrackerFormOptionsModel,
        viewModel: SelectTrackerViewModel?
    ) : this(0, function, trackerModel, isSelected, viewModel)

    // Mode 0 reports an unselected option through the callback and adds it
    // to the cached options of the column for the view model's tracker type.
    // Other modes add or remove the week day value on a copy of the
    // selection and pass the non-null values to the callback.
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val function = listOrFunction as (Boolean, TrackerFormOptionsModel) -> Unit
                val trackerFormOptionsModel = callbackOrModel as TrackerFormOptionsModel
                // Only an unselected option triggers anything; an already selected one leaves both
                // the callback and the cache untouched.
                if (!isSelected) {
                    function(true, trackerFormOptionsModel)
                    val selectTrackerViewModel = weekDayOrViewModel as SelectTrackerViewModel?
                    if (selectTrackerViewModel != null && selectTrackerViewModel.columnId.length > 0) {
                        val trackerType = selectTrackerViewModel.trackerType
                        // Tracker type 0 uses trackerUserOptions, 1 uses trackerTeamOptions and 2
                        // uses trackerOptions; any other type updates no cache.
                        if (trackerType != 0) {
                            if (trackerType != 1) {
                                if (trackerType == 2) {
                                    val generalOptions = Cache.trackerOptions[selectTrackerViewModel.columnId]
                                    // No list is created for a column without one, and the
                                    // contains check, which relies on the model's equals, keeps
                                    // the option from being added twice.
                                    if (generalOptions != null && !generalOptions.contains(trackerFormOptionsModel)) {
                                        generalOptions.add(trackerFormOptionsModel)
                                    }
                                    // The list is put back under the same columnId only when one
                                    // was found.
                                    generalOptions?.let { Cache.trackerOptions.put(selectTrackerViewModel.columnId, it) }
                                }
                            } else {
                                val teamOptions = Cache.trackerTeamOptions[selectTrackerViewModel.columnId]
                                if (teamOptions != null && !teamOptions.contains(trackerFormOptionsModel)) {
                                    teamOptions.add(trackerFormOptionsModel)
                                }
                                teamOptions?.let { Cache.trackerTeamOptions.put(selectTrackerViewModel.columnId, it) }
                            }
                        } else {
                            val userOptions = Cache.trackerUserOptions[selectTrackerViewModel.columnId]
                            if (userOptions != null && !userOptions.contains(trackerFormOptionsModel)) {
                                userOptions.add(trackerFormOptionsModel)
                            }
                            userOptions?.let { Cache.trackerUserOptions.put(selectTrackerViewModel.columnId, it) }
                        }
                    }
                }
            }
            else -> {
                val list = listOrFunction as List<String>
                val selectionCallback = callbackOrModel as (List<String>) -> Unit
                val weekDay = weekDayOrViewModel as WeekDayModel
                // toMutableList gives a new list, so the caller's list is left as it was. Example:
                // list [a] with week day value b unselected gives [a, b]; with value a selected it
                // gives [].
                val mutableList = list.toMutableList()
                if (isSelected) {
                    // remove drops only the first matching entry, so a duplicated value would
                    // leave one copy behind.
                    mutableList.remove(weekDay.value)
                } else {
                    // The !! throws NullPointerException if the week day has no value when adding.
                    mutableList.add(weekDay.value!!)
                }
                selectionCallback(mutableList.filterNotNull())
            }
        }
    }
}
