/*
 * Shows a Compose Dialog whose body receives every state holder, the view model, two mutable
 * references and the coroutine scope, all passed through unchanged. The caller creates and owns
 * these holders. The same MutableState objects and ObjectRef cells are handed on, so anything the
 * dialog body writes into them is seen by the caller, and Compose recomposes wherever those values
 * are read. Dismissing the dialog goes through a SheetDismissAction built around sheetVisible, not
 * through the body.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.LocalDate

/**
 * Holds state but adds no logic: none of the MutableState holders is read or changed in this
 * class, only forwarded. selectedDateRef and eventRef are ObjectRef cells whose element can be
 * reassigned. Because both the caller and the dialog body hold the same cell, each sees the
 * current LocalDate or event, and either may be null.
 */
class CalendarBottomSheetContent(
    val sheetVisible: MutableState<Boolean>,
    val dialogVisible: MutableState<Boolean>,
    val titleState: MutableState<String>,
    val dateState: MutableState<String>,
    val timeState: MutableState<String>,
    val locationState: MutableState<String>,
    val descriptionState: MutableState<String>,
    val reminderState: MutableState<String>,
    val recurrenceState: MutableState<String>,
    val attendeeState: MutableState<String>,
    val resourceState: MutableState<String>,
    val onlineState: MutableState<String>,
    val typeState: MutableState<String>,
    val whereState: MutableState<String>,
    val rsvpState: MutableState<String>,
    val tooltipState: MutableState<String>,
    val pickerState: MutableState<String>,
    val startPickerState: MutableState<String>,
    val endPickerState: MutableState<String>,
    val recurrenceEndState: MutableState<String>,
    val expandedTypeState: MutableState<Boolean>,
    val expandedWhereState: MutableState<Boolean>,
    val expandedResourceState: MutableState<Boolean>,
    val expandedOnlineState: MutableState<Boolean>,
    val expandedRsvpState: MutableState<Boolean>,
    val expandedAlertState: MutableState<Boolean>,
    val expandedBusyState: MutableState<Boolean>,
    val expandedColorState: MutableState<Boolean>,
    val expandedPriorityState: MutableState<Boolean>,
    val expandedPrivacyState: MutableState<Boolean>,
    val expandedShowAsState: MutableState<Boolean>,
    val expandedCategoryState: MutableState<Boolean>,
    val expandedFolderState: MutableState<Boolean>,
    val expandedGroupState: MutableState<Boolean>,
    val expandedOptionState: MutableState<Boolean>,
    val expandedSourceState: MutableState<Boolean>,
    val expandedTargetState: MutableState<Boolean>,
    val expandedMoreState: MutableState<Boolean>,
    val showStartPicker: MutableState<Boolean>,
    val showEndPicker: MutableState<Boolean>,
    val showRecurrencePicker: MutableState<Boolean>,
    val showTooltip: MutableState<Boolean>,
    val viewModel: CalenderViewModel,
    val selectedDateRef: Ref.ObjectRef<LocalDate?>,
    val eventRef: Ref.ObjectRef<EventDetailsHashModel?>,
    val coroutineScope: CoroutineScope,
) {
    // Must be called from a composable context. Each call composes one Dialog, which Compose shows
    // in its own window above the current content rather than inside the caller's layout.
    @Composable
    fun Content(columnScope: ColumnScope) {
        // The Dialog is shown whenever Content is composed, because nothing here checks
        // sheetVisible or dialogVisible first. Hiding it depends on the caller no longer composing
        // Content.
        Dialog(

            onDismissRequest =
                remember(sheetVisible) {
                    // Remembered with the sheetVisible holder as its key, not the holder's current
                    // value. The same dismiss callback therefore survives recompositions and is
                    // rebuilt only if a different holder is passed. The body content below is not
                    // remembered and is rebuilt on each composition.
                    SheetDismissAction(sheetVisible, 16)
                },
            content =
                SecretTeamSelectionComposable(
                    sheetVisible = sheetVisible,
                    dialogVisible = dialogVisible,
                    titleState = titleState,
                    dateState = dateState,
                    timeState = timeState,
                    locationState = locationState,
                    descriptionState = descriptionState,
                    reminderState = reminderState,
                    recurrenceState = recurrenceState,
                    attendeeState = attendeeState,
                    resourceState = resourceState,
                    onlineState = onlineState,
                    typeState = typeState,
                    whereState = whereState,
                    rsvpState = rsvpState,
                    tooltipState = tooltipState,
                    pickerState = pickerState,
                    startPickerState = startPickerState,
                    endPickerState = endPickerState,
                    recurrenceEndState = recurrenceEndState,
                    expandedTypeState = expandedTypeState,
                    expandedWhereState = expandedWhereState,
                    expandedResourceState = expandedResourceState,
                    expandedOnlineState = expandedOnlineState,
                    expandedRsvpState = expandedRsvpState,
                    expandedAlertState = expandedAlertState,
                    expandedBusyState = expandedBusyState,
                    expandedColorState = expandedColorState,
                    expandedPriorityState = expandedPriorityState,
                    expandedPrivacyState = expandedPrivacyState,
                    expandedShowAsState = expandedShowAsState,
                    expandedCategoryState = expandedCategoryState,
                    expandedFolderState = expandedFolderState,
                    expandedGroupState = expandedGroupState,
                    expandedOptionState = expandedOptionState,
                    expandedSourceState = expandedSourceState,
                    expandedTargetState = expandedTargetState,
                    expandedMoreState = expandedMoreState,
                    showStartPicker = showStartPicker,
                    showEndPicker = showEndPicker,
                    showRecurrencePicker = showRecurrencePicker,
                    showTooltip = showTooltip,
                    viewModel = viewModel,
                    selectedDateRef = selectedDateRef,
                    eventRef = eventRef,
                    coroutineScope = coroutineScope,
                ),
        )
    }
}
