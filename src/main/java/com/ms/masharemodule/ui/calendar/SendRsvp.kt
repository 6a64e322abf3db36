/*
 * Submits an RSVP with the logged-in user's id, the chosen option, the organizer note, the view
 * model's selected tags and an action. A non-empty success message dismisses the dialog, shows the
 * message and hands a readable attendance text to updateRSVPOption; other replies show the server
 * error or a generic message.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlin.jvm.internal.Ref

/**
 * Function is to call send RSVP API and show the result to the user
 * */
suspend fun sendRsvp(
    viewModel:CalenderViewModel,
    eventDetails: MSEventDetails?,
    rsvpOption: Ref.ObjectRef<String>,
    noteToOrganizer: String?,
    action: String?,
    onDismissRequest: () -> Unit,
    nativeMethodHandler: NativeMethodHandler?,
    updateRSVPOption: (String) -> Unit
) {
    // A missing repository yields a null response and so the generic error toast, not the silent
    // return used by cancel and join.
    val response = viewModel.repo?.sendRSVPNow(
        eventDetails?.id.toString(),
        viewModel.colorUtil?.loginUserID.toString(),
        rsvpOption.element,
        noteToOrganizer,
        viewModel.selectedTags,
        action
    )
    if (response != null && response.ms_response != null) {
        if (response.ms_response.success.message.length > 0) {
            onDismissRequest()
            // Only Y and N map to definite texts; any other option code reads as maybe attending.
            val rsvpText = when (rsvpOption.element) {
                "Y" -> "You are attending"
                "N" -> "You are not attending"
                else -> "You are maybe attending"
            }
            nativeMethodHandler?.showToast(response.ms_response.success.message)
            updateRSVPOption.invoke(rsvpText)
        } else {
            onDismissRequest()
            nativeMethodHandler?.showToast(
                if (response.ms_errors != null) response.ms_errors.error!!.message
                else "Something went wrong! Please try again after sometime."
            )
        }
    } else if (response?.ms_errors != null) {
        onDismissRequest()
        nativeMethodHandler?.showToast(response.ms_errors.error!!.message)
    } else {
        // This path skips onDismissRequest, so the dialog stays open.
        nativeMethodHandler?.showToast("Something went wrong! Please try again after sometime.")
    }
}
