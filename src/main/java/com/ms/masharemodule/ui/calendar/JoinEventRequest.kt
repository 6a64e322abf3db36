/*
 * Sends a join request with an optional note for the given event and turns the repository reply
 * into UI feedback. A non-empty success message dismisses the dialog, shows the message and
 * navigates back; any other reply shows the server error or a generic text, and onDismissRequest
 * is called again at the end of every path.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler

suspend fun joinEventRequest(
    viewModel: CalenderViewModel,
    eventDetails: MSEventDetails?,
    joinEventNote: String?,
    onDismissRequest: () -> Unit,
    nativeMethodHandler: NativeMethodHandler?,
    backNavigation: () -> Unit
) {
    if (viewModel.repo == null)
        return

    val response = viewModel.repo!!.sendJoinEventRequest(
        eventDetails?.id.toString(),
        joinEventNote
    )
    if (response != null && response.ms_success != null) {
        // Unlike the cancel reply, this success message is nullable, so it is checked for null
        // before its length is read.
        if (response.ms_success.success?.message != null && response.ms_success.success?.message!!.length > 0) {
            onDismissRequest()
            nativeMethodHandler?.showToast(response?.ms_success?.success!!.message)
            backNavigation()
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
        nativeMethodHandler?.showToast(
            "Something went wrong! Please try again after sometime."
        )
    }
    onDismissRequest()
}
