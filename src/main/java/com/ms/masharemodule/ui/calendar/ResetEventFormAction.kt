/*
 * Returns the online-meeting part of the event form to its starting state. Invoking it clears
 * focus, then resets each shared state to a fixed default: option labels, the fetching and message
 * flags, the meeting response, the link text and the link model. It holds no state of its own, so
 * it can be called any number of times with the same result.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ms.masharemodule.model.MeetingLinkModel

class ResetEventFormAction(
    private val focusManager: FocusManager,
    private val selectedOnlineOption: MutableState<String>,
    private val selectedLiveOptionName: MutableState<String>,
    private val selectedLiveOption: MutableState<String?>,
    private val fetchingMsftLink: MutableState<Boolean>,
    private val showMsftLoginRequiredMessage: MutableState<Boolean>,
    private val joinMsftMeetingMessage: MutableState<Boolean>,
    private val meetingResponseJson: MutableState<String?>,
    private val eventLink: MutableState<String>,
    private val meetingLinkModel: MutableState<MeetingLinkModel?>
) : () -> Unit {

    override fun invoke() {
        // Focus is cleared first so that an open text field gives up focus, and the keyboard with
        // it, before its backing values change.
        focusManager.clearFocus()
        selectedOnlineOption.value = "Custom"
        selectedLiveOptionName.value = "Select"
        selectedLiveOption.value = null
        fetchingMsftLink.value = false
        showMsftLoginRequiredMessage.value = false
        joinMsftMeetingMessage.value = false
        meetingResponseJson.value = null
        eventLink.value = ""
        meetingLinkModel.value = null
    }
}
