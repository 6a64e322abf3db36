/*
 * Turns a submitted note string into a cancel or join request for the given event. The request
 * runs in a coroutine on the supplied scope.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventNoteHandler(val coroutineScope: CoroutineScope, val viewModel: CalenderViewModel, val eventDetails: MSEventDetails?, val onDismissRequest: () -> Unit, val nativeHandler: NativeMethodHandler?, val backHandler: () -> Unit, val caseIndex: Int) : Function1<String, Unit> {
    override fun invoke(note: String) {
        // Only caseIndex 0 cancels; every other value, negatives included, sends a join.
        when (caseIndex) {
            0 -> {
                // invoke returns at once, and the request lives only as long as coroutineScope.
                coroutineScope.launch {
                    cancelEventRequest(viewModel, eventDetails, note, onDismissRequest, nativeHandler, backHandler)
                }
            }
            else -> {
                coroutineScope.launch {
                    joinEventRequest(viewModel, eventDetails, note, onDismissRequest, nativeHandler, backHandler)
                }
            }
        }
    }
}
