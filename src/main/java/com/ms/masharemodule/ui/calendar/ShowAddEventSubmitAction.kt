/*
 * Gathers the add-event form's Compose states and, when invoked, prepares the attendee data and
 * starts the submit in the view model's coroutine scope. invoke first runs
 * initializeAttendeesList, which rewrites the shared team holder, hands the result to the view
 * model and hides the bottom sheet. It then reduces the repeat choice to one of four units and
 * builds the user id list and the comma-separated team id string. Finally it launches
 * submitAddEventFromUi with every form state plus those derived values. The order matters, because
 * the team ids are read only after secret teams have been removed.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * Each constructor value is a reference to a state or holder owned by the caller, not a copy, so
 * the submit works with whatever values those states hold when it reads them.
 */
class ShowAddEventSubmitAction(
    // Shared with the caller, which sees the filtered team list after invoke()
    private val selectedAttendeesTeamList: Ref.ObjectRef<List<AttendeesTeamModel>>,
    private val viewModel: CalenderViewModel,
    private val showBottomSheet: MutableState<Boolean>,
    private val repeatType: MutableState<String>,
    private val selectedAttendeesList: Ref.ObjectRef<List<AttendeesUserModel>>,
    private val eventTabObject: MutableState<CustomEventSettingItemModel>,
    private val eventTitle: MutableState<String>,
    private val selectedEventColor: MutableState<String>,
    private val selectedEventTypeOption: MutableState<String>,
    private val selectedEventOnlineOption: MutableState<String>,
    private val eventWhereLocation: MutableState<String>,
    private val eventLink: MutableState<String>,
    private val selectedEventLiveOption: MutableState<StreamingProviderItemModel>,
    private val meetingResponseJson: MutableState<MeetingResponseJson>,
    private val eventEmbedURL: MutableState<String>,
    private val eventNotes: MutableState<String>,
    private val eventStartDate: MutableState<String>,
    private val selectedStartTimeItem: MutableState<String>,
    private val eventStartTimeForServer: MutableState<String>,
    private val eventEndDate: MutableState<String>,
    private val selectedEndTimeItem: MutableState<String>,
    private val eventEndTimeForServer: MutableState<String>,
    private val isRecurring: MutableState<Boolean>,
    private val repeatEventInterval: MutableState<String>,
    private val  endRecurrenceOption: MutableState<String>,
    private val eventAfterOccurrences: MutableState<String>,
    private val eventRecurrenceEndDate: MutableState<String>,
    private val weekDaysSelected: MutableState<List<String>>,
    private val monthlyRecurringOptionSelected: MutableState<String>,
    private val isAllDay: MutableState<Boolean>,
    private val isAdvanceOptionExpanded: MutableState<Boolean>,
    private val notifyAllInvitees: MutableState<Boolean>,
    private val selectedNotifyTime: MutableState<String>,
    private val selectedNotifyUnit: MutableState<String>,
    private val selectedTimeZoneItem: MutableState<TimeZoneInfo?>,
    private val selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel?>,
    private val selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel?>,
    private val selectedResourceReservationItem: MutableState<CompanyResourceModel?>,
    private val selectedLocationGroupItem: MutableState<LocationGroupModel?>,
    private val isRSVPLimitOptionExpanded: MutableState<Boolean>,
    private val rsvpLimitValue: MutableState<String>,
    private val RSVPOptionSelected: MutableState<String>,
    private val emailTags: MutableState<List<String>>,
    private val showProgressAnimation: MutableState<Boolean>,
    private val shouldShowTypeField: MutableState<Boolean>
) {

    // As an operator, an instance is called like a function, for example action(), and it returns
    // at once without waiting for the launched submit.
    operator fun invoke() {
        // Must run before the team ids are built further down, so secret teams never reach
        // selectedTeamIDs.
        initializeAttendeesList()

        // Matching is by case-sensitive prefix: "weekly" gives "week" and "monthly" gives "month",
        // while an empty value or one starting with anything else, such as "Weekly", stays "day".
        var repeatTypeString = "day"
        if(repeatType.value.startsWith("week")){
            repeatTypeString = "week"
        }else if(repeatType.value.startsWith("month")){
            repeatTypeString = "month"
        }else if(repeatType.value.startsWith("year")){
            repeatTypeString = "year"
        }

        // Each user id becomes a string, so ids 7 and 12 give ["7", "12"], and an empty selection
        // gives an empty list.
        val attendeeUserIds = selectedAttendeesList.element.map { it.id.toString() }
        // With no teams selected, the empty string is what the submit receives.
        var attendeeTeamIds = ""
        if(selectedAttendeesTeamList.element.isNotEmpty()) {
            // Two teams with ids 3 and 9 give "3,9", and a single team with id 3 gives "3".
            attendeeTeamIds =
                if (selectedAttendeesTeamList.element.size == 1) selectedAttendeesTeamList.element[0].id.toString() else selectedAttendeesTeamList.element.joinToString(",") { team -> team.id.toString() }
        }

        // The coroutine is tied to the view model's scope, so it is cancelled if the view model is
        // cleared. The repeat unit and the id values are captured as they stand at this point.
        viewModel.viewModelScope.launch {
            // The submit reads these states as nullable ones.
            val eventTabObject = eventTabObject as MutableState<CustomEventSettingItemModel?>
            val selectedEventLiveOption = selectedEventLiveOption as MutableState<StreamingProviderItemModel?>
            val meetingResponseJson = meetingResponseJson as MutableState<MeetingResponseJson?>
            // memberIDList and selectedTeamIDs receive the values derived above, while every other
            // argument is passed as its live state.
            submitAddEventFromUi(
                viewModel = viewModel,
                eventTabObject = eventTabObject,
                eventTitle = eventTitle,
                selectedEventColor = selectedEventColor,
                selectedEventTypeOption = selectedEventTypeOption,
                selectedEventOnlineOption = selectedEventOnlineOption,
                eventWhereLocation = eventWhereLocation,
                eventLink = eventLink,
                selectedEventLiveOption = selectedEventLiveOption,
                meetingResponseJson = meetingResponseJson,
                eventEmbedURL = eventEmbedURL,
                eventNotes = eventNotes,
                eventStartDate = eventStartDate,
                selectedStartTimeItem = selectedStartTimeItem,
                eventStartTimeForServer = eventStartTimeForServer,
                eventEndDate = eventEndDate,
                selectedEndTimeItem = selectedEndTimeItem,
                eventEndTimeForServer = eventEndTimeForServer,
                isRecurring = isRecurring,
                repeatEventInterval = repeatEventInterval,
                repeatTypeValue = repeatTypeString,
                endRecurrenceOption = endRecurrenceOption,
                eventAfterOccurrences = eventAfterOccurrences,
                eventRecurrenceEndDate = eventRecurrenceEndDate,
                weekDaysSelected = weekDaysSelected,
                monthlyRecurringOptionSelected = monthlyRecurringOptionSelected,
                isAllDay = isAllDay,
                isAdvanceOptionExpanded = isAdvanceOptionExpanded,
                notifyAllInvitees = notifyAllInvitees,
                selectedNotifyTime = selectedNotifyTime,
                selectedNotifyUnit = selectedNotifyUnit,
                selectedTimeZoneItem = selectedTimeZoneItem,
                selectedCompanyLocationResourceItem = selectedCompanyLocationResourceItem,
                selectedOtherCategoryResourceItem = selectedOtherCategoryResourceItem,
                selectedResourceReservationItem = selectedResourceReservationItem,
                selectedLocationGroupItem = selectedLocationGroupItem,
                isRSVPLimitOptionExpanded = isRSVPLimitOptionExpanded,
                rsvpLimitValue = rsvpLimitValue,
                RSVPOptionSelected = RSVPOptionSelected,
                emailTags = emailTags,
                memberIDList = attendeeUserIds,
                selectedTeamIDs = attendeeTeamIds,
                showProgressAnimation = showProgressAnimation,
                shouldShowTypeField = shouldShowTypeField
            )
        }
    }

    // Drops secret teams, publishes the remaining selection and closes the bottom sheet
    private fun initializeAttendeesList(){
        // filter builds a new list, and storing it back in the holder is what lets the caller see
        // the filtered selection.
        selectedAttendeesTeamList.element = selectedAttendeesTeamList.element.filter { team ->
            !team.isSecret
        }

        // A mutable copy is stored so that the cast on the next line holds. After it, the holder
        // and viewModel.selectedTeamList refer to the same list instance.
        selectedAttendeesTeamList.element = selectedAttendeesTeamList.element.toMutableList()
        viewModel.selectedTeamList = selectedAttendeesTeamList.element as MutableList<AttendeesTeamModel>
        // The sheet is hidden here, before the submit coroutine is launched.
        showBottomSheet.value = false
    }
}
