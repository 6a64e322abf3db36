package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler

/**
 * Restart lambda that re-invokes [ShowAddEventScreenUI] with the captured state.
 *
 * The trailing changed values are the recomposition flags of the original call. Only the first one
 * is handed on; the composable lambda computes the flags of the inner call itself.
 */
class AddEventScreenLambda(
    private val viewModel: CalenderViewModel,
    private val colorModel: ColorModel?,
    private val calendars: List<Any>?,
    private val timeZones: List<Any>?,
    private val startTimes: List<Any>?,
    private val endTimes: List<Any>?,
    private val eventTabObject: MutableState<Any?>,
    private val selectedTimeZoneDropDownIndex: MutableState<Any?>,
    private val selectedTimeZoneItem: MutableState<Any?>,
    private val selectedStartTimeIndex: MutableState<Any?>,
    private val selectedStartTimeItem: MutableState<Any?>,
    private val selectedEndTimeIndex: MutableState<Any?>,
    private val selectedEndTimeItem: MutableState<Any?>,
    private val meetingLinkModel: MutableState<Any?>,
    private val fetchingMSFTLink: MutableState<Any?>,
    private val showMSFTLoginRequireMessage: MutableState<Any?>,
    private val joinMSFTMeetingMessage: MutableState<Any?>,
    private val eventLink: MutableState<Any?>,
    private val selectedCompanyLocationResourceItem: MutableState<Any?>,
    private val selectedOtherCategoryResourceItem: MutableState<Any?>,
    private val selectedResourceReservationItem: MutableState<Any?>,
    private val selectedLocationGroupItem: MutableState<Any?>,
    private val dropdownMonthOptionsArray: MutableState<Any?>,
    private val showMonthlyOptions: MutableState<Any?>,
    private val monthlyRecurringOptionSelected: MutableState<Any?>,
    private val weekDayArray: List<Any>,
    private val rsvpOptionSelected: MutableState<Any?>,
    private val showProgressAnimation: MutableState<Any?>,
    private val isMoreThanOneValueSelected: MutableState<Any?>,
    private val showWeekDaysSelection: MutableState<Any?>,
    private val weekDaysSelected: MutableState<Any?>,
    private val reminderSummaryText: MutableState<Any?>,
    private val eventTitle: MutableState<Any?>,
    private val eventEmbedURL: MutableState<Any?>,
    private val resource: MutableState<Any?>,
    private val eventWhereLocation: MutableState<Any?>,
    private val eventNotes: MutableState<Any?>,
    private val isAllDay: MutableState<Any?>,
    private val eventStartDate: MutableState<Any?>,
    private val eventStartDateInUserFormat: MutableState<Any?>,
    private val eventStartTimeForServer: MutableState<Any?>,
    private val eventEndDate: MutableState<Any?>,
    private val eventEndDateInUserFormat: MutableState<Any?>,
    private val eventEndTimeForServer: MutableState<Any?>,
    private val showStartDatePicker: MutableState<Any?>,
    private val showEndDatePicker: MutableState<Any?>,
    private val showRecurrenceOnDatePicker: MutableState<Any?>,
    private val isRecurring: MutableState<Any?>,
    private val repeatEventInterval: MutableState<Any?>,
    private val repeatType: MutableState<Any?>,
    private val endRecurrenceOption: MutableState<Any?>,
    private val eventAfterOccurrences: MutableState<Any?>,
    private val eventRecurrenceEndDate: MutableState<Any?>,
    private val eventRecurrenceEndDateInUserFormat: MutableState<Any?>,
    private val tabIndex: MutableIntState,
    private val tabs: ArrayList<Any?>,
    private val expandedEventTypeOption: MutableState<Any?>,
    private val selectedEventTypeOption: MutableState<Any?>,
    private val expandedEventOnlineOption: MutableState<Any?>,
    private val selectedEventOnlineOption: MutableState<Any?>,
    private val expandedEventLiveOption: MutableState<Any?>,
    private val selectedEventLiveOptionName: MutableState<Any?>,
    private val selectedEventLiveOption: MutableState<Any?>,
    private val selectedAttendees: MutableState<Any?>,
    private val isAdvanceOptionExpanded: MutableState<Any?>,
    private val isRSVPLimitOptionExpanded: MutableState<Any?>,
    private val notifyAllInvitees: MutableState<Any?>,
    private val selectedNotifyTime: MutableState<Any?>,
    private val selectedNotifyUnit: MutableState<Any?>,
    private val showColorDialog: MutableState<Any?>,
    private val selectedEventColor: MutableState<Any?>,
    private val attendeesOptionSelected: MutableState<Any?>,
    private val selectedAddattendeesOption: MutableState<Any?>,
    private val companyLocationResourceArray: SnapshotStateList<Any?>,
    private val emailTags: MutableState<Any?>,
    private val isTooltipVisible: MutableState<Any?>,
    private val isTooltipRSVPLimitVisible: MutableState<Any?>,
    private val isAdvancedTooltipVisible: MutableState<Any?>,
    private val shouldShowTypeField: MutableState<Any?>,
    private val showWhereField: MutableState<Any?>,
    private val shouldShowSpaceResourcePopupField: MutableState<Any?>,
    private val shouldShowOtherResourcePopupField: MutableState<Any?>,
    private val showOtherMailSection: MutableState<Any?>,
    private val isResourceReservationEnabled: MutableState<Any?>,
    private val rsvpLimitValue: MutableState<Any?>,
    private val eventAdditionalInfoDataObj: MutableState<Any?>,
    private val eventDetailsHashModelObj: MutableState<Any?>,
    private val colorsList: ArrayList<Any?>,
    private val attendeesOptions: MutableState<Any?>,
    private val meetingResponseJson: MutableState<Any?>,
    private val showBottomSheet: MutableState<Any?>,
    private val showSecretTeamConfirmationPopup: MutableState<Any?>,
    private val eventDetails: MSEventDetails?,
    private val nativeMethodHandler: NativeMethodHandler?,
    private val isNetworkAvailable: MutableState<Any?>,
    private val changed: Int,
    changed1: Int,
    changed2: Int,
    changed3: Int,
    changed4: Int,
    changed5: Int,
    changed6: Int,
    changed7: Int,
    changed8: Int,
    changed9: Int
) : Function2<Composer, Int, Unit> {
    // Every argument below is passed by position, and most share the type MutableState<Any?>. Two
    // swapped entries would still compile but would bind each state to the other's parameter. The
    // order here must follow the parameter order of ShowAddEventScreenUI exactly. Adding or
    // removing a field means changing the constructor and this call together. The lists and the
    // SnapshotStateList are handed on as the same instances this object holds, so any change made
    // to them inside the screen is still there on the next restart.
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The lambda is rebuilt on each invoke but always reads the fields stored at construction.
        // A restart therefore redraws with the same state holders. New values reach the screen
        // only by changing the contents of those MutableState objects, never by replacing them
        // here. A parameterless composable lambda is called at runtime with a Composer and an Int
        // of flags, and the cast below relies on that shape. For example, with changed = 6 (binary
        // 110) the screen receives 7; an odd changed is passed on unaltered.
        val content: @Composable () -> Unit = {
            ShowAddEventScreenUI(
                viewModel, colorModel, calendars, timeZones, startTimes, endTimes,
                eventTabObject, selectedTimeZoneDropDownIndex, selectedTimeZoneItem,
                selectedStartTimeIndex, selectedStartTimeItem, selectedEndTimeIndex,
                selectedEndTimeItem, meetingLinkModel, fetchingMSFTLink, showMSFTLoginRequireMessage,
                joinMSFTMeetingMessage, eventLink, selectedCompanyLocationResourceItem,
                selectedOtherCategoryResourceItem, selectedResourceReservationItem,
                selectedLocationGroupItem, dropdownMonthOptionsArray, showMonthlyOptions,
                monthlyRecurringOptionSelected, weekDayArray, rsvpOptionSelected,
                showProgressAnimation, isMoreThanOneValueSelected, showWeekDaysSelection,
                weekDaysSelected, reminderSummaryText, eventTitle, eventEmbedURL, resource,
                eventWhereLocation, eventNotes, isAllDay, eventStartDate,
                eventStartDateInUserFormat,
                eventStartTimeForServer, eventEndDate, eventEndDateInUserFormat,
                eventEndTimeForServer,
                showStartDatePicker, showEndDatePicker, showRecurrenceOnDatePicker, isRecurring,
                repeatEventInterval, repeatType, endRecurrenceOption, eventAfterOccurrences,
                eventRecurrenceEndDate, eventRecurrenceEndDateInUserFormat, tabIndex, tabs,
                expandedEventTypeOption, selectedEventTypeOption, expandedEventOnlineOption,
                selectedEventOnlineOption, expandedEventLiveOption, selectedEventLiveOptionName,
                selectedEventLiveOption, selectedAttendees, isAdvanceOptionExpanded,
                isRSVPLimitOptionExpanded,
                notifyAllInvitees, selectedNotifyTime, selectedNotifyUnit, showColorDialog,
                selectedEventColor, attendeesOptionSelected, selectedAddattendeesOption,
                companyLocationResourceArray,
                emailTags, isTooltipVisible, isTooltipRSVPLimitVisible, isAdvancedTooltipVisible,
                shouldShowTypeField, showWhereField, shouldShowSpaceResourcePopupField,
                shouldShowOtherResourcePopupField, showOtherMailSection, isResourceReservationEnabled,
                rsvpLimitValue, eventAdditionalInfoDataObj, eventDetailsHashModelObj,
                colorsList,
                attendeesOptions, meetingResponseJson, showBottomSheet,
                showSecretTeamConfirmationPopup, eventDetails, nativeMethodHandler,
                isNetworkAvailable
            )
        }
        // Runs the composable with the given composer; bit 1 forces recomposition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed or 1)
    }
}
