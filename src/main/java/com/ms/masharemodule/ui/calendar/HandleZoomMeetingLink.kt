/*
 * Follows the same flow as the Microsoft handler, but passes "zoom" to getMicrosoftMeetingLink and
 * still writes the MSFT-named flags. On status 200 it stores the join link and a reduced
 * MeetingResponseJson.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

suspend fun handleZoomMeetingLink(
    model: CalenderViewModel,
    meetingLinkModel: MutableState<MeetingLinkModel?>,
    joinMSFTMeetingMessage: MutableState<Boolean>,
    fetchingMSFTLink: MutableState<Boolean>,
    showMSFTLoginRequireMessage: MutableState<Boolean>,
    eventLink: MutableState<String>,
    meetingResponseJson: MutableState<MeetingResponseJson?>
) {
    getMicrosoftMeetingLink("zoom", model, meetingLinkModel)
    if (meetingLinkModel.value?.status == 200) {
        joinMSFTMeetingMessage.value = true
        fetchingMSFTLink.value = false
        showMSFTLoginRequireMessage.value = false
        eventLink.value = meetingLinkModel.value!!.join_url.toString()
        // Only meeting_type and join_url are passed here. The other MeetingResponseJson fields are
        // not set by this call.
        meetingResponseJson.value = MeetingResponseJson(
            meeting_type = meetingLinkModel.value!!.meeting_type,
            join_url = meetingLinkModel.value!!.join_url
        )
    } else {
        // Any failure, including a null model, shows the login-required message and clears the
        // fetching and join flags.
        fetchingMSFTLink.value = false
        showMSFTLoginRequireMessage.value = true
        joinMSFTMeetingMessage.value = false
    }
}
