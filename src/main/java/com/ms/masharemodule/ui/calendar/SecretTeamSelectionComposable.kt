/*
 * Builds the composable content for the secret team selection popup. The content pairs a submit
 * action, made from all the passed states and refs, with a dismiss action tied to the first state,
 * and shows the team list currently held in teamListRef. The invoke overload lets the bottom sheet
 * pass its own named states, which it forwards to create slot for slot.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The casts to MutableState<Any?> and MutableState<Boolean> are unchecked and erased at runtime,
 * so a state holding the wrong type fails only where its value is read. Through invoke,
 * sheetVisible fills the popupState slot and is the state that SheetDismissAction(…, 17) is built
 * around. selectedDateRef fills the teamListRef slot, so its element is the list the popup shows.
 * eventRef fills the selectionRef slot.
 */
object SecretTeamSelectionComposable {

    /**
     * The states, refs and scope go to AddEventSubmitAction2 in this exact order. Reordering them
     * changes which state each slot receives. onDismiss is remembered per popupState, so a new
     * SheetDismissAction(popupState, 17) is made only when popupState changes. onSecretSubmit is
     * rebuilt on every recomposition. teamListRef.element is read when this composes, so a later
     * assignment shows only after the next recomposition.
     */
    @Suppress("UNCHECKED_CAST")
    fun create(
        popupState: MutableState<*>,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        stateD: MutableState<*>,
        stateE: MutableState<*>,
        stateF: MutableState<*>,
        stateG: MutableState<*>,
        stateH: MutableState<*>,
        stateI: MutableState<*>,
        stateJ: MutableState<*>,
        stateK: MutableState<*>,
        stateL: MutableState<*>,
        stateM: MutableState<*>,
        stateN: MutableState<*>,
        stateO: MutableState<*>,
        stateP: MutableState<*>,
        stateQ: MutableState<*>,
        stateR: MutableState<*>,
        stateS: MutableState<*>,
        stateT: MutableState<*>,
        stateU: MutableState<*>,
        stateV: MutableState<*>,
        stateW: MutableState<*>,
        stateX: MutableState<*>,
        stateY: MutableState<*>,
        stateZ: MutableState<*>,
        stateAA: MutableState<*>,
        stateAB: MutableState<*>,
        stateAC: MutableState<*>,
        stateAD: MutableState<*>,
        stateAE: MutableState<*>,
        stateAF: MutableState<*>,
        stateAG: MutableState<*>,
        stateAH: MutableState<*>,
        stateAI: MutableState<*>,
        stateAJ: MutableState<*>,
        stateAK: MutableState<*>,
        stateAL: MutableState<*>,
        stateAM: MutableState<*>,
        stateAN: MutableState<*>,
        stateAO: MutableState<*>,
        viewModel: CalenderViewModel,
        teamListRef: Ref.ObjectRef<List<AttendeesTeamModel>>,
        selectionRef: Ref.ObjectRef<Any?>,
        coroutineScope: CoroutineScope
    ): @Composable () -> Unit = {
        // AddEventSubmitAction2 holds each state as it was captured, whatever its value type.
        val popupState = popupState as MutableState<Any?>
        val stateA = stateA as MutableState<Any?>
        val stateB = stateB as MutableState<Any?>
        val stateC = stateC as MutableState<Any?>
        val stateD = stateD as MutableState<Any?>
        val stateE = stateE as MutableState<Any?>
        val stateF = stateF as MutableState<Any?>
        val stateG = stateG as MutableState<Any?>
        val stateH = stateH as MutableState<Any?>
        val stateI = stateI as MutableState<Any?>
        val stateJ = stateJ as MutableState<Any?>
        val stateK = stateK as MutableState<Any?>
        val stateL = stateL as MutableState<Any?>
        val stateM = stateM as MutableState<Any?>
        val stateN = stateN as MutableState<Any?>
        val stateO = stateO as MutableState<Any?>
        val stateP = stateP as MutableState<Any?>
        val stateQ = stateQ as MutableState<Any?>
        val stateR = stateR as MutableState<Any?>
        val stateS = stateS as MutableState<Any?>
        val stateT = stateT as MutableState<Any?>
        val stateU = stateU as MutableState<Any?>
        val stateV = stateV as MutableState<Any?>
        val stateW = stateW as MutableState<Any?>
        val stateX = stateX as MutableState<Any?>
        val stateY = stateY as MutableState<Any?>
        val stateZ = stateZ as MutableState<Any?>
        val stateAA = stateAA as MutableState<Any?>
        val stateAB = stateAB as MutableState<Any?>
        val stateAC = stateAC as MutableState<Any?>
        val stateAD = stateAD as MutableState<Any?>
        val stateAE = stateAE as MutableState<Any?>
        val stateAF = stateAF as MutableState<Any?>
        val stateAG = stateAG as MutableState<Any?>
        val stateAH = stateAH as MutableState<Any?>
        val stateAI = stateAI as MutableState<Any?>
        val stateAJ = stateAJ as MutableState<Any?>
        val stateAK = stateAK as MutableState<Any?>
        val stateAL = stateAL as MutableState<Any?>
        val stateAM = stateAM as MutableState<Any?>
        val stateAN = stateAN as MutableState<Any?>
        val stateAO = stateAO as MutableState<Any?>
        val onSecretSubmit = AddEventSubmitAction2(
            popupState,
            stateA, stateB, stateC, stateD, stateE, stateF, stateG,
            stateH, stateI, stateJ, stateK, stateL, stateM, stateN,
            stateO, stateP, stateQ, stateR, stateS, stateT, stateU,
            stateV, stateW, stateX, stateY, stateZ,
            stateAA, stateAB, stateAC, stateAD, stateAE, stateAF, stateAG,
            stateAH, stateAI, stateAJ, stateAK, stateAL, stateAM, stateAN,
            stateAO,
            viewModel, teamListRef.let { it as Ref.ObjectRef<Any?> }, selectionRef, coroutineScope
        )

        val onDismiss = remember(popupState) { SheetDismissAction(popupState as MutableState<Boolean>, 17) }

        ShowSecretTeamSelectionPopup(
            onSecretSubmit,
            onDismiss,
            teamListRef.element
        )
    }

    /** The same content, from the bottom sheet's call: its states in create's order. */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
        sheetVisible: MutableState<*>,
        dialogVisible: MutableState<*>,
        titleState: MutableState<*>,
        dateState: MutableState<*>,
        timeState: MutableState<*>,
        locationState: MutableState<*>,
        descriptionState: MutableState<*>,
        reminderState: MutableState<*>,
        recurrenceState: MutableState<*>,
        attendeeState: MutableState<*>,
        resourceState: MutableState<*>,
        onlineState: MutableState<*>,
        typeState: MutableState<*>,
        whereState: MutableState<*>,
        rsvpState: MutableState<*>,
        tooltipState: MutableState<*>,
        pickerState: MutableState<*>,
        startPickerState: MutableState<*>,
        endPickerState: MutableState<*>,
        recurrenceEndState: MutableState<*>,
        expandedTypeState: MutableState<*>,
        expandedWhereState: MutableState<*>,
        expandedResourceState: MutableState<*>,
        expandedOnlineState: MutableState<*>,
        expandedRsvpState: MutableState<*>,
        expandedAlertState: MutableState<*>,
        expandedBusyState: MutableState<*>,
        expandedColorState: MutableState<*>,
        expandedPriorityState: MutableState<*>,
        expandedPrivacyState: MutableState<*>,
        expandedShowAsState: MutableState<*>,
        expandedCategoryState: MutableState<*>,
        expandedFolderState: MutableState<*>,
        expandedGroupState: MutableState<*>,
        expandedOptionState: MutableState<*>,
        expandedSourceState: MutableState<*>,
        expandedTargetState: MutableState<*>,
        expandedMoreState: MutableState<*>,
        showStartPicker: MutableState<*>,
        showEndPicker: MutableState<*>,
        showRecurrencePicker: MutableState<*>,
        showTooltip: MutableState<*>,
        viewModel: CalenderViewModel,
        selectedDateRef: Ref.ObjectRef<*>,
        eventRef: Ref.ObjectRef<*>,
        coroutineScope: CoroutineScope
    ): @Composable () -> Unit = create(
        sheetVisible, dialogVisible, titleState, dateState, timeState, locationState, descriptionState, reminderState, recurrenceState, attendeeState, resourceState, onlineState, typeState, whereState, rsvpState, tooltipState, pickerState, startPickerState, endPickerState, recurrenceEndState, expandedTypeState, expandedWhereState, expandedResourceState, expandedOnlineState, expandedRsvpState, expandedAlertState, expandedBusyState, expandedColorState, expandedPriorityState, expandedPrivacyState, expandedShowAsState, expandedCategoryState, expandedFolderState, expandedGroupState, expandedOptionState, expandedSourceState, expandedTargetState, expandedMoreState, showStartPicker, showEndPicker, showRecurrencePicker, showTooltip, viewModel, selectedDateRef as Ref.ObjectRef<List<AttendeesTeamModel>>, eventRef as Ref.ObjectRef<Any?>, coroutineScope
    )
}
