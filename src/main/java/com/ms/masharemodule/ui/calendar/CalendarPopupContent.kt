/*
 * Chooses one dialog from the popupType string and builds that dialog's confirm or submit action
 * from the shared coroutine scope, view model and event details. onDismiss is handed both to the
 * action and to the dialog, so whichever of them ends the flow can close it. RSVP choices come
 * back from the dialog as status text and are mapped to RSVPActionsEnum before they reach
 * onRsvpSelected.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlinx.coroutines.CoroutineScope

class CalendarPopupContent(
    val popupType: String,
    val popupVisible: MutableState<Boolean>,
    val nativeMethodHandler: NativeMethodHandler,
    val onDismiss: () -> Unit,
    val viewModel: CalenderViewModel,
    val eventDetails: MSEventDetails,
    val eventDetailsHash: EventDetailsHashModel,
    val coroutineScope: CoroutineScope,
    val onRsvpSelected: (RSVPActionsEnum?) -> Unit,
    val onCancel: () -> Unit,
) {
    // Shows the popup that matches popupType; unknown types show nothing
    @Composable
    fun Content() {
        // Matching is exact and case-sensitive on the whole string.
        when (popupType) {
            "showDeleteReminderPopup" -> {
                val deleteAction =
                    deleteActionHandler(
                        0,
                        coroutineScope = coroutineScope,
                        viewModel = viewModel,
                        eventDetails = eventDetails,
                        onDismiss = onDismiss,
                    )
                // Only this branch hands popupVisible to its dialog.
                DeleteReminderDialog(
                    popupVisible = popupVisible,
                    nativeMethodHandler = nativeMethodHandler,
                    deleteAction = deleteAction,
                    onDismiss = onDismiss,
                )
            }

            "showRSVPButtonPopup", "showRSVPOnBehalfOfButtonPopup" -> {
                // Both RSVP strings share this branch, and popupType is forwarded as
                // actionFromNative so the action and the dialog receive which of the two was
                // requested. The selected text is compared with each entry's statusText in
                // declaration order. The first equal entry wins, and text that matches no entry
                // calls onRsvpSelected(null).
                val rsvpAction =
                    RsvpSubmitLambda(
                        event = eventDetails,
                        coroutineScope = coroutineScope,
                        viewModel = viewModel,
                        actionFromNative = popupType,
                        onDismissRequest = onDismiss,
                        nativeHandler = nativeMethodHandler,
                        updatedRsvp = { onRsvpSelected(RSVPActionsEnum.entries.firstOrNull { option -> option.statusText == it }) },
                    )
                ShowSelectedEventDetailsRSVPPopup(
                    actionFromNative = popupType,
                    viewModel = viewModel,
                    eventDetails = eventDetails,
                    closeDialog = onDismiss,
                    onSubmit = rsvpAction,
                )
            }

            "showDeleteEventPopup" -> {
                // colorUtil is read from the view model on each composition and is given only to
                // the cancel dialog.
                val colorBG = viewModel.colorUtil
                // The delete and join branches build EventNoteHandler with the same arguments
                // except the final number, 0 here and 1 below. That number is the only difference
                // between the two confirm actions.
                val deleteEventAction =
                    EventNoteHandler(
                        coroutineScope,
                        viewModel,
                        eventDetails,
                        onDismiss,
                        nativeMethodHandler,
                        onCancel,
                        0,
                    )
                // Keyed on onDismiss, so the wrapper is reused until the caller passes a different
                // onDismiss. The join branch builds the same wrapper with 9 instead of 8.
                val dismissAction = remember(onDismiss) { DismissCallbackAction(onDismiss, 8) }
                CancelEventDialog(
                    colorUtil = colorBG,
                    eventDetails = eventDetails,
                    eventDetailsHashModel = eventDetailsHash,
                    onConfirm = deleteEventAction,
                    onDismiss = dismissAction,
                )
            }

            "showJoinEventPopup" -> {
                val joinEventAction =
                    EventNoteHandler(
                        coroutineScope,
                        viewModel,
                        eventDetails,
                        onDismiss,
                        nativeMethodHandler,
                        onCancel,
                        1,
                    )
                val dismissAction = remember(onDismiss) { DismissCallbackAction(onDismiss, 9) }
                ShowSendJoinEventRequestDialog(
                    eventDetails = eventDetails,
                    eventDetailsHashModel = eventDetailsHash,
                    onConfirm = joinEventAction,
                    onDismiss = dismissAction,
                )
            }
        }
    }
}
