/*
 * Carries every piece of state the add-event screen needs, typed loosely, and redraws that screen
 * from it through the composable Content. The constructor stores the view model, the color model,
 * the option lists, the event details, the native handler and the many MutableState holders
 * exactly as the caller passes them. Content reads each stored field back as the type
 * ShowAddEventScreenUI takes and hands them to it in one fixed positional order. Because the same
 * holder objects are passed on, writes the screen makes to them reach the caller, and the caller's
 * writes reach the screen. The changed values taken by the constructor are not passed to the
 * screen.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.EventAdditionalInfoModel
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.model.WeekDayModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler

/**
 * Restart lambda that re-invokes [ShowAddEventScreenUI] with the captured state.
 *
 * The trailing changed values are the recomposition flags of the original call; Compose computes the
 * flags of the inner call itself.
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
) {
    // Content takes no parameters, so every draw depends only on the fields set at construction.
    // The suppression covers the unchecked casts in the body. Under erasure each cast checks at
    // most the outer class (MutableState, List, ArrayList or SnapshotStateList), never the type
    // argument, so a holder of the wrong value type passes here and fails only where its value is
    // used. The nullable list fields pass null through their casts unchanged, so the screen
    // receives a null calendars, timeZones, startTimes or endTimes whenever the caller supplied
    // none.
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        // The fields are held as the restart lambda captured them; each is read as the screen's type.
        val calendars = calendars as List<CompanyResourceModel>?
        val timeZones = timeZones as List<CompanyResourceModel>?
        val startTimes = startTimes as List<CompanyResourceModel>?
        val endTimes = endTimes as List<LocationGroupModel>?
        val eventTabObject = eventTabObject as MutableState<CustomEventSettingItemModel?>
        // For an index holder, a mismatch shows up as a ClassCastException at the first read of
        // value as an Int inside the screen, not on this line. For example, a holder created as
        // mutableStateOf("0") gets through this cast.
        val selectedTimeZoneDropDownIndex = selectedTimeZoneDropDownIndex as MutableState<Int>
        val selectedTimeZoneItem = selectedTimeZoneItem as MutableState<TimeZoneInfo>
        // Each time dropdown is passed as two holders, an index and an item. Content copies
        // neither from the other, so the code that writes them must keep each pair consistent.
        val selectedStartTimeIndex = selectedStartTimeIndex as MutableState<Int>
        val selectedStartTimeItem = selectedStartTimeItem as MutableState<String>
        val selectedEndTimeIndex = selectedEndTimeIndex as MutableState<Int>
        val selectedEndTimeItem = selectedEndTimeItem as MutableState<String>
        // The meeting link holder is read as nullable, so the screen receives it even while it
        // holds null. The Boolean flags that follow are read as non-null, and each must have been
        // created with a Boolean value.
        val meetingLinkModel = meetingLinkModel as MutableState<MeetingLinkModel?>
        val fetchingMSFTLink = fetchingMSFTLink as MutableState<Boolean>
        val showMSFTLoginRequireMessage = showMSFTLoginRequireMessage as MutableState<Boolean>
        val joinMSFTMeetingMessage = joinMSFTMeetingMessage as MutableState<Boolean>
        val eventLink = eventLink as MutableState<String>
        val selectedCompanyLocationResourceItem = selectedCompanyLocationResourceItem as MutableState<CompanyResourceModel>
        val selectedOtherCategoryResourceItem = selectedOtherCategoryResourceItem as MutableState<CompanyResourceModel>
        val selectedResourceReservationItem = selectedResourceReservationItem as MutableState<CompanyResourceModel>
        val selectedLocationGroupItem = selectedLocationGroupItem as MutableState<LocationGroupModel>
        // The cast reaches only the holder and does not inspect the list inside it. An element
        // that is not a String fails only when the screen uses it as one.
        val dropdownMonthOptionsArray = dropdownMonthOptionsArray as MutableState<List<String>>
        val showMonthlyOptions = showMonthlyOptions as MutableState<Boolean>
        val monthlyRecurringOptionSelected = monthlyRecurringOptionSelected as MutableState<String>
        // Unlike the holders around it, the week-day list is a plain list captured at
        // construction. A different list reaches the screen only through a new instance of this
        // class, not through a restart.
        val weekDayArray = weekDayArray as List<WeekDayModel>
        val rsvpOptionSelected = rsvpOptionSelected as MutableState<String>
        val showProgressAnimation = showProgressAnimation as MutableState<Boolean>
        val isMoreThanOneValueSelected = isMoreThanOneValueSelected as MutableState<Boolean>
        val showWeekDaysSelection = showWeekDaysSelection as MutableState<Boolean>
        // Selected week days are exposed as a read-only List, so a new selection has to be
        // assigned to value as a new list. Mutating a list already stored there writes no state
        // and so causes no redraw.
        val weekDaysSelected = weekDaysSelected as MutableState<List<String>>
        val reminderSummaryText = reminderSummaryText as MutableState<String>
        val eventTitle = eventTitle as MutableState<String>
        val eventEmbedURL = eventEmbedURL as MutableState<String>
        val resource = resource as MutableState<String>
        val eventWhereLocation = eventWhereLocation as MutableState<String>
        val eventNotes = eventNotes as MutableState<String>
        val isAllDay = isAllDay as MutableState<Boolean>
        // Each date is kept in separate holders for its raw value, its user-facing text and, for
        // start and end, its server time. Content derives none of them from another, so whoever
        // updates one form must also update the others.
        val eventStartDate = eventStartDate as MutableState<String>
        val eventStartDateInUserFormat = eventStartDateInUserFormat as MutableState<String>
        val eventStartTimeForServer = eventStartTimeForServer as MutableState<String>
        val eventEndDate = eventEndDate as MutableState<String>
        val eventEndDateInUserFormat = eventEndDateInUserFormat as MutableState<String>
        val eventEndTimeForServer = eventEndTimeForServer as MutableState<String>
        val showStartDatePicker = showStartDatePicker as MutableState<Boolean>
        val showEndDatePicker = showEndDatePicker as MutableState<Boolean>
        val showRecurrenceOnDatePicker = showRecurrenceOnDatePicker as MutableState<Boolean>
        val isRecurring = isRecurring as MutableState<Boolean>
        // The repeat interval and the occurrence count are held as Strings and passed through
        // unparsed; Content never converts them to numbers.
        val repeatEventInterval = repeatEventInterval as MutableState<String>
        val repeatType = repeatType as MutableState<String>
        val endRecurrenceOption = endRecurrenceOption as MutableState<String>
        val eventAfterOccurrences = eventAfterOccurrences as MutableState<String>
        // The recurrence end date has only the raw and user-format holders, with no server-time
        // counterpart among these fields.
        val eventRecurrenceEndDate = eventRecurrenceEndDate as MutableState<String>
        val eventRecurrenceEndDateInUserFormat = eventRecurrenceEndDateInUserFormat as MutableState<String>
        // The tab list is cast in place, not copied, so the screen sees the caller's own
        // ArrayList. tabIndex skips this step because its field is already a MutableIntState,
        // which stores an unboxed Int.
        val tabs = tabs as ArrayList<CalendarTabModel>
        val expandedEventTypeOption = expandedEventTypeOption as MutableState<Boolean>
        val selectedEventTypeOption = selectedEventTypeOption as MutableState<String>
        val expandedEventOnlineOption = expandedEventOnlineOption as MutableState<Boolean>
        val selectedEventOnlineOption = selectedEventOnlineOption as MutableState<String>
        val expandedEventLiveOption = expandedEventLiveOption as MutableState<Boolean>
        val selectedEventLiveOptionName = selectedEventLiveOptionName as MutableState<String>
        // The live option is read as a non-null StreamingProviderItemModel, while its display name
        // is held separately as a String in the holder before it.
        val selectedEventLiveOption = selectedEventLiveOption as MutableState<StreamingProviderItemModel>
        val selectedAttendees = selectedAttendees as MutableState<String>
        val isAdvanceOptionExpanded = isAdvanceOptionExpanded as MutableState<Boolean>
        val isRSVPLimitOptionExpanded = isRSVPLimitOptionExpanded as MutableState<Boolean>
        val notifyAllInvitees = notifyAllInvitees as MutableState<Boolean>
        // The notify time and unit, like the RSVP limit further down, stay Strings here. Any
        // conversion to a number is left to the code that reads them.
        val selectedNotifyTime = selectedNotifyTime as MutableState<String>
        val selectedNotifyUnit = selectedNotifyUnit as MutableState<String>
        val showColorDialog = showColorDialog as MutableState<Boolean>
        val selectedEventColor = selectedEventColor as MutableState<String>
        val attendeesOptionSelected = attendeesOptionSelected as MutableState<String>
        val selectedAddattendeesOption = selectedAddattendeesOption as MutableState<String>
        // The resource array stays the same SnapshotStateList, so Compose observes additions and
        // removals the caller makes after construction and redraws the parts of the screen that
        // read it.
        val companyLocationResourceArray = companyLocationResourceArray as SnapshotStateList<CompanyResourceModel>
        val emailTags = emailTags as MutableState<List<String>>
        val isTooltipVisible = isTooltipVisible as MutableState<Boolean>
        val isTooltipRSVPLimitVisible = isTooltipRSVPLimitVisible as MutableState<Boolean>
        val isAdvancedTooltipVisible = isAdvancedTooltipVisible as MutableState<Boolean>
        val shouldShowTypeField = shouldShowTypeField as MutableState<Boolean>
        val showWhereField = showWhereField as MutableState<Boolean>
        val shouldShowSpaceResourcePopupField = shouldShowSpaceResourcePopupField as MutableState<Boolean>
        val shouldShowOtherResourcePopupField = shouldShowOtherResourcePopupField as MutableState<Boolean>
        val showOtherMailSection = showOtherMailSection as MutableState<Boolean>
        val isResourceReservationEnabled = isResourceReservationEnabled as MutableState<Boolean>
        val rsvpLimitValue = rsvpLimitValue as MutableState<String>
        // Apart from the tab object and the meeting link, the additional-info and details-hash
        // holders are the only model holders read as nullable, so the screen must handle null in
        // these two.
        val eventAdditionalInfoDataObj = eventAdditionalInfoDataObj as MutableState<EventAdditionalInfoModel?>
        val eventDetailsHashModelObj = eventDetailsHashModelObj as MutableState<EventDetailsHashModel?>
        // The color list is a plain ArrayList rather than snapshot state, so changing its contents
        // does not by itself redraw the screen. A change shows only once something else triggers
        // recomposition.
        val colorsList = colorsList as ArrayList<ColorItem>
        val attendeesOptions = attendeesOptions as MutableState<List<String>>
        // Unlike the link holder earlier, the meeting response holder is read as non-null, so it
        // must already hold a MeetingResponseJson when the screen reads it.
        val meetingResponseJson = meetingResponseJson as MutableState<MeetingResponseJson>
        val showBottomSheet = showBottomSheet as MutableState<Boolean>
        val showSecretTeamConfirmationPopup = showSecretTeamConfirmationPopup as MutableState<Boolean>
        // The call below passes everything by position, and many neighbouring arguments share a
        // type, such as the MutableState<Boolean> flags. Swapping two of them still compiles but
        // hands each holder to the other's parameter, so keep this order matched to the parameter
        // list of ShowAddEventScreenUI.
        val isNetworkAvailable = isNetworkAvailable as MutableState<Boolean>
        // Content always reads the fields stored at construction.
        // A restart therefore redraws with the same state holders. New values reach the screen
        // only by changing the contents of those MutableState objects, never by replacing them
        // here.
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
}
