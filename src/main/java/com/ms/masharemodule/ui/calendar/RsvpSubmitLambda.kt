package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RsvpSubmitLambda(val event: MSEventDetails?, val coroutineScope: CoroutineScope, val viewModel: CalenderViewModel, val actionFromNative: String, val onDismissRequest: () -> Unit, val nativeHandler: NativeMethodHandler?, val updatedRsvp: (MSEventDetails) -> Unit) : Function2<String, String, Unit> {
    override fun invoke(status: String, note: String) {
        // Starts as "Y", so any status other than the checked texts counts as attending.
        val objectRef = Ref.ObjectRef<String>()
        objectRef.element = "Y"

        // "Maybe Attending" maps to "M" only if the event's current rsvp is already "M". Otherwise
        // it stays "Y".
        if (event?.rsvp == "M") {
            if (status == "Maybe Attending") objectRef.element = "M"
            else if (status == "Not Attending") objectRef.element = "N"
        } else {
            if (status == "Not Attending") objectRef.element = "N"
        }

        // The update runs in coroutineScope, so invoke returns before it finishes.
        coroutineScope.launch {
            rsvpEventDetailsUpdate(viewModel, event, objectRef, note, actionFromNative, onDismissRequest, nativeHandler, updatedRsvp)
        }
    }
}
