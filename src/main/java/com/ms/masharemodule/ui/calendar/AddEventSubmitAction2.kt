/*
 * Turns one submit click into a coroutine that passes the whole add-event form to
 * ShowAddEventSubmitAction. The constructor keeps every form field as an untyped MutableState or
 * Ref holder, next to the view model and the scope. invoke launches on that scope, casts each
 * holder to its field type, builds a ShowAddEventSubmitAction from them and calls it at once.
 * Because only holders are kept, the submit action reads, and can write, the same states the form
 * screen shows. Each call starts a separate coroutine.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Click handler for the add-event submit button. It holds every form state together with the view
 * model and the scope, so one no-argument call can pass them all to ShowAddEventSubmitAction.
 */
class AddEventSubmitAction2(
    val showBottomSheet: MutableState<Any?>,
    val repeatType: MutableState<Any?>,
    val eventTabObject: MutableState<Any?>,
    val eventTitle: MutableState<Any?>,
    val selectedEventColor: MutableState<Any?>,
    val selectedEventTypeOption: MutableState<Any?>,
    val selectedEventOnlineOption: MutableState<Any?>,
    val eventWhereLocation: MutableState<Any?>,
    val eventLink: MutableState<Any?>,
    val selectedEventLiveOption: MutableState<Any?>,
    val meetingResponseJson: MutableState<Any?>,
    val eventEmbedURL: MutableState<Any?>,
    val eventNotes: MutableState<Any?>,
    val eventStartDate: MutableState<Any?>,
    val selectedStartTimeItem: MutableState<Any?>,
    val eventStartTimeForServer: MutableState<Any?>,
    val eventEndDate: MutableState<Any?>,
    val selectedEndTimeItem: MutableState<Any?>,
    val eventEndTimeForServer: MutableState<Any?>,
    val isRecurring: MutableState<Any?>,
    val repeatEventInterval: MutableState<Any?>,
    val endRecurrenceOption: MutableState<Any?>,
    val eventAfterOccurrences: MutableState<Any?>,
    val eventRecurrenceEndDate: MutableState<Any?>,
    val weekDaysSelected: MutableState<Any?>,
    val monthlyRecurringOptionSelected: MutableState<Any?>,
    val isAllDay: MutableState<Any?>,
    val isAdvanceOptionExpanded: MutableState<Any?>,
    val notifyAllInvitees: MutableState<Any?>,
    val selectedNotifyTime: MutableState<Any?>,
    val selectedNotifyUnit: MutableState<Any?>,
    val selectedTimeZoneItem: MutableState<Any?>,
    val selectedCompanyLocationResourceItem: MutableState<Any?>,
    val selectedOtherCategoryResourceItem: MutableState<Any?>,
    val selectedResourceReservationItem: MutableState<Any?>,
    val selectedLocationGroupItem: MutableState<Any?>,
    val isRSVPLimitOptionExpanded: MutableState<Any?>,
    val rsvpLimitValue: MutableState<Any?>,
    val RSVPOptionSelected: MutableState<Any?>,
    val emailTags: MutableState<Any?>,
    val showProgressAnimation: MutableState<Any?>,
    val shouldShowTypeField: MutableState<Any?>,
    val viewModel: CalenderViewModel,
    val selectedAttendeesTeamList: Ref.ObjectRef<Any?>,
    val selectedAttendeesList: Ref.ObjectRef<Any?>,
    val coroutineScope: CoroutineScope
) : Function0<Unit> {

    // Returns as soon as the coroutine is started, so the click handler never waits for the submit
    // work; every read of the form states happens later, inside the coroutine.
    override fun invoke() {
        // The block runs on the scope's dispatcher. If the scope is already cancelled the block
        // does not start at all, and an exception thrown inside it goes to the scope's handling
        // rather than back to whoever called invoke.
        coroutineScope.launch {
            // The states and Refs are passed as holders, not values, so the coroutine sees
            // whatever they hold when it reads them. The argument order differs from the
            // constructor: the two Refs and viewModel come first. Almost every value is a
            // MutableState<Any?>, so a swapped argument still compiles.
            // The states are read in the submit action's own types.
            val selectedAttendeesTeamList = selectedAttendeesTeamList as Ref.ObjectRef<List<AttendeesTeamModel>>
            // Each cast checks only that the holder is a MutableState or a Ref.ObjectRef; the type
            // argument is erased at run time. A holder with a value of another type therefore
            // passes here and fails with ClassCastException only where that value is later used as
            // the named type.
            val showBottomSheet = showBottomSheet as MutableState<Boolean>
            val repeatType = repeatType as MutableState<String>
            // Ref.ObjectRef keeps its value in a plain mutable element field, so the submit action
            // gets the same box and sees any list stored into it after this object was built.
            val selectedAttendeesList = selectedAttendeesList as Ref.ObjectRef<List<AttendeesUserModel>>
            val eventTabObject = eventTabObject as MutableState<CustomEventSettingItemModel>
            val eventTitle = eventTitle as MutableState<String>
            val selectedEventColor = selectedEventColor as MutableState<String>
            val selectedEventTypeOption = selectedEventTypeOption as MutableState<String>
            val selectedEventOnlineOption = selectedEventOnlineOption as MutableState<String>
            val eventWhereLocation = eventWhereLocation as MutableState<String>
            val eventLink = eventLink as MutableState<String>
            val selectedEventLiveOption = selectedEventLiveOption as MutableState<StreamingProviderItemModel>
            val meetingResponseJson = meetingResponseJson as MutableState<MeetingResponseJson>
            val eventEmbedURL = eventEmbedURL as MutableState<String>
            val eventNotes = eventNotes as MutableState<String>
            // Start and end times travel in two forms each, the picked time item and a separate
            // ForServer string; both are handed on unchanged, and no date or time checking happens
            // here.
            val eventStartDate = eventStartDate as MutableState<String>
            val selectedStartTimeItem = selectedStartTimeItem as MutableState<String>
            val eventStartTimeForServer = eventStartTimeForServer as MutableState<String>
            val eventEndDate = eventEndDate as MutableState<String>
            val selectedEndTimeItem = selectedEndTimeItem as MutableState<String>
            val eventEndTimeForServer = eventEndTimeForServer as MutableState<String>
            val isRecurring = isRecurring as MutableState<Boolean>
            val repeatEventInterval = repeatEventInterval as MutableState<String>
            val endRecurrenceOption = endRecurrenceOption as MutableState<String>
            val eventAfterOccurrences = eventAfterOccurrences as MutableState<String>
            val eventRecurrenceEndDate = eventRecurrenceEndDate as MutableState<String>
            val weekDaysSelected = weekDaysSelected as MutableState<List<String>>
            val monthlyRecurringOptionSelected = monthlyRecurringOptionSelected as MutableState<String>
            val isAllDay = isAllDay as MutableState<Boolean>
            val isAdvanceOptionExpanded = isAdvanceOptionExpanded as MutableState<Boolean>
            val notifyAllInvitees = notifyAllInvitees as MutableState<Boolean>
            val selectedNotifyTime = selectedNotifyTime as MutableState<String>
            val selectedNotifyUnit = selectedNotifyUnit as MutableState<String>
            // From here to selectedLocationGroupItem the holders are typed nullable, so a held
            // null is passed on as it is. The other state types are non-null, but, as with every
            // cast here, that is not checked against the held value.
            val selectedTimeZoneItem = selectedTimeZoneItem as MutableState<TimeZoneInfo?>
            val selectedCompanyLocationResourceItem = selectedCompanyLocationResourceItem as MutableState<CompanyResourceModel?>
            val selectedOtherCategoryResourceItem = selectedOtherCategoryResourceItem as MutableState<CompanyResourceModel?>
            val selectedResourceReservationItem = selectedResourceReservationItem as MutableState<CompanyResourceModel?>
            val selectedLocationGroupItem = selectedLocationGroupItem as MutableState<LocationGroupModel?>
            val isRSVPLimitOptionExpanded = isRSVPLimitOptionExpanded as MutableState<Boolean>
            val rsvpLimitValue = rsvpLimitValue as MutableState<String>
            val RSVPOptionSelected = RSVPOptionSelected as MutableState<String>
            val emailTags = emailTags as MutableState<List<String>>
            // showProgressAnimation and showBottomSheet are passed as writable holders, so any
            // change the submit action makes to them reaches the screen that shares these states.
            val showProgressAnimation = showProgressAnimation as MutableState<Boolean>
            val shouldShowTypeField = shouldShowTypeField as MutableState<Boolean>
            // The first parentheses build the submit action from all 45 values, and the trailing
            // () invokes it straight away inside this coroutine; the built object is not kept.
            ShowAddEventSubmitAction(
                selectedAttendeesTeamList,
                viewModel,
                showBottomSheet,
                repeatType,
                selectedAttendeesList,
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
                eventNotes,
                eventStartDate,
                selectedStartTimeItem,
                eventStartTimeForServer,
                eventEndDate,
                selectedEndTimeItem,
                eventEndTimeForServer,
                isRecurring,
                repeatEventInterval,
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
                RSVPOptionSelected,
                emailTags,
                showProgressAnimation,
                shouldShowTypeField
            )()
        }
    }
}
