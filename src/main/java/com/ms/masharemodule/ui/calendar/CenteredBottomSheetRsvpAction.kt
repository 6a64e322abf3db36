/*
 * Sends the chosen RSVP, note and selected tags through the repository. On success it closes the
 * sheet, refreshes the calendar data and shows the message. On error it closes the sheet and shows
 * the error text.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

import com.ms.masharemodule.model.Event
import com.ms.masharemodule.model.RSVPResponse
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

import kotlin.jvm.internal.Ref

internal class CenteredBottomSheetRsvpAction(
    private val viewModel: CalenderViewModel,
    private val model: Event?,
    private val rsvpOption: Ref.ObjectRef<String>,
    private val note: String,
    private val onDismissRequest: () -> Unit,
    private val retry: () -> Unit,
    private val refreshUIOnClick: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val rsvpResponse: RSVPResponse? = viewModel.repo?.sendRSVPNow(
            model?.id.toString(),
            viewModel.colorUtil?.loginUserID.toString(),
            rsvpOption.element,
            note,
            viewModel.selectedTags,
            "showRSVPButtonPopup"
        )
        // A null reply, including one caused by a missing repository, does nothing.
        if (rsvpResponse != null) {
            if (rsvpResponse.ms_response?.success != null) {
                // An empty success message leaves the sheet open and refreshes nothing.
                if (rsvpResponse.ms_response!!.success!!.message?.length!! > 0) {
                    onDismissRequest.invoke()
                    retry.invoke()

                    // On iOS the whole calendar reloads, and elsewhere only this event's RSVP
                    // state is updated.
                    if (viewModel.colorUtil?.platformName == "ios") {
                        viewModel.refreshCalendar()
                    } else {
                        viewModel.refreshCalendarRSVPItem(model?.id!!, rsvpOption.element)
                    }
                    // Flipping the flag changes the state, so the code that reads it recomposes.
                    refreshUIOnClick.value = !refreshUIOnClick.value
                    viewModel.colorUtil?.showToastMessage?.let { it(rsvpResponse.ms_response!!.success!!.message!!) }
                }
            } else {
                var errorMsg = rsvpResponse.ms_errors?.error?.message
                // A null or empty server error message falls back to a generic text.
                if (errorMsg.isNullOrEmpty()) {
                    errorMsg = "Something went wrong! Please try again after sometime."
                }

                onDismissRequest.invoke()
                viewModel.colorUtil?.showToastMessage?.let { it(errorMsg) }
            }
        }
    }
}
