/*
 * Holds every argument of CenteredBottomSheetEventDetailsDialog and draws that dialog from
 * Content(). The dismiss, RSVP update and back callbacks are passed through unchanged. The network
 * flag is passed as its MutableState holder rather than as its current Boolean value.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler

/** Re-invokes CenteredBottomSheetEventDetailsDialog with the captured arguments on recomposition. */
class EventDetailsDialogContent(
    val isVisible: Boolean,
    val eventDetails: MSEventDetails?,
    val eventDetailsHashModel: EventDetailsHashModel?,
    val viewModel: CalenderViewModel,
    val actionFromNative: String,
    val onDismissRequest: () -> Unit,
    val isNetworkAvailable: MutableState<Boolean>,
    val nativeMethodHandler: NativeMethodHandler?,
    val updatedRSVP: (String) -> Unit,
    val backHandler: () -> Unit
) {
    @Composable
    fun Content() {
        // isVisible, eventDetails, eventDetailsHashModel and nativeMethodHandler are passed by
        // position, so they must keep the order the dialog declares its parameters in.
        CenteredBottomSheetEventDetailsDialog(
            isVisible,
            eventDetails,
            eventDetailsHashModel,
            viewModel = viewModel,
            actionFromNative = actionFromNative,
            onDismissRequest = onDismissRequest,
            isNetworkAvailable = isNetworkAvailable,
            nativeMethodHandler,
            updatedRSVP = updatedRSVP,
            backHandler = backHandler
        )
    }
}
