package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Click handler for the add-event submit button. It holds every form state together with the view
 * model and the scope, so one no-argument call can pass them all to AddEventScreenCoroutine.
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

    // This returns as soon as the coroutine is launched. The submit work runs later on
    // coroutineScope, so the caller gets no result or exception from it.
    override fun invoke() {
        // If coroutineScope is already cancelled, the block never runs and nothing is submitted.
        coroutineScope.launch {
            // The states and Refs are passed as holders, not values, so the coroutine sees
            // whatever they hold when it reads them. The argument order differs from the
            // constructor: the two Refs and viewModel come first. Almost every value is a
            // MutableState<Any?>, so a swapped argument still compiles.
            AddEventScreenCoroutine(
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
            )
        }
    }
}
