/*
 * Chooses the body of the event-details sheet from caller-owned boolean states. If any of four
 * popup flags is set, it shows CenteredBottomSheetEventDetailsDialog with a panel name picked from
 * the flags. Otherwise it shows ShowSelectedEventDetails. The actions remembered here are handed
 * those same state objects.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.Composer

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
) {
    // Called with the sheet's ColumnScope, as the content of a ModalBottomSheet.
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Any open popup shows the centered dialog instead of the plain details sheet
        if (isSheetOpenState.value ||
            deleteReminderState.value || deleteEventState.value
            || joinEventState.value
        ) {
            // rsvpOnBehalfState is not part of the outer condition, so it can only choose the
            // panel when one of the other four flags is already true.
            val rsvpOnBehalfOfButtonPopup = rsvpOnBehalfState.value

            // The order sets the priority: on-behalf first, then delete reminder, delete event and
            // join. For example, isSheetOpen and deleteEvent set, with the rest false, gives
            // showDeleteEventPopup. isSheetOpen alone falls through to showRSVPButtonPopup.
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
            // The ref must hold a non-null EventDetailsHashModel, otherwise this cast throws
            // during composition.
            val eventHash = hashModelRef.element as EventDetailsHashModel

            // This remember has no keys, so the action keeps the state objects captured on this
            // branch's first composition.
            val closePopupsAction = remember {
                DetailsPopupStateAction(
                    5,
                    selectedState,
                    isSheetOpenState,
                    deleteReminderState,
                    rsvpOnBehalfState
                )
            }

            // This is not remembered, so a new dispatcher is built on every recomposition of this
            // branch.
            val eventDetailsaLambda = CalendarLambdaDispatcher(3, viewModel, eventDetails)
            // It is keyed on onDismissRequest, so a new callback from the caller replaces the
            // wrapper.
            val dismissAction = remember(onDismissRequest) { CallbackWrapperAction(onDismissRequest, 10) }
            CenteredBottomSheetEventDetailsDialog(
                showButton,
                eventDetails,
                eventHash,
                viewModel,
                panelToSet,
                closePopupsAction,
                dialogState,
                nativeHandler,
                eventDetailsaLambda,
                dismissAction
            )
        } else {
            val colorUtil = viewModel.colorUtil
            // Like the remembered actions in the other branch, this one has no keys and holds the
            // first-captured states.
            val toggleSheetAction = remember {
                ToggleStateAction(
                    selectedState,
                    isSheetOpenState, 1
                )
            }
            val openRsvpPopupAction = remember {
                ResetDetailsStateAction(
                    selectedState,
                    isSheetOpenState,
                    deleteReminderState,
                    2
                )
            }
            ShowSelectedEventDetails(null, colorUtil, toggleSheetAction, openRsvpPopupAction)
        }
    }
}
