/*
 * Fetches a meeting link for the "microsoft" provider through getMicrosoftMeetingLink, then reads
 * the result back out of meetingLinkModel. From it, the function sets the caller's Compose flags,
 * the join link and a MeetingResponseJson. The caller owns every state holder that is written
 * here.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

suspend fun handleMicrosoftMeetingLink(
    model: CalenderViewModel,
    meetingLinkModel: MutableState<MeetingLinkModel?>,
    joinMSFTMeetingMessage: MutableState<Boolean>,
    fetchingMSFTLink: MutableState<Boolean>,
    showMSFTLoginRequireMessage: MutableState<Boolean>,
    eventLink: MutableState<String>,
    meetingResponseJson: MutableState<MeetingResponseJson?>
) {
    getMicrosoftMeetingLink("microsoft", model, meetingLinkModel)
    // A null model, or any status other than 200, goes to the else branch, so a missing response
    // is handled the same as a failed one.
    if (meetingLinkModel.value?.status == 200) {
        joinMSFTMeetingMessage.value = true
        fetchingMSFTLink.value = false
        showMSFTLoginRequireMessage.value = false
        eventLink.value = meetingLinkModel.value!!.join_url.toString()
        meetingResponseJson.value = MeetingResponseJson(
            meeting_type = meetingLinkModel.value!!.meeting_type,
            meeting_id = meetingLinkModel.value!!.meeting_id,
            organizer_id = meetingLinkModel.value!!.organizer_id,
            tenant_id = meetingLinkModel.value!!.tenant_id,
            thread_id = meetingLinkModel.value!!.thread_id,
            message_id = meetingLinkModel.value!!.message_id,
            join_url = meetingLinkModel.value!!.join_url
        )
    } else {
        // Both branches clear fetchingMSFTLink, so a loading state tied to it ends either way. On
        // failure, only the login-required flag stays on.
        fetchingMSFTLink.value = false
        showMSFTLoginRequireMessage.value = true
        joinMSFTMeetingMessage.value = false
    }
}
