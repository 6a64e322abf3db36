package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlin.jvm.internal.Ref

class EventDetailsSheetContent(
    val eventDetails: MSEventDetails,
    val hashModelRef: Ref.ObjectRef<*>,
    val viewModel: CalenderViewModel,
    val dialogState: MutableState<Boolean>,
    val nativeHandler: NativeMethodHandler,
    val onDismissRequest: () -> Unit,
    val isSheetOpenState: MutableState<Boolean>,
    val deleteReminderState: MutableState<Boolean>,
    val deleteEventState: MutableState<Boolean>,
    val joinEventState: MutableState<Boolean>,
    val rsvpOnBehalfState: MutableState<Boolean>,
    val selectedState: MutableState<Boolean>
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer?, p3: Int) {
        // Skip the body only when the flags report no changed parameters and the composer allows
        // skipping; otherwise recompose.
        if ((p3 and 81) != 16 || !p2!!.skipping) {
            // Any open popup shows the centered dialog instead of the plain details sheet
            if (isSheetOpenState.value ||
                deleteReminderState.value || deleteEventState.value
                || joinEventState.value
            ) {
                p2!!.startReplaceGroup(811738901)
                val rsvpOnBehalfOfButtonPopup = rsvpOnBehalfState.value

                // The RSVP on-behalf flag wins over the delete and join flags even though it
                // cannot open this branch alone. When only the sheet flag is set, the plain RSVP
                // popup is shown.
                val panelToSet = if (rsvpOnBehalfOfButtonPopup) {
                    "showRSVPOnBehalfOfButtonPopup"
                } else if (deleteReminderState.value) {
                    "showDeleteReminderPopup"
                } else if (deleteEventState.value) {
                    "showDeleteEventPopup"
                } else if (joinEventState.value) {
                    "showJoinEventPopup"
                } else {
                    "showRSVPButtonPopup"
                }
                val showButton = selectedState.value
                // Throws if the ref holds null or any other type.
                val eventHash = hashModelRef.element as EventDetailsHashModel

                p2.startReplaceGroup(-805069613)
                // Remembered with no keys, so this action keeps the state objects from first
                // composition even if later calls pass different ones.
                var onPopupEnable = p2.rememberedValue()
                if (onPopupEnable == Composer.Empty) {
                    onPopupEnable = DetailsPopupStateAction(
                        5,
                        selectedState,
                        isSheetOpenState,
                        deleteReminderState,
                        rsvpOnBehalfState
                    )
                    p2.updateRememberedValue(onPopupEnable)
                }
                p2.endReplaceGroup()

                // Built anew on every recomposition of this branch, unlike the remembered actions
                // around it.
                val eventDetailsaLambda = CalendarLambdaDispatcher(3, viewModel, eventDetails)
                p2.startReplaceGroup(-805050123)
                val dismissChanged = p2.changed(onDismissRequest)
                var dismissAction = p2.rememberedValue()
                // Rebuilt whenever onDismissRequest changes, so the dialog never keeps calling an
                // outdated callback.
                if (dismissChanged || dismissAction == Composer.Empty) {
                    dismissAction = CallbackWrapperAction(onDismissRequest, 10)
                    p2.updateRememberedValue(dismissAction)
                }
                p2.endReplaceGroup()
                CenteredBottomSheetEventDetailsDialog(
                    showButton,
                    eventDetails,
                    eventHash,
                    viewModel,
                    panelToSet,
                    onPopupEnable as Function0<Unit>,
                    dialogState,
                    nativeHandler,
                    eventDetailsaLambda,
                    dismissAction as Function0<Unit>, p2, 1773632
                )
                p2.endReplaceGroup()
            } else {
                // No popup flag is set, so the plain selected-event details are shown.
                p2!!.startReplaceGroup(813353908)
                val colorUtil = viewModel.colorUtil
                p2.startReplaceGroup(-805044085)
                var invoke = p2.rememberedValue()
                if (invoke == Composer.Empty) {
                    // Remembered once without keys, like the reset action below.
                    invoke = ToggleStateAction(
                        selectedState,
                        isSheetOpenState, 1
                    )
                    p2.updateRememberedValue(invoke)
                }
                val function0 = invoke as Function0<Unit>
                p2.endReplaceGroup()
                p2.startReplaceGroup(-805040031)
                var invoke1 = p2.rememberedValue()
                if (invoke1 == Composer.Empty) {
                    invoke1 = ResetDetailsStateAction(
                        selectedState,
                        isSheetOpenState,
                        deleteReminderState,
                        2
                    )
                    p2.updateRememberedValue(invoke1)
                }
                p2.endReplaceGroup()
                ShowSelectedEventDetails(null, colorUtil, function0, invoke1 as Function0<Unit>, p2, 3526)
                p2.endReplaceGroup()
            }
        } else {
            p2!!.skipToGroupEnd()
        }
    }
}
