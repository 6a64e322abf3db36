package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RsvpSubmitLambda(val event: MSEventDetails?, val coroutineScope: CoroutineScope, val viewModel: CalenderViewModel, val actionFromNative: String, val onDismissRequest: () -> Unit, val nativeHandler: NativeMethodHandler?, val updatedRsvp: (String) -> Unit) : Function2<String, String, Unit> {
    override fun invoke(status: String, note: String) {
        // Starts as "Y", so any status other than the checked codes counts as attending. The popup
        // hands over the code it maps its label to ("Y", "M" or "N").
        val rsvpCodeRef = Ref.ObjectRef<String>()
        rsvpCodeRef.element = "Y"

        if (status == "M" || status == "N") rsvpCodeRef.element = status

        // The update runs in coroutineScope, so invoke returns before it finishes.
        coroutineScope.launch {
            sendRsvp(viewModel, event, rsvpCodeRef, note, actionFromNative, onDismissRequest, nativeHandler, updatedRsvp)
        }
    }
}
