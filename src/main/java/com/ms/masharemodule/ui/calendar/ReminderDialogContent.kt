/*
 * Picks which popup a calendar event shows: the delete-reminder dialog when showDeleteDialog is
 * true, otherwise the RSVP popup when showRsvpPopup is true, otherwise nothing. Delete wins when
 * both flags are set. Both callbacks built here share the same scope, view model, event and
 * dismiss and confirm actions.
 */
package com.ms.masharemodule.ui.calendar;

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState;
import com.ms.masharemodule.model.Event;
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel;
import com.ms.masharemodule.ui.common.NativeMethodHandler;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

class ReminderDialogContent(
    val showDeleteDialog: Boolean,
    val deleteDialogState: MutableState<Boolean>,
    val nativeMethodHandler: NativeMethodHandler,
    val onDismiss: () -> Unit,
    val showRsvpPopup: Boolean,
    val event: Event,
    val viewModel: CalenderViewModel,
    val coroutineScope: CoroutineScope,
    val onConfirm: () -> Unit,
    val rsvpPopupState: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // Shows either the delete dialog, the RSVP popup, or nothing
        if (showDeleteDialog) {
            // is_recurring is compared to true, so a null flag counts as non-recurring and the
            // dialog is given false.
            DeleteReminderDialog(
                deleteDialogState, nativeMethodHandler,
                ReminderDeleteCallback(coroutineScope, viewModel, event, onDismiss, onConfirm), onDismiss, event.is_recurring == true
            )
        } else if (showRsvpPopup) {
            // Only the submit handler gets rsvpPopupState; the popup itself receives just
            // onDismiss for closing.
            ShowSelectedEventRSVPPopup(
                event, viewModel, onDismiss,
                RsvpSubmitHandler(coroutineScope, viewModel, event, onDismiss, onConfirm, rsvpPopupState)
            )
        }
    }
}
