/*
 * Cancels an event through the view model's repository and reports the result through callbacks. A
 * non-empty success message dismisses the dialog, shows it as a toast and navigates back; any
 * other reply shows the server error or a generic message and stays on the screen.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler

suspend fun cancelEventRequest(
    viewModel: CalenderViewModel,
    eventDetails: MSEventDetails?,
    cancelEventNote: String?,
    onDismissRequest: () -> Unit,
    nativeMethodHandler: NativeMethodHandler?,
    backNavigation: () -> Unit
) {
    // Without a repository nothing is sent and no callback runs, so the dialog stays open.
    if (viewModel.repo == null)
        return

    val response = viewModel.repo!!.cancelEvent(eventDetails?.id.toString(),cancelEventNote)

    if (response != null && response.ms_response != null) {
        if (response.ms_response.success_msg.length > 0) {
            onDismissRequest()

            nativeMethodHandler?.showToast(response?.ms_response?.success_msg!!)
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
        nativeMethodHandler?.showToast( "Something went wrong! Please try again after sometime.")
    }
    // Runs after every branch, so onDismissRequest may fire twice and must tolerate repeated
    // calls.
    onDismissRequest()
}
