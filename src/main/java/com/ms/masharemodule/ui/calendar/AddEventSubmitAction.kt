/*
 * Validates the add-event form and, when every check passes and the network is up, passes the
 * form's state to submitCreateEventFromState in the view model's coroutine scope. All form inputs
 * arrive as Compose MutableState holders or Ref.ObjectRef lists shared with the screen, so invoke
 * reads their values at click time rather than at construction. Checks run in a fixed order and
 * each one runs only while isValid is still true, so only the first failing check shows a toast,
 * clears isValid and hides the progress animation. A selection of several teams that includes a
 * secret team stops submission and opens a confirmation popup instead.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.mohamedrejeb.richeditor.model.RichTextState
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.utility.isEndDateTimeGreater
import com.ms.masharemodule.ui.utility.isStartDateTimeInFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed directly as a click callback; it holds no
 * state of its own beyond the references it is given.
 */
class AddEventSubmitAction(
    private val showProgressAnimation: MutableState<Boolean>,
    private val selectedAttendeesList: Ref.ObjectRef<List<AttendeesUserModel>>,
    private val selectedAttendeesTeamList: Ref.ObjectRef<MutableList<AttendeesTeamModel>>,
    private val eventTitle: MutableState<String>,
    private val viewSettings: ColorModel,
    private val eventStartDate: MutableState<String>,
    private val selectedStartTimeItem: MutableState<String>,
    private val eventTabObject: MutableState<CustomEventSettingItemModel>,
    private val isAllDay: MutableState<Boolean>,
    private val eventEndDate: MutableState<String>,
    private val selectedEndTimeItem: MutableState<String>,
    private val eventDetailsHashModelObj: MutableState<EventDetailsHashModel?>,
    private val selectedLocationGroupItem: MutableState<LocationGroupModel?>,
    private val isRSVPLimitOptionExpanded: MutableState<Boolean>,
    private val rsvpLimitValue: MutableState<String>,
    private val selectedEventTypeOption: MutableState<String>,
    private val selectedEventOnlineOption: MutableState<String>,
    private val selectedEventLiveOptionName: MutableState<String>,
    private val eventEmbedURL: MutableState<String>,
    private val eventLink: MutableState<String>,
    private val meetingResponseJson: MutableState<MeetingResponseJson?>,
    private val showSecretTeamConfirmationPopup: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val repeatType: MutableState<String>,
    private val isNetworkAvailable: MutableState<Boolean>,
    private val viewModel: CalenderViewModel,
    private val nativeMethodHandler: NativeMethodHandler?,
    private val outlinedRichTextState: RichTextState,
    private val eventNotes: MutableState<String>,
    private val selectedEventColor: MutableState<String>,
    private val eventWhereLocation: MutableState<String>,
    private val selectedEventLiveOption: MutableState<String>,
    private val eventStartTimeForServer: MutableState<String>,
    private val eventEndTimeForServer: MutableState<String>,
    private val isRecurring: MutableState<Boolean>,
    private val repeatEventInterval: MutableState<String>,
    private val endRecurrenceOption: MutableState<String>,
    private val eventAfterOccurrences: MutableState<String>,
    private val eventRecurrenceEndDate: MutableState<String>,
    private val weekDaysSelected: MutableState<String>,
    private val monthlyRecurringOptionSelected: MutableState<String>,
    private val isAdvanceOptionExpanded: MutableState<Boolean>,
    private val notifyAllInvitees: MutableState<Boolean>,
    private val selectedNotifyTime: MutableState<String>,
    private val selectedNotifyUnit: MutableState<String>,
    private val selectedTimeZoneItem: MutableState<TimeZoneInfo>,
    private val selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel?>,
    private val selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel?>,
    private val selectedResourceReservationItem: MutableState<CompanyResourceModel?>,
    private val rsvpOptionSelected: MutableState<String>,
    private val emailTags: MutableState<String>,
    private val shouldShowTypeField: MutableState<Boolean>
) : () -> Unit {
    // Turns the progress animation on first. Every path that does not launch the submit turns it
    // off again, and on the launch path the flag is handed to submitCreateEventFromState along
    // with the other states.
    override fun invoke() {
        showProgressAnimation.value = true

        // Attendee ids become strings: users with ids 12 and 40 give ["12", "40"], and an empty
        // selection gives an empty list.
        val selectedAttendeeIds =
            selectedAttendeesList.element.map { it.id.toString() }.toMutableList()
        // Team ids become one comma-separated string: no teams gives "", one team with id 3 gives
        // "3", and teams 3 and 7 give "3,7".
        var selectedAttendanceTeamIds = ""
        if (selectedAttendeesTeamList.element.isNotEmpty()) {
            if (selectedAttendeesTeamList.element.size == 1) {
                selectedAttendanceTeamIds =
                    selectedAttendeesTeamList.element[0].id.toString()
            } else {
                selectedAttendanceTeamIds =
                    selectedAttendeesTeamList.element.joinToString(",") { it.id.toString() }
            }
        }

        // Validation before Request Content Forming
        var isValid = true;

        // Only an empty title fails here; a title of only spaces passes. Validation messages go
        // through viewSettings, while the offline message at the end goes through
        // nativeMethodHandler.
        if (eventTitle.value.isEmpty()) {
            viewSettings.showToastMessage("Event title should not be empty")
            isValid = false
            showProgressAnimation.value = false
        }
        if (isValid) {
            // Start time is judged with the event tab's dayBasedFlag and the view settings' time
            // zone and time format, so the same date and time text can pass or fail depending on
            // those settings.
            if (!isStartDateTimeInFuture(
                    eventStartDate.value,
                    selectedStartTimeItem.value,
                    eventTabObject.value.dayBasedFlag,
                    viewSettings.timeZone,
                    viewSettings.timeformat
                )
            ) {
                viewSettings.showToastMessage("Start date/time should be greater than today's date/time")
                isValid = false
                showProgressAnimation.value = false
            }
        }
        // All-day events skip this check, so their end date and time are never compared with the
        // start.
        if (isValid && !isAllDay.value) {
            if (!isEndDateTimeGreater(
                    eventStartDate.value,
                    selectedStartTimeItem.value,
                    eventEndDate.value,
                    selectedEndTimeItem.value,
                    eventTabObject.value.dayBasedFlag,
                    viewSettings.timeZone,
                    viewSettings.timeformat
                )
            ) {
                viewSettings.showToastMessage("End date/time should be greater than Start's date/time")
                isValid = false
                showProgressAnimation.value = false
            }
        }

        if (isValid) {
            // Team-category events need at least one selected team.
            if (eventTabObject.value.eventCategory == "T" && selectedAttendeesTeamList.element.isEmpty()) {
                viewSettings.showToastMessage("Please select team")
                isValid = false
                showProgressAnimation.value = false
            }
        }

        // The audience checks below run only once event details are present; with null details
        // they are all skipped. Audience "T" needs a team, "G" needs a location group and "S"
        // needs at least one invited member.
        if (isValid && eventDetailsHashModelObj.value != null) {
            if (eventDetailsHashModelObj.value!!.audience == "T" && selectedAttendeesTeamList.element.isEmpty()) {
                viewSettings.showToastMessage("Please select team")
                isValid = false
                showProgressAnimation.value = false
            }
        }

        if (isValid && eventDetailsHashModelObj.value != null) {
            if (eventDetailsHashModelObj.value!!.audience == "G" && selectedLocationGroupItem.value == null) {
                viewSettings.showToastMessage("Please select location")
                isValid = false
                showProgressAnimation.value = false
            }
        }

        if (isValid && eventDetailsHashModelObj.value != null) {
            if (eventDetailsHashModelObj.value!!.audience == "S" && selectedAttendeesList.element.isEmpty()) {
                viewSettings.showToastMessage("Please invite members to event.")
                isValid = false
                showProgressAnimation.value = false
            }
        }

        if (isValid && eventDetailsHashModelObj.value != null) {
            // The limit is checked only when the details allow an RSVP limit and the user has
            // expanded that option. The text must then be non-empty and not exactly "0".
            if (eventDetailsHashModelObj.value!!.allow_rsvp_limit && isRSVPLimitOptionExpanded.value) {
                if (rsvpLimitValue.value.isEmpty()) {
                    viewSettings.showToastMessage("Please specify RSVP limit value when RSVP limit is enabled")
                    isValid = false
                    showProgressAnimation.value = false
                } else if (rsvpLimitValue.value.isNotEmpty() && rsvpLimitValue.value == "0") {
                    viewSettings.showToastMessage("Please specify a valid non-zero RSVP limit value")
                    isValid = false
                    showProgressAnimation.value = false
                }
            }
        }

        // Verifying Form Inputs Based on Where Event? Selected Option
        if (isValid) {
            // Link checks apply only to Online and Hybrid events. Any other event type, and any
            // online option other than the three handled here, passes without a link check.
            if (selectedEventTypeOption.value == "Online" || selectedEventTypeOption.value == "Hybrid") {
                if (selectedEventOnlineOption.value == "Live") {
                    // "Select" is the placeholder provider name, so a live stream needs a real
                    // provider chosen first and then an embed URL.
                    if (selectedEventLiveOptionName.value == "Select") {
                        viewSettings.showToastMessage("Select streaming provider from list")
                        isValid = false
                        showProgressAnimation.value = false
                    } else if (selectedEventLiveOptionName.value != "Select" && eventEmbedURL.value.isEmpty()) {
                        viewSettings.showToastMessage("Embed URL missing")
                        isValid = false
                        showProgressAnimation.value = false
                    }
                } else if (selectedEventOnlineOption.value == "Custom") {
                    // A custom meeting needs a non-empty link; the link's format is not checked
                    // here.
                    if (eventLink.value.isEmpty()) {
                        viewSettings.showToastMessage("Meeting link missing")
                        isValid = false
                        showProgressAnimation.value = false
                    }
                } else if (selectedEventOnlineOption.value == "Microsoft Team Meeting" || selectedEventOnlineOption.value == "Zoom Meeting") {
                    // Teams and Zoom meetings count as having a link only once a meeting response
                    // has been stored.
                    if (meetingResponseJson.value == null) {
                        viewSettings.showToastMessage("Meeting link missing")
                        isValid = false
                        showProgressAnimation.value = false
                    }
                }
            }
        }

        // Secret teams among several selected teams need a confirmation before submitting
        if (isValid) {
            // Runs only for team-category events with two or more teams, so a single secret team
            // goes straight through. Finding any secret team opens the confirmation popup in the
            // bottom sheet and ends this submission without sending anything.
            if (eventTabObject.value.eventCategory == "T" && selectedAttendeesTeamList.element.size > 1) {
                val secretTeamList =
                    selectedAttendeesTeamList.element.filter { it.isSecret }
                if (secretTeamList.isNotEmpty()) {
                    showSecretTeamConfirmationPopup.value = true
                    showBottomSheet.value = true
                    showProgressAnimation.value = false
                    isValid = false
                }
            }
        }

        // The interval comes from the prefix of repeatType: "weekly" gives "week", "monthly" gives
        // "month" and "yearly" gives "year". Anything else, including an empty string, falls back
        // to "day". It is computed whether or not the form is valid, but only the submit call uses
        // it.
        var eventRepeatInterval = "day"
        if (repeatType.value.startsWith("week")) {
            eventRepeatInterval = "week"
        } else if (repeatType.value.startsWith("month")) {
            eventRepeatInterval = "month"
        } else if (repeatType.value.startsWith("year")) {
            eventRepeatInterval = "year"
        }


        if (isValid) {
            // The network flag is read only after validation, so an offline user still sees form
            // errors first.
            if (isNetworkAvailable.value) {
                // The submission runs in viewModelScope, so it is tied to the view model's
                // lifetime rather than to the composable's.
                viewModel.viewModelScope.launch {
                    // The submit reads these states in its own types.
                    val eventTabObject = eventTabObject as MutableState<CustomEventSettingItemModel?>
                    val selectedEventLiveOption = selectedEventLiveOption as MutableState<StreamingProviderItemModel>
                    val meetingResponseJson = meetingResponseJson as MutableState<MeetingResponseJson>
                    val weekDaysSelected = weekDaysSelected as MutableState<List<String>>
                    val selectedCompanyLocationResourceItem = selectedCompanyLocationResourceItem as MutableState<CompanyResourceModel>
                    val selectedOtherCategoryResourceItem = selectedOtherCategoryResourceItem as MutableState<CompanyResourceModel>
                    val selectedResourceReservationItem = selectedResourceReservationItem as MutableState<CompanyResourceModel>
                    val selectedLocationGroupItem = selectedLocationGroupItem as MutableState<LocationGroupModel>
                    val emailTags = emailTags as MutableState<List<String>>
                    // The locals declared above shadow the properties of the same names, so this
                    // call receives the recast states; all other states are passed exactly as
                    // received.
                    submitCreateEventFromState(
                        outlinedRichTextState,
                        eventNotes,
                        viewModel,
                        eventTabObject,
                        eventTitle,
                        selectedEventColor,
                        selectedEventTypeOption,
                        selectedEventOnlineOption,
                        eventWhereLocation,
                        eventLink,
                        selectedEventLiveOption,
                        meetingResponseJson,
                        eventEmbedURL,
                        eventStartDate,
                        selectedStartTimeItem,
                        eventStartTimeForServer,
                        eventEndDate,
                        selectedEndTimeItem,
                        eventEndTimeForServer,
                        isRecurring,
                        repeatEventInterval,
                        eventRepeatInterval,
                        endRecurrenceOption,
                        eventAfterOccurrences,
                        eventRecurrenceEndDate,
                        weekDaysSelected,
                        monthlyRecurringOptionSelected,
                        isAllDay,
                        isAdvanceOptionExpanded,
                        notifyAllInvitees,
                        selectedNotifyTime,
                        selectedNotifyUnit,
                        selectedTimeZoneItem,
                        selectedCompanyLocationResourceItem,
                        selectedOtherCategoryResourceItem,
                        selectedResourceReservationItem,
                        selectedLocationGroupItem,
                        isRSVPLimitOptionExpanded,
                        rsvpLimitValue,
                        rsvpOptionSelected,
                        emailTags,
                        selectedAttendeeIds,
                        selectedAttendanceTeamIds,
                        showProgressAnimation,
                        shouldShowTypeField
                    )
                }
            } else {
                // When offline, this path hides the progress animation and reports the problem
                // through the native handler; with a null handler, no message is shown.
                showProgressAnimation.value = false
                nativeMethodHandler?.showToast("No network connection, please try after sometime.")
            }
        }
    }
}
