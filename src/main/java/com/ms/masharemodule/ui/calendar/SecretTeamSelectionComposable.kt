package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

object SecretTeamSelectionComposable {

    /**
     * The states, refs and scope go to AddEventSubmitAction2 in this exact order. Reordering them
     * changes which state each slot receives. onDismiss is remembered per popupState, so a new
     * StateUpdateLambda(popupState, 17) is made only when popupState changes. onSecretSubmit is
     * rebuilt on every recomposition. teamListRef.element is read when this composes, so a later
     * assignment shows only after the next recomposition.
     */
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
        val onSecretSubmit = AddEventSubmitAction2(
            popupState,
            stateA, stateB, stateC, stateD, stateE, stateF, stateG,
            stateH, stateI, stateJ, stateK, stateL, stateM, stateN,
            stateO, stateP, stateQ, stateR, stateS, stateT, stateU,
            stateV, stateW, stateX, stateY, stateZ,
            stateAA, stateAB, stateAC, stateAD, stateAE, stateAF, stateAG,
            stateAH, stateAI, stateAJ, stateAK, stateAL, stateAM, stateAN,
            stateAO,
            viewModel, teamListRef, selectionRef, coroutineScope
        )

        val onDismiss = remember(popupState) { StateUpdateLambda(popupState, 17) }

        ShowSecretTeamSelectionPopup(
            onSecretSubmit,
            onDismiss,
            teamListRef.element
        )
    }
}
