package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.mohamedrejeb.richeditor.model.rememberRichTextState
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
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font
import java.util.ArrayList

/**
 * Every value here is hoisted state owned by the caller. This function derives the dropdown lists,
 * handles actions sent from native, and renders one Scaffold. eventTabObject.value and
 * colorModel.feedListBGColor must be non-null, because the `!!` below throw otherwise.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ShowAddEventScreenUI(
    viewModel: CalenderViewModel,
    colorModel: ColorModel?,
    companyLocationArray: List<CompanyResourceModel>?,
    otherCompanyResourceArray: List<CompanyResourceModel>?,
    resourceReservationArray: List<CompanyResourceModel>?,
    locationGroupArray: List<LocationGroupModel>?,
    eventTabObject: MutableState<CustomEventSettingItemModel?>,
    selectedTimeZoneDropDownIndex: MutableState<Int>,
    selectedTimeZoneItem: MutableState<TimeZoneInfo>,
    selectedStartTimeIndex: MutableState<Int>,
    selectedStartTimeItem: MutableState<String>,
    selectedEndTimeIndex: MutableState<Int>,
    selectedEndTimeItem: MutableState<String>,
    meetingLinkModel: MutableState<MeetingLinkModel?>,
    fetchingMSFTLink: MutableState<Boolean>,
    showMSFTLoginRequireMessage: MutableState<Boolean>,
    joinMSFTMeetingMessage: MutableState<Boolean>,
    eventLink: MutableState<String>,
    selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel>,
    selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel>,
    selectedResourceReservationItem: MutableState<CompanyResourceModel>,
    selectedLocationGroupItem: MutableState<LocationGroupModel>,
    dropdownMonthOptionsArray: MutableState<List<String>>,
    showMonthlyOptions: MutableState<Boolean>,
    monthlyRecurringOptionSelected: MutableState<String>,
    weekDayArray: List<WeekDayModel>,
    RSVPOptionSelected: MutableState<String>,
    showProgressAnimation: MutableState<Boolean>,
    isMoreThanOneValueSelected: MutableState<Boolean>,
    showWeekDaysSelection: MutableState<Boolean>,
    weekDaysSelected: MutableState<List<String>>,
    reminderSummaryText: MutableState<String>,
    eventTitle: MutableState<String>,
    eventEmbedURL: MutableState<String>,
    resource: MutableState<String>,
    eventWhereLocation: MutableState<String>,
    eventNotes: MutableState<String>,
    isAllDay: MutableState<Boolean>,
    eventStartDate: MutableState<String>,
    eventStartDateInUserFormat: MutableState<String>,
    eventStartTimeForServer: MutableState<String>,
    eventEndDate: MutableState<String>,
    eventEndDateInUserFormat: MutableState<String>,
    eventEndTimeForServer: MutableState<String>,
    showStartDatePicker: MutableState<Boolean>,
    showEndDatePicker: MutableState<Boolean>,
    showRecurrenceOnDatePicker: MutableState<Boolean>,
    isRecurring: MutableState<Boolean>,
    repeatEventInterval: MutableState<String>,
    repeatType: MutableState<String>,
    endRecurrenceOption: MutableState<String>,
    eventAfterOccurrences: MutableState<String>,
    eventRecurrenceEndDate: MutableState<String>,
    eventRecurrenceEndDateInUserFormat: MutableState<String>,
    tabIndex: MutableIntState,
    tabs: ArrayList<CalendarTabModel>,
    expandedEventTypeOption: MutableState<Boolean>,
    selectedEventTypeOption: MutableState<String>,
    expandedEventOnlineOption: MutableState<Boolean>,
    selectedEventOnlineOption: MutableState<String>,
    expandedEventLiveOption: MutableState<Boolean>,
    selectedEventLiveOptionName: MutableState<String>,
    selectedEventLiveOption: MutableState<StreamingProviderItemModel>,
    selectedAttendees: MutableState<String>,
    isAdvanceOptionExpanded: MutableState<Boolean>,
    isRSVPLimitOptionExpanded: MutableState<Boolean>,
    notifyAllInvitees: MutableState<Boolean>,
    selectedNotifyTime: MutableState<String>,
    selectedNotifyUnit: MutableState<String>,
    showColorDialog: MutableState<Boolean>,
    selectedEventColor: MutableState<String>,
    attendeesOptionSelected: MutableState<String>,
    selectedAddattendeesOption: MutableState<String>,
    companyLocationResourceArray: SnapshotStateList<CompanyResourceModel>,
    emailTags: MutableState<List<String>>,
    isTooltipVisible: MutableState<Boolean>,
    isTooltipRSVPLimitVisible: MutableState<Boolean>,
    isAdvancedTooltipVisible: MutableState<Boolean>,
    shouldShowTypeField: MutableState<Boolean>,
    showWhereField: MutableState<Boolean>,
    shouldShowSpaceResourcePopupField: MutableState<Boolean>,
    shouldShowOtherResourcePopupField: MutableState<Boolean>,
    showOtherMailSection: MutableState<Boolean>,
    isResourceReservationEnabled: MutableState<Boolean>,
    rsvpLimitValue: MutableState<String>,
    eventAdditionalInfoDataObj: MutableState<EventAdditionalInfoModel?>,
    eventDetailsHashModelObj: MutableState<EventDetailsHashModel?>,
    colorsList: ArrayList<ColorItem>,
    attendeesOptions: MutableState<List<String>>,
    meetingResponseJson: MutableState<MeetingResponseJson>,
    showBottomSheet: MutableState<Boolean>,
    showSecretTeamConfirmationPopup: MutableState<Boolean>,
    passedArgs: MSEventDetails?,
    nativeMethodHandler: NativeMethodHandler?,
    isNetworkAvailable: MutableState<Boolean>
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusRequester = remember { FocusRequester() }
    var sWidth = 400.dp
    var isAlignMenuExpanded = remember { mutableStateOf(false) }
    var selectedAlignment = remember { mutableStateOf("Left Align") }
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded set, the sheet is either fully expanded or hidden and never stops
    // at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scrollState = rememberScrollState()
    val pullRefreshScope = rememberCoroutineScope()
    // The occurrence choices are the strings "1" through "99".
    val ocurrencesWindowsArray = (1..99).map { it.toString() }
    val listState = rememberLazyListState()
    var usersArray = viewModel.selectedUserList
    var teamsArray = viewModel.selectedTeamList
    var richTextAlignStateOne = rememberRichTextState()
    val richTextState = rememberRichTextState()
    // This is keyed on the notes text, so the HTML is loaded into the editor again every time
    // eventNotes changes. The link style is set before setHtml so the loaded links pick it up.
    LaunchedEffect(eventNotes.value) {
        richTextState.config.linkColor = toComposeColor("#3C6AFB")
        richTextState.config.linkTextDecoration = TextDecoration.Underline
        richTextState.setHtml(eventNotes.value)
    }

    val showBottomSheetForHelper = remember { mutableStateOf(false) }

    // This runs on every recomposition, not once. An empty hash leaves whatever
    // eventDetailsHashModelObj already holds.
    if (eventTabObject.value!!.eventDetailHash.length > 0) {
        eventDetailsHashModelObj.value = parseEventDetailsHash(eventTabObject.value!!.eventDetailHash)
    }

    // An empty additionalInfo string keeps the previous eventAdditionalInfoDataObj value. The
    // team-clearing check below also depends on this value being non-null.
    if (eventTabObject.value!!.additionalInfo.length > 0) {
        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
    }

    val fontFamilyFont = FontFamily(
        Font(
            Res.font.fa_regular_400,
        ),
    )

    var dayName = "day"
    var weekName = "week"
    var monthName = "month"
    var yearName = "year"

    // The RSVP occurrence choices are the strings "1" through "30".
    var occurrencesOptionsForRSVP = listOf<String>(
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "10",
        "11",
        "12",
        "13",
        "14",
        "15",
        "16",
        "17",
        "18",
        "19",
        "20",
        "21",
        "22",
        "23",
        "24",
        "25",
        "26",
        "27",
        "28",
        "29",
        "30"
    )
    // The singular and plural lists are parallel and must stay in the same order. Index 0 is
    // day/days, 1 is week/weeks, 2 is month/months and 3 is year/years.
    val options = listOf(dayName, weekName, monthName, yearName)
    val pluraloptions = listOf("days", "weeks", "months", "years")
    var durationListValues = listOf("5", "10", "15", "20", "25", "30", "35", "40", "45","50","55")
    // The choices depend on the unit. "hours" gives 1–23 and "days" gives 1–30. Any other unit
    // keeps the 5–55 list in steps of 5.
    if (selectedNotifyUnit.value == "hours") {
        durationListValues = (1..23).map { it.toString() }
    } else if (selectedNotifyUnit.value == "days") {
        durationListValues = (1..30).map { it.toString() }
    }

    var newOptionsArray = options

    // When the interval is above one, the plural labels are offered and repeatType is moved to its
    // plural form. startsWith matches both "week" and "weeks", so an already-plural value maps to
    // itself. No branch here turns a plural value back to singular when the flag is false.
    if (isMoreThanOneValueSelected.value) {
        newOptionsArray = pluraloptions
        if (repeatType.value.startsWith("day")) {
            repeatType.value = pluraloptions[0]
        } else if (repeatType.value.startsWith("week")) {
            repeatType.value = pluraloptions[1]
        } else if (repeatType.value.startsWith("month")) {
            repeatType.value = pluraloptions[2]
        } else if (repeatType.value.startsWith("year"))
            repeatType.value = pluraloptions[3]

    }


    /******* Handle the network state and sign-in actions sent from native *******/
    if (viewModel.actionFromNativeState.collectAsState().value.length > 0) {
        // The action arrives as "isNetworkAvailable::<value>". For example,
        // "isNetworkAvailable::false" splits into ["isNetworkAvailable", "false"]. Any second part
        // other than "true" marks the network as unavailable, and a missing second part leaves the
        // state unchanged.
        if (viewModel.actionFromNativeState.collectAsState().value.startsWith("isNetworkAvailable::")) {
            var arrActionComp =
                viewModel.actionFromNativeState.collectAsState().value.split("::")
            if (arrActionComp.isNotEmpty() && arrActionComp.size > 1) {
                if (arrActionComp[1] == "true"){
                    isNetworkAvailable.value = true
                }else{
                    isNetworkAvailable.value = false
                }
            }

            // The action is cleared once handled, so the next recomposition does not apply it
            // again.
            viewModel.actionFromNative.value = ""
        }

        if (viewModel.actionFromNativeState.collectAsState().value.startsWith("signInSuccess")) {
            // These flags are reset before the request starts so the UI shows the fetching state
            // and no stale link or message.
            fetchingMSFTLink.value = true
            showMSFTLoginRequireMessage.value = false
            joinMSFTMeetingMessage.value = false
            eventLink.value = ""
            // This compares against the exact option labels. A label that differs in any character
            // skips fetching a link.
            if (selectedEventOnlineOption.value == "Microsoft Team Meeting") {
                // The request runs in viewModelScope, so it is tied to the ViewModel's lifetime
                // rather than this composable's.
                viewModel.viewModelScope.launch {
                    // The result is read from meetingLinkModel after this call returns. Only
                    // status 200 counts as success; a null model or any other status shows the
                    // login-required message.
                    getMicrosoftMeetingLink("microsoft", viewModel, meetingLinkModel)

                    if (meetingLinkModel.value != null && meetingLinkModel.value!!.status == 200) {
                        joinMSFTMeetingMessage.value = true
                        fetchingMSFTLink.value = false
                        showMSFTLoginRequireMessage.value = false
                        eventLink.value = meetingLinkModel.value!!.join_url.toString()

                        // A Microsoft Teams response carries the full set of ids (meeting,
                        // organizer, tenant, thread, message) along with the join URL.
                        meetingResponseJson.value = MeetingResponseJson(
                            meetingType = meetingLinkModel.value!!.meeting_type,
                            meeting_id = meetingLinkModel.value!!.meeting_id,
                            organizerId = meetingLinkModel.value!!.organizer_id,
                            tenant_id = meetingLinkModel.value!!.tenant_id,
                            thread_id = meetingLinkModel.value!!.thread_id,
                            message_id = meetingLinkModel.value!!.message_id,
                            joinUrl = meetingLinkModel.value!!.join_url
                        )
                    } else {
                        fetchingMSFTLink.value = false
                        showMSFTLoginRequireMessage.value = true
                        joinMSFTMeetingMessage.value = false
                    }
                }
            } else if (selectedEventOnlineOption.value == "Zoom Meeting") {
                viewModel.viewModelScope.launch {
                    // The same link request is made with the provider "zoom".
                    getMicrosoftMeetingLink("zoom", viewModel, meetingLinkModel)

                    if (meetingLinkModel.value != null && meetingLinkModel.value!!.status == 200) {
                        joinMSFTMeetingMessage.value = true
                        fetchingMSFTLink.value = false
                        showMSFTLoginRequireMessage.value = false
                        eventLink.value = meetingLinkModel.value!!.join_url.toString()

                        // A Zoom result stores only the join URL and meeting type. The other id
                        // fields in MeetingResponseJson are not set here.
                        meetingResponseJson.value = MeetingResponseJson(
                            joinUrl = meetingLinkModel.value!!.join_url,
                            meetingType = meetingLinkModel.value!!.meeting_type
                        )
                    } else {
                        fetchingMSFTLink.value = false
                        showMSFTLoginRequireMessage.value = true
                        joinMSFTMeetingMessage.value = false
                    }
                }
            }
        }
        // Any non-empty action is cleared at the end of this block, whether or not it was handled
        // above.
        viewModel.actionFromNative.value = ""
    }

    /******* Select the users from the list of users *******/
    if (viewModel.actionFromNativeState.collectAsState().value.length > 0) {
        if (viewModel.actionFromNativeState.collectAsState().value.startsWith("UpdateSelectedUserList")) {
            // An empty selection from the ViewModel never replaces the current list.
            if (viewModel.selectedUserList.isNotEmpty()) {
                // usersArray is a local variable, so this only changes what this composition
                // passes down.
                usersArray = viewModel.selectedUserList
            }
        }
        viewModel.actionFromNative.value = ""
    }

    /******* Select the team from the list of team *******/
    if (viewModel.actionFromNativeState.collectAsState().value.length > 0) {
        if (viewModel.actionFromNativeState.collectAsState().value.startsWith("UpdateSelectedTeamList")) {
            if (viewModel.selectedTeamList.isNotEmpty()) {
                teamsArray = viewModel.selectedTeamList
            }
        }
        viewModel.actionFromNative.value = ""
    }

    // Clear the selected users when no team is selected for a team entry
    // or for an entry whose audience is "T", "G" or "S".
    if (eventTabObject.value!!.eventCategory == "T" ||
        (eventAdditionalInfoDataObj.value != null &&
                (eventDetailsHashModelObj.value?.audience == "T" ||
                        eventDetailsHashModelObj.value?.audience == "G" ||
                        eventDetailsHashModelObj.value?.audience == "S"))
        ) {
        // Only the local list is replaced. Nothing here clears viewModel.selectedUserList, so the
        // users come back on the next recomposition unless this condition still holds.
        if (teamsArray.size == 0) {
            if (usersArray.isNotEmpty()) {
                usersArray = arrayListOf()
            }
        }
    }

    pullRefreshScope.launch {
        delay(500)
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    // Current focus manager
    val focusManager = LocalFocusManager.current

    // This throws if colorModel or its feedListBGColor is null.
    val feedListBGColor = toComposeColor(colorModel?.feedListBGColor!!)

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        // Clear focus to deselect any active input
                        focusManager.clearFocus()
                    }
                )
            }
            .imePadding(),
        backgroundColor = feedListBGColor,
        content = {
            AddEditEventScreenContent(
                isSpectrumSelected = showColorDialog,
                viewModel = viewModel,
                colorsArray = colorsList,
                colorPickerStateObj = selectedEventColor,
                showProgressBar = showProgressAnimation,
                expanded = isAlignMenuExpanded,
                showCalendar = showStartDatePicker,
                colorModel = colorModel,
                eventStartDate = eventStartDate,
                eventEndDateVisible = showEndDatePicker,
                eventEndDate = eventEndDate,
                endRepeatEventCalendarDateVisible = showRecurrenceOnDatePicker,
                calendarEntryRecurringEndDate = eventRecurrenceEndDate,
                showBottomSheet = showBottomSheet,
                sheetState = sheetState,
                tabIndex = tabIndex,
                tabs = tabs,
                listState = listState,
                showBottomSheetForHelper = showBottomSheetForHelper,
                scrollState = scrollState,
                sWidth = sWidth,
                selectedCompanyLocationResourceItem = selectedCompanyLocationResourceItem,
                selectedOtherCategoryResourceItem = selectedOtherCategoryResourceItem,
                selectedResourceReservationItem = selectedResourceReservationItem,
                getSelectedResourceGroupItem = selectedLocationGroupItem,
                showOtherSection = showOtherMailSection,
                attendeesOptions = attendeesOptions,
                selectedAddattendeesOption = selectedAddattendeesOption,
                isSpace = shouldShowSpaceResourcePopupField,
                isOther = shouldShowOtherResourcePopupField,
                isAllDayEvent = isAllDay,
                meetingLinkModel = meetingLinkModel,
                eventLink = eventLink,
                eventObject = eventTabObject,
                eventAdditionalData = eventAdditionalInfoDataObj,
                eventDetailsHashObject = eventDetailsHashModelObj,
                isEventTypeEnabled = shouldShowTypeField,
                companyLocationArray = companyLocationResourceArray,
                typrOfEventSelected = selectedEventTypeOption,
                selectedEventOnlineOption = selectedEventOnlineOption,
                selectedAttendeeType = attendeesOptionSelected,
                showWhereBlock = showWhereField,
                usersArray = usersArray,
                teamsArray = teamsArray,
                selectedEmailOptions = emailTags,
                enableResourceReservation = isResourceReservationEnabled,
                eventTitle = eventTitle,
                keyboardController = keyboardController,
                fetchingMSFTLink = fetchingMSFTLink,
                allCalendarResourceArray = companyLocationArray,
                eventWhereLocation = eventWhereLocation,
                allResourceArray = resourceReservationArray,
                allCategoryResourceArray = otherCompanyResourceArray,
                richTextAlignStateOne = richTextAlignStateOne,
                allLocationGroupsArray = locationGroupArray,
                bringIntoViewRequester = bringIntoViewRequester,
                focusRequester = focusRequester,
                RSVPOptionSelected = RSVPOptionSelected,
                focusManager = focusManager,
                expandedEventTypeOption = expandedEventTypeOption,
                fontFamily = fontFamilyFont,
                selectedEventLiveOptionName = selectedEventLiveOptionName,
                selectedEventLiveOption = selectedEventLiveOption,
                showMSFTLoginRequireMessage = showMSFTLoginRequireMessage,
                joinMSFTMeetingMessage = joinMSFTMeetingMessage,
                meetingResponseJsonModel = meetingResponseJson,
                isSpeakerOption = expandedEventOnlineOption,
                selectedInviteeOption = selectedAttendees,
                coroutineScope = coroutineScope,
                richTextStateOne = richTextState,
                selectedAlignment = selectedAlignment,
                selectedStartTimeIndex = selectedStartTimeIndex,
                selectedEndTimeIndex = selectedEndTimeIndex,
                selectedEndTimeItem = selectedEndTimeItem,
                eventEndTime = eventEndTimeForServer,
                selectedStartTimeItemState = selectedStartTimeItem,
                eventStartDateInUserFormat = eventStartDateInUserFormat,
                eventStartTime = eventStartTimeForServer,
                eventEndDateInUserFormat = eventEndDateInUserFormat,
                selectedTimeZoneDropDownIndex = selectedTimeZoneDropDownIndex,
                selectedTimeZoneItem = selectedTimeZoneItem,
                isEventRecurring = isRecurring,
                recurringMonthOptionSelectedStateOne = showMonthlyOptions,
                showWeeksSelection = showWeekDaysSelection,
                weekDaysSelected = weekDaysSelected,
                weeksArray = weekDayArray,
                occurrencesOptionsForRSVP = occurrencesOptionsForRSVP,
                selectedNotifyTimeRecurringOption = repeatEventInterval,
                selectedRepeatType = newOptionsArray,
                selectedRepetitiveOption = repeatType,
                isMoreThanOneRepeatWindowValueSelected = isMoreThanOneValueSelected,
                repeatTypeIndexArray = options,
                recurringMonthOptionSelected = monthlyRecurringOptionSelected,
                pluralOptions = pluraloptions,
                remindMeResultText = reminderSummaryText,
                endRecurringOption = endRecurrenceOption,
                repeatForWindowValue = eventAfterOccurrences,
                dropDownMonthOptionsArray = dropdownMonthOptionsArray,
                occurrencesWindowsArray = ocurrencesWindowsArray,
                calendarEntryRecurringEndDateInUserFormat = eventRecurrenceEndDateInUserFormat,
                isAdvancedOptionDropdownExpanded = isAdvanceOptionExpanded,
                notifyEntireGroupSelected = notifyAllInvitees,
                durationListValues = durationListValues,
                selectedValue = selectedNotifyTime,
                selectedDurationValue = selectedNotifyUnit,
                showToolTip = isAdvancedTooltipVisible,
                isRsvpOptionListExpanded = isRSVPLimitOptionExpanded,
                showRSVPToolTip = isTooltipRSVPLimitVisible,
                rsvpValue = rsvpLimitValue,
                embedUrl = eventEmbedURL,
                showSecretTeamConfirmationPopup = showSecretTeamConfirmationPopup,
                isNetworkAvailable = isNetworkAvailable,
                nativeMethodHandler = nativeMethodHandler,
                eventNotes = eventNotes
            )
        }
    )
}
