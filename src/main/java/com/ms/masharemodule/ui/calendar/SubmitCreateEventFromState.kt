/*
 * Gathers the create-event form's current state into one call to submitCreateEvent, passing each
 * argument by position. The notes come from the rich-text editor's HTML when it produces any;
 * otherwise they come from a plain string state. Most holders are unwrapped to their current
 * value. The RSVP option and progress-animation holders are instead passed as the MutableState
 * objects themselves, so submitCreateEvent gets the live holder rather than a snapshot.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.mohamedrejeb.richeditor.model.RichTextState
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo

/**
 * Each unwrapped value is read once, when this runs, so later form edits are not seen by the
 * submit call. eventTabObject must hold a non-null value: it is unwrapped with !!, and a null
 * throws NullPointerException before anything is submitted.
 */
internal suspend fun submitCreateEventFromState(
    outlinedRichTextState: RichTextState,
    eventNotes: MutableState<String>,
    viewModel: CalenderViewModel,
    eventTabObject: MutableState<CustomEventSettingItemModel?>,
    eventTitle: MutableState<String>,
    selectedEventColor: MutableState<String>,
    selectedEventTypeOption: MutableState<String>,
    selectedEventOnlineOption: MutableState<String>,
    eventWhereLocation: MutableState<String>,
    eventLink: MutableState<String>,
    selectedEventLiveOption: MutableState<StreamingProviderItemModel>,
    meetingResponseJson: MutableState<MeetingResponseJson>,
    eventEmbedURL: MutableState<String>,
    eventStartDate: MutableState<String>,
    selectedStartTimeItem: MutableState<String>,
    eventStartTimeForServer: MutableState<String>,
    eventEndDate: MutableState<String>,
    selectedEndTimeItem: MutableState<String>,
    eventEndTimeForServer: MutableState<String>,
    isRecurring: MutableState<Boolean>,
    repeatEventInterval: MutableState<String>,
    repeatTypeValue: String,
    endRecurrenceOption: MutableState<String>,
    eventAfterOccurrences: MutableState<String>,
    eventRecurrenceEndDate: MutableState<String>,
    weekDaysSelected: MutableState<List<String>>,
    monthlyRecurringOptionSelected: MutableState<String>,
    isAllDay: MutableState<Boolean>,
    isAdvanceOptionExpanded: MutableState<Boolean>,
    notifyAllInvitees: MutableState<Boolean>,
    selectedNotifyTime: MutableState<String>,
    selectedNotifyUnit: MutableState<String>,
    selectedTimeZoneItem: MutableState<TimeZoneInfo>,
    selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel>,
    selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel>,
    selectedResourceReservationItem: MutableState<CompanyResourceModel>,
    selectedLocationGroupItem: MutableState<LocationGroupModel>,
    isRSVPLimitOptionExpanded: MutableState<Boolean>,
    rsvpLimitValue: MutableState<String>,
    RSVPOptionSelected: MutableState<String>,
    emailTags: MutableState<List<String>>,
    memberIDList: List<String>,
    selectedTeamIDs: String,
    showProgressAnimation: MutableState<Boolean>,
    shouldShowTypeField: MutableState<Boolean>
) {
    val notesHtml = outlinedRichTextState.toHtml()
    // The HTML takes priority whenever it is non-empty, even if eventNotes also holds text. An
    // empty HTML string selects the eventNotes fallback.
    val eventNotesValue = if (notesHtml.length == 0) {
        eventNotes.value

    } else {
        notesHtml
    }
    // Because arguments are positional, their order must match submitCreateEvent's parameter list
    // exactly. Swapping two same-typed Strings, such as the start and end dates, would still
    // compile but send wrong data. On the notes argument, HTML of exactly "<br>" is sent as "",
    // while "<p>Hi</p>" or a fallback string passes through unchanged.
    submitCreateEvent(
        viewModel,
        eventTabObject.value!!,
        eventTitle.value,
        selectedEventColor.value,
        selectedEventTypeOption.value,
        selectedEventOnlineOption.value,
        eventWhereLocation.value,
        eventLink.value,
        selectedEventLiveOption.value,
        meetingResponseJson.value,
        eventEmbedURL.value,
        // A lone line break counts as empty notes
        if (eventNotesValue == "<br>") "" else eventNotesValue,
        eventStartDate.value,
        selectedStartTimeItem.value,
        eventStartTimeForServer.value,
        eventEndDate.value,
        selectedEndTimeItem.value,
        eventEndTimeForServer.value,
        isRecurring.value,
        repeatEventInterval.value,
        repeatTypeValue,
        endRecurrenceOption.value,
        eventAfterOccurrences.value,
        eventRecurrenceEndDate.value,
        weekDaysSelected.value,
        monthlyRecurringOptionSelected.value,
        isAllDay.value,
        isAdvanceOptionExpanded.value,
        notifyAllInvitees.value,
        selectedNotifyTime.value,
        selectedNotifyUnit.value,
        selectedTimeZoneItem.value,
        selectedCompanyLocationResourceItem.value,
        selectedOtherCategoryResourceItem.value,
        selectedResourceReservationItem.value,
        selectedLocationGroupItem.value,
        isRSVPLimitOptionExpanded.value,
        rsvpLimitValue.value,
        RSVPOptionSelected,
        emailTags.value,
        memberIDList,
        selectedTeamIDs,
        showProgressAnimation,
        shouldShowTypeField.value
    )
}
