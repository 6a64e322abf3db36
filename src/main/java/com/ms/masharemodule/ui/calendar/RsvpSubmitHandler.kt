/*
 * Turns an RSVP choice into an answer code and submits it asynchronously, passing along the
 * dismiss, retry and refresh hooks unchanged.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RsvpSubmitHandler(
    private val coroutineScope: CoroutineScope,
    private val viewModel: CalenderViewModel,
    private val event: Event,
    private val onDismissRequest: () -> Unit,
    private val retry: () -> Unit,
    private val refreshUIOnClick: MutableState<Boolean>
) : (String, String) -> Unit {
    override fun invoke(status: String, note: String) {
        // Only the exact status "Attending" maps to Y; every other status, including an empty one,
        // becomes N.
        val ansId = if (status == "Attending") "Y" else "N"
        // The call returns at once, and the submission runs later in the given scope.
        coroutineScope.launch {
            submitRsvpResponse(
                viewModel,
                event,
                ansId,
                note,
                onDismissRequest,
                retry,
                refreshUIOnClick
            )
        }
    }
}
