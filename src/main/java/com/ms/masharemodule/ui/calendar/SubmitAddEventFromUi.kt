package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo

/** Calls [submitCreateEvent]. */
suspend fun submitAddEventFromUi(
    viewModel: CalenderViewModel,
    eventTabObject: MutableState<CustomEventSettingItemModel?>,
    eventTitle: MutableState<String>,
    selectedEventColor: MutableState<String>,
    selectedEventTypeOption: MutableState<String>,
    selectedEventOnlineOption: MutableState<String>,
    eventWhereLocation: MutableState<String>,
    eventLink: MutableState<String>,
    selectedEventLiveOption: MutableState<StreamingProviderItemModel?>,
    meetingResponseJson: MutableState<MeetingResponseJson?>,
    eventEmbedURL: MutableState<String>,
    eventNotes: MutableState<String>,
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
    selectedTimeZoneItem: MutableState<TimeZoneInfo?>,
    selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel?>,
    selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel?>,
    selectedResourceReservationItem: MutableState<CompanyResourceModel?>,
    selectedLocationGroupItem: MutableState<LocationGroupModel?>,
    isRSVPLimitOptionExpanded: MutableState<Boolean>,
    rsvpLimitValue: MutableState<String>,
    RSVPOptionSelected: MutableState<String>,
    emailTags: MutableState<List<String>>,
    memberIDList: List<String>,
    selectedTeamIDs: String,
    showProgressAnimation: MutableState<Boolean>,
    shouldShowTypeField: MutableState<Boolean>,
) {
    // Every state except showProgressAnimation and RSVPOptionSelected is read once here, so edits
    // made while this suspend call runs are not part of the submission. Those two are passed as
    // the MutableState holders, so submitCreateEvent sees their live values and can write to them.
    // eventTabObject must already be set: the !! throws NullPointerException before
    // submitCreateEvent is reached. Several values are renamed on the way through, such as
    // isRecurring to recurring, selectedStartTimeItem to eventStartTime and
    // RSVPOptionSelected to rsvpOptionSelected, so match callee parameters by these names.
    // repeatTypeValue, memberIDList and selectedTeamIDs arrive as plain values and are passed on
    // unchanged.
    submitCreateEvent(
        viewModel = viewModel,
        eventTabObject = eventTabObject.value!!,
        eventTitle = eventTitle.value,
        selectedEventColor = selectedEventColor.value,
        selectedEventTypeOption = selectedEventTypeOption.value,
        selectedEventOnlineOption = selectedEventOnlineOption.value,
        eventWhereLocation = eventWhereLocation.value,
        eventLink = eventLink.value,
        selectedEventLiveOption = selectedEventLiveOption.value,
        meetingResponseJson = meetingResponseJson.value,
        eventEmbedURL = eventEmbedURL.value,
        eventNotes = eventNotes.value,
        eventStartDate = eventStartDate.value,
        eventStartTime = selectedStartTimeItem.value,
        eventStartTimeForServer = eventStartTimeForServer.value,
        eventEndDate = eventEndDate.value,
        eventEndTime = selectedEndTimeItem.value,
        eventEndTimeForServer = eventEndTimeForServer.value,
        recurring = isRecurring.value,
        repeatEventInterval = repeatEventInterval.value,
        repeatType = repeatTypeValue,
        endRecurrenceOption = endRecurrenceOption.value,
        eventAfterOccurrences = eventAfterOccurrences.value,
        eventRecurrenceEndDate = eventRecurrenceEndDate.value,
        weekDaysSelected = weekDaysSelected.value,
        monthlyRecurringOptionSelected = monthlyRecurringOptionSelected.value,
        allDay = isAllDay.value,
        advanceOptionExpanded = isAdvanceOptionExpanded.value,
        notifyAllInvitees = notifyAllInvitees.value,
        selectedNotifyTime = selectedNotifyTime.value,
        selectedNotifyUnit = selectedNotifyUnit.value,
        selectedTimeZoneItem = selectedTimeZoneItem.value,
        selectedCompanyLocationResourceItem = selectedCompanyLocationResourceItem.value,
        selectedOtherCategoryResourceItem = selectedOtherCategoryResourceItem.value,
        selectedResourceReservationItem = selectedResourceReservationItem.value,
        selectedLocationGroupItem = selectedLocationGroupItem.value,
        rsvpLimitOptionExpanded = isRSVPLimitOptionExpanded.value,
        rsvpLimitValue = rsvpLimitValue.value,
        rsvpOptionSelected = RSVPOptionSelected,
        emailTags = emailTags.value,
        memberIDList = memberIDList,
        selectedTeamID = selectedTeamIDs,
        showProgressAnimation = showProgressAnimation,
        shouldShowTypeField = shouldShowTypeField.value,
    )
}
