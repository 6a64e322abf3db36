/*
 * Builds the add and edit event form in Compose from state that the caller owns. Every field
 * arrives as a MutableState, list or box, so the form reads values, writes them back and
 * recomposes when they change. User actions go to handler objects built at composition with the
 * states they may write, such as TabSelectionHandler, CalendarDayCallback,
 * RecurrenceReminderUpdater and AddEventSubmitAction, and the form then shows whatever those
 * handlers leave in state. The date pickers, colour popup and secret-team confirmation sheet sit
 * outside the scrolling column and appear only while their Boolean states are true. The small
 * private composables at the end give the repeated cards, fields, menus and switch rows one look.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.ui.material.OutlinedRichTextEditor
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.EventAdditionalInfoModel
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.model.WeekDayModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.BottomSheetDropdownSelector
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import com.ms.masharemodule.ui.utility.getDateInLocalDateFormat
import com.ms.masharemodule.ui.utility.getEventTimeArray
import com.ms.masharemodule.ui.utility.timeZoneList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import network.chaintech.kmp_date_time_picker.ui.datepicker.WheelDatePickerView
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import kotlinx.datetime.LocalDate

/**
 * The add/edit event form, the content of ShowAddEventScreenUI's Scaffold: the event type tabs (new events), title,
 * dates and times, time zone, where the event takes place (online options and meeting link, location, resources),
 * recurrence, attendees, RSVP settings, advanced options, colour and notes, then Create / Update. Every value is the
 * screen's hoisted state; the pieces of the form act on them through the screen's own handlers.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun AddEditEventScreenContent(
    isSpectrumSelected: MutableState<Boolean>,
    viewModel: CalenderViewModel,
    colorsArray: ArrayList<ColorItem>,
    colorPickerStateObj: MutableState<String>,
    showProgressBar: MutableState<Boolean>,
    expanded: MutableState<Boolean>,
    showCalendar: MutableState<Boolean>,
    colorModel: ColorModel?,
    eventStartDate: MutableState<String>,
    eventEndDateVisible: MutableState<Boolean>,
    eventEndDate: MutableState<String>,
    endRepeatEventCalendarDateVisible: MutableState<Boolean>,
    calendarEntryRecurringEndDate: MutableState<String>,
    showBottomSheet: MutableState<Boolean>,
    sheetState: SheetState,
    tabIndex: MutableIntState,
    tabs: ArrayList<CalendarTabModel>,
    listState: LazyListState,
    showBottomSheetForHelper: MutableState<Boolean>,
    scrollState: ScrollState,
    sWidth: Dp,
    selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel>,
    selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel>,
    selectedResourceReservationItem: MutableState<CompanyResourceModel>,
    getSelectedResourceGroupItem: MutableState<LocationGroupModel>,
    showOtherSection: MutableState<Boolean>,
    attendeesOptions: MutableState<List<String>>,
    selectedAddattendeesOption: MutableState<String>,
    isSpace: MutableState<Boolean>,
    isOther: MutableState<Boolean>,
    isAllDayEvent: MutableState<Boolean>,
    meetingLinkModel: MutableState<MeetingLinkModel?>,
    eventLink: MutableState<String>,
    eventObject: MutableState<CustomEventSettingItemModel?>,
    eventAdditionalData: MutableState<EventAdditionalInfoModel?>,
    eventDetailsHashObject: MutableState<EventDetailsHashModel?>,
    isEventTypeEnabled: MutableState<Boolean>,
    companyLocationArray: SnapshotStateList<CompanyResourceModel>,
    typrOfEventSelected: MutableState<String>,
    selectedEventOnlineOption: MutableState<String>,
    selectedAttendeeType: MutableState<String>,
    showWhereBlock: MutableState<Boolean>,
    usersArray: MutableList<AttendeesUserModel>,
    teamsArray: MutableList<AttendeesTeamModel>,
    selectedEmailOptions: MutableState<List<String>>,
    enableResourceReservation: MutableState<Boolean>,
    eventTitle: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    fetchingMSFTLink: MutableState<Boolean>,
    allCalendarResourceArray: List<CompanyResourceModel>?,
    eventWhereLocation: MutableState<String>,
    allResourceArray: List<CompanyResourceModel>?,
    allCategoryResourceArray: List<CompanyResourceModel>?,
    richTextAlignStateOne: RichTextState,
    allLocationGroupsArray: List<LocationGroupModel>?,
    bringIntoViewRequester: BringIntoViewRequester,
    focusRequester: FocusRequester,
    RSVPOptionSelected: MutableState<String>,
    focusManager: FocusManager,
    expandedEventTypeOption: MutableState<Boolean>,
    fontFamily: FontFamily,
    selectedEventLiveOptionName: MutableState<String>,
    selectedEventLiveOption: MutableState<StreamingProviderItemModel>,
    showMSFTLoginRequireMessage: MutableState<Boolean>,
    joinMSFTMeetingMessage: MutableState<Boolean>,
    meetingResponseJsonModel: MutableState<MeetingResponseJson>,
    isSpeakerOption: MutableState<Boolean>,
    selectedInviteeOption: MutableState<String>,
    coroutineScope: CoroutineScope,
    richTextStateOne: RichTextState,
    selectedAlignment: MutableState<String>,
    selectedStartTimeIndex: MutableState<Int>,
    selectedEndTimeIndex: MutableState<Int>,
    selectedEndTimeItem: MutableState<String>,
    eventEndTime: MutableState<String>,
    selectedStartTimeItemState: MutableState<String>,
    eventStartDateInUserFormat: MutableState<String>,
    eventStartTime: MutableState<String>,
    eventEndDateInUserFormat: MutableState<String>,
    selectedTimeZoneDropDownIndex: MutableState<Int>,
    selectedTimeZoneItem: MutableState<TimeZoneInfo>,
    isEventRecurring: MutableState<Boolean>,
    recurringMonthOptionSelectedStateOne: MutableState<Boolean>,
    showWeeksSelection: MutableState<Boolean>,
    weekDaysSelected: MutableState<List<String>>,
    weeksArray: List<WeekDayModel>,
    occurrencesOptionsForRSVP: List<String>,
    selectedNotifyTimeRecurringOption: MutableState<String>,
    selectedRepeatType: List<String>,
    selectedRepetitiveOption: MutableState<String>,
    isMoreThanOneRepeatWindowValueSelected: MutableState<Boolean>,
    repeatTypeIndexArray: List<String>,
    recurringMonthOptionSelected: MutableState<String>,
    pluralOptions: List<String>,
    remindMeResultText: MutableState<String>,
    endRecurringOption: MutableState<String>,
    repeatForWindowValue: MutableState<String>,
    dropDownMonthOptionsArray: MutableState<List<String>>,
    occurrencesWindowsArray: List<String>,
    calendarEntryRecurringEndDateInUserFormat: MutableState<String>,
    isAdvancedOptionDropdownExpanded: MutableState<Boolean>,
    notifyEntireGroupSelected: MutableState<Boolean>,
    durationListValues: List<String>,
    selectedValue: MutableState<String>,
    selectedDurationValue: MutableState<String>,
    showToolTip: MutableState<Boolean>,
    isRsvpOptionListExpanded: MutableState<Boolean>,
    showRSVPToolTip: MutableState<Boolean>,
    rsvpValue: MutableState<String>,
    embedUrl: MutableState<String>,
    showSecretTeamConfirmationPopup: MutableState<Boolean>,
    isNetworkAvailable: MutableState<Boolean>,
    nativeMethodHandler: NativeMethodHandler?,
    eventNotes: MutableState<String>
) {
    // The form requires a colour model; a null one throws a NullPointerException here, before
    // anything is drawn.
    val colorUtil = colorModel!!
    // The form also requires an event setting object, and a null one throws the same way. Reading
    // eventObject.value subscribes the form to it, so a new object redraws the rows that depend on
    // its dayBasedFlag and eventCategory.
    val eventTab = eventObject.value!!
    // A tab switch changes the attendee options and lists in place; this flag redraws the form after it.
    val refreshUIOnTabClick = remember { mutableStateOf(false) }
    // Reading the value and discarding it subscribes this composable to the flag. Any write to it
    // by TabSelectionHandler then recomposes the whole form, even when the lists that handler
    // changed are not snapshot state.
    refreshUIOnTabClick.value
    // Ref.ObjectRef is a plain mutable box: a handler that holds it can put a different list in
    // element, and every holder of the same box sees the new list. A fresh box seeded from
    // usersArray is made on each recomposition, so a list swapped into the box lasts only until
    // the next one, while changes made inside usersArray itself persist.
    val selectedAttendeesList = Ref.ObjectRef<List<AttendeesUserModel>>().apply { element = usersArray }
    // The teams box works the same way, seeded from teamsArray. Within one composition the tab
    // handler, AttendeesSection, the submit action and the confirmation sheet all share this one
    // box.
    val selectedAttendeesTeamList = Ref.ObjectRef<MutableList<AttendeesTeamModel>>().apply { element = teamsArray }
    // This box is handed to RecurrenceSection, which reads the type dropdown's choices from its
    // element.
    val repeatsDropdownTypeArray = Ref.ObjectRef<List<String>>().apply { element = selectedRepeatType }
    // "Hybrid" counts as both kinds of event. "Online" gives onlineEvent true and inPersonEvent
    // false; any other value, including an empty one, gives neither, which hides the online
    // meeting row and, unless showWhereBlock is set, the location field.
    val onlineEvent = typrOfEventSelected.value == "Online" || typrOfEventSelected.value == "Hybrid"
    val inPersonEvent = typrOfEventSelected.value == "In Person" || typrOfEventSelected.value == "Hybrid"

    Column(Modifier.fillMaxSize()) {
        // A new event picks its type from the tabs, which stay above the form; an edited event keeps its own.
        if (colorUtil.screenType == "createevent") {
            // Only new events, with screenType "createevent", get the tabs. They sit above the
            // scrolling Box, so they stay in place while the form scrolls. TabSelectionHandler
            // receives nearly every state a tab decides, including refreshUIOnTabClick. The
            // generic casts change only static types: type arguments are erased, so none of them
            // is checked when passed.
            AddEditScreenTabLayout(
                tabIndex, tabs, viewModel, listState,
                TabSelectionHandler(
                    tabs, tabIndex,
                    selectedCompanyLocationResourceItem as MutableState<CompanyResourceModel?>,
                    selectedOtherCategoryResourceItem as MutableState<CompanyResourceModel?>,
                    selectedResourceReservationItem as MutableState<CompanyResourceModel?>,
                    getSelectedResourceGroupItem as MutableState<CompanyResourceModel?>,
                    showOtherSection, attendeesOptions as MutableState<MutableList<String>>, selectedAddattendeesOption,
                    isSpace, isOther, isAllDayEvent, meetingLinkModel, eventLink, eventObject, colorUtil, eventAdditionalData,
                    colorPickerStateObj, colorsArray, eventDetailsHashObject, isEventTypeEnabled, companyLocationArray,
                    typrOfEventSelected, selectedEventOnlineOption, selectedAttendeeType, showWhereBlock,
                    selectedAttendeesList as Ref.ObjectRef<ArrayList<Any>>,
                    selectedAttendeesTeamList as Ref.ObjectRef<ArrayList<Any>>,
                    selectedEmailOptions, refreshUIOnTabClick, enableResourceReservation
                )
            )
        }
        Box(Modifier.fillMaxSize()) {
            // scrollState comes from the caller, so the scroll position survives recomposition and
            // is shared with whatever else holds that state.
            Column(Modifier.fillMaxSize().verticalScroll(scrollState).padding(horizontal = 12.dp)) {
                FormSpacer()
                ShowLabel("Title", colorUtil, true)
                // Keying remember on the controller builds the action once per keyboard controller
                // instead of on every recomposition. Case 0 is the variant used by this title
                // field.
                val hideKeyboard = remember(keyboardController) { KeyboardHideAction(keyboardController, 0) }
                // Done on the title passes the KeyboardActionScope to hideKeyboard. Each edit is
                // written straight into eventTitle by FormTextField's default onValueChange.
                FormTextField(
                    eventTitle, colorUtil, Modifier.testTag("eventTitle"),
                    keyboardActions = KeyboardActions(onDone = { hideKeyboard(this) })
                ) { Text("Event title", color = Color.LightGray) }

                FormSpacer()
                ShowLabel("Date/Time", colorUtil, true)
                FormCard(colorUtil) {
                    // Clearing focus first takes the cursor out of any text field. Setting
                    // showCalendar then shows the start date picker that is composed at the end of
                    // this function.
                    DateRow("Starts", eventStartDateInUserFormat.value, colorUtil) { focusManager.clearFocus(); showCalendar.value = true }
                    // Start and end times are hidden for all-day events and for event types whose
                    // dayBasedFlag is set. While hidden, the time states keep their last values.
                    if (!isAllDayEvent.value && !eventTab.dayBasedFlag) {
                        // The choices come from getEventTimeArray in the user's time format. A
                        // pick goes to CalendarDayCallback with case 2, which receives the end
                        // time index, label and value as well as the start ones.
                        BottomSheetDropdownSelector(
                            "Select Start Time", colorUtil, getEventTimeArray(colorUtil.timeformat), selectedStartTimeItemState.value,
                            CalendarDayCallback(
                                2, colorUtil, selectedStartTimeIndex as MutableState<Any?>, selectedStartTimeItemState, eventStartTime,
                                selectedEndTimeItem, selectedEndTimeIndex, eventEndTime
                            ),
                            Modifier.testTag("startTime")
                        )
                    }
                    // Tapping the end date opens the end date picker at the bottom of this
                    // function by setting eventEndDateVisible.
                    DateRow("Ends", eventEndDateInUserFormat.value, colorUtil) { focusManager.clearFocus(); eventEndDateVisible.value = true }
                    if (!isAllDayEvent.value && !eventTab.dayBasedFlag) {
                        // An end time pick goes through ValueChangeHandler case 0, which receives
                        // the end index, the end label and eventEndTime.
                        BottomSheetDropdownSelector(
                            "Select End Time", colorUtil, getEventTimeArray(colorUtil.timeformat), selectedEndTimeItem.value,
                            ValueChangeHandler(colorUtil, selectedEndTimeIndex, selectedEndTimeItem, eventEndTime, 0),
                            Modifier.testTag("endTime")
                        )
                    }
                    if (!eventTab.dayBasedFlag) {
                        // The All day switch is absent for day-based types. Each change builds a
                        // new CalendarDayCallback with case 1, which holds isAllDayEvent and both
                        // time indexes, and calls it at once with the new Boolean.
                        SwitchRow("All day", isAllDayEvent.value, colorUtil) {
                            CalendarDayCallback(
                                1, focusManager, isAllDayEvent as MutableState<Any?>, selectedStartTimeIndex, selectedEndTimeIndex,
                                colorUtil, selectedEndTimeItem, eventEndTime
                            )(it)
                        }
                    }
                    ShowLabel("Time zone", colorUtil)
                    // The selector lists timeZoneList by name, and its current label is the
                    // selected item's name, or an empty string when the state holds null. A pick
                    // is turned back into an index by name, with the first match winning;
                    // indexOfFirst gives -1 for a name not in the list. ScrollAndTimeZoneAction
                    // case 1 receives that index along with the index and item states.
                    BottomSheetDropdownSelector(
                        "Select Time Zone", colorUtil, timeZoneList.map { it.name },
                        (selectedTimeZoneItem.value as TimeZoneInfo?)?.name.orEmpty(),
                        { name -> ScrollAndTimeZoneAction(1, selectedTimeZoneDropDownIndex, selectedTimeZoneItem)(timeZoneList.indexOfFirst { it.name == name }, 0) }
                    )
                }

                // The "Where event?" menu shows only when event types are enabled.
                // EventOnlineOptionsMenuContent builds its items and receives the live option, the
                // meeting link and the Microsoft flags along with the type.
                if (isEventTypeEnabled.value) {
                    FormSpacer()
                    ShowLabel("Where event?", colorUtil, true)
                    MenuField(typrOfEventSelected.value, expandedEventTypeOption, focusManager, colorUtil, sWidth) {
                        EventOnlineOptionsMenuContent(
                            expandedEventTypeOption, typrOfEventSelected, selectedEventLiveOptionName,
                            selectedEventLiveOption as MutableState<String?>, fetchingMSFTLink, showMSFTLoginRequireMessage,
                            joinMSFTMeetingMessage, meetingResponseJsonModel as MutableState<String?>, eventLink as MutableState<String?>,
                            meetingLinkModel as MutableState<String?>, selectedEventOnlineOption, colorUtil
                        ).run { Content() }
                    }
                }
                // This menu opens and closes on isSpeakerOption rather than on a state of its own.
                // It appears for "Online" and "Hybrid" events when event types are enabled.
                if (isEventTypeEnabled.value && onlineEvent) {
                    FormSpacer()
                    ShowLabel("Online meeting", colorUtil, true)
                    MenuField(selectedEventOnlineOption.value, isSpeakerOption, focusManager, colorUtil, sWidth) {
                        // The three options are fixed. Each item gets its own
                        // EventOptionClickHandler, bound to that option and to the viewModel.
                        listOf("Custom", "Microsoft Team Meeting", "Zoom Meeting").forEach { option ->
                            DropdownMenuItem(
                                onClick = EventOptionClickHandler(
                                    fetchingMSFTLink, isSpeakerOption, selectedEventOnlineOption, option, selectedEventLiveOptionName,
                                    selectedEventLiveOption, showMSFTLoginRequireMessage, joinMSFTMeetingMessage,
                                    meetingResponseJsonModel, eventLink, meetingLinkModel, viewModel
                                )
                            ) { DropdownItemText(label = option, colorUtil = colorUtil) }
                        }
                    }
                    // MeetingLinkSection shows either the link field or the link's status for the
                    // chosen option. The ResetEventFormAction passed here is what its Remove text
                    // runs.
                    MeetingLinkSection(
                        selectedEventOnlineOption, eventLink, fetchingMSFTLink, showMSFTLoginRequireMessage,
                        joinMSFTMeetingMessage, colorUtil, focusManager,
                        ResetEventFormAction(
                            focusManager, selectedEventOnlineOption, selectedEventLiveOptionName,
                            selectedEventLiveOption as MutableState<String?>, fetchingMSFTLink, showMSFTLoginRequireMessage,
                            joinMSFTMeetingMessage, meetingResponseJsonModel as MutableState<String?>, eventLink, meetingLinkModel
                        )
                    )
                }
                // The location field shows when showWhereBlock is set, even with event types off,
                // and for in-person and hybrid events.
                if (showWhereBlock.value || (isEventTypeEnabled.value && inPersonEvent)) {
                    FormSpacer()
                    ShowLabel("Location", colorUtil)
                    FormTextField(eventWhereLocation, colorUtil, Modifier.testTag("eventLocation")) { EventLocationHintText.Content() }
                }
                // Only an audience of "G" asks for a location group; a null details object hides
                // this section. The group list is cast to CompanyResourceModel so that the same
                // renderer serves groups and resources, and a null list becomes an empty one.
                if (eventDetailsHashObject.value?.audience == "G") {
                    FormSpacer()
                    ShowLabel("Location group", colorUtil, true)
                    // The trailing number picks the renderer's case: 0 for location groups, 2 for
                    // spaces, 3 for other resources and 1 for resource reservation.
                    ResourceSectionRenderer(
                        eventTab, allLocationGroupsArray.orEmpty() as List<CompanyResourceModel>,
                        getSelectedResourceGroupItem as MutableState<CompanyResourceModel?>, colorUtil, sWidth, 0
                    ).Content()
                }
                // Spaces and other resources show on isSpace and isOther. TabSelectionHandler
                // receives both of these states along with the tab.
                if (isSpace.value) {
                    FormSpacer()
                    ResourceSectionRenderer(
                        eventTab, allCalendarResourceArray.orEmpty(),
                        selectedCompanyLocationResourceItem as MutableState<CompanyResourceModel?>, colorUtil, sWidth, 2
                    ).Content()
                }
                if (isOther.value) {
                    FormSpacer()
                    ResourceSectionRenderer(
                        eventTab, allCategoryResourceArray.orEmpty(),
                        selectedOtherCategoryResourceItem as MutableState<CompanyResourceModel?>, colorUtil, sWidth, 3
                    ).Content()
                }
                // Resource reservation needs both an event category of "R" and
                // enableResourceReservation.
                if (eventTab.eventCategory == "R" && enableResourceReservation.value) {
                    FormSpacer()
                    ResourceSectionRenderer(
                        eventTab, allResourceArray.orEmpty(),
                        selectedResourceReservationItem as MutableState<CompanyResourceModel?>, colorUtil, sWidth, 1
                    ).Content()
                }

                FormSpacer()
                DividerComposableRenderer(colorUtil, 0).Content()
                // FocusClearingToggle receives the state it switches and a case number: 0 for
                // Repeat, 1 for Advanced options and 2 for the RSVP limit.
                SwitchRow("Repeat", isEventRecurring.value, colorUtil, FocusClearingToggle(focusManager, isEventRecurring, 0))
                // Turning Repeat off only hides the rows. Their states live with the caller and
                // keep their values, and the submit action still receives them together with
                // isEventRecurring.
                if (isEventRecurring.value) {
                    RecurrenceSection(
                        viewModel, colorUtil, eventStartDate, eventEndDate, endRepeatEventCalendarDateVisible,
                        calendarEntryRecurringEndDate, calendarEntryRecurringEndDateInUserFormat, showWeeksSelection, weekDaysSelected,
                        weeksArray, occurrencesOptionsForRSVP, selectedNotifyTimeRecurringOption, repeatsDropdownTypeArray,
                        selectedRepetitiveOption, isMoreThanOneRepeatWindowValueSelected, repeatTypeIndexArray,
                        recurringMonthOptionSelectedStateOne, recurringMonthOptionSelected, pluralOptions, remindMeResultText,
                        endRecurringOption, repeatForWindowValue, dropDownMonthOptionsArray, occurrencesWindowsArray, focusManager
                    )
                }

                // The section shows when there are invite options, or when the type is "Invite
                // Team", which shows the team row even with no options.
                if (attendeesOptions.value.isNotEmpty() || selectedAttendeeType.value == "Invite Team") {
                    FormSpacer()
                    DividerComposableRenderer(colorUtil, 0).Content()
                    AttendeesSection(
                        viewModel, colorUtil, eventObject, attendeesOptions, selectedAddattendeesOption, selectedAttendeeType,
                        selectedAttendeesList, selectedAttendeesTeamList, showOtherSection, selectedEmailOptions,
                        focusManager, sWidth
                    )
                }

                // The RSVP choice is asked for only for events of category "C".
                if (eventTab.eventCategory == "C") {
                    FormSpacer()
                    renderRSVPSection(RSVPOptionSelected, colorUtil, sWidth)
                }
                // A null details object or a null flag counts as false here.
                if (eventDetailsHashObject.value?.allow_rsvp_limit == true) {
                    FormSpacer()
                    SwitchRow("RSVP limit", isRsvpOptionListExpanded.value, colorUtil, FocusClearingToggle(focusManager, isRsvpOptionListExpanded, 2))
                    if (isRsvpOptionListExpanded.value) {
                        // rsvpValue stays a String; the Number keyboard type only changes which
                        // keys are offered.
                        FormTextField(
                            rsvpValue, colorUtil, Modifier.testTag("rsvpLimit"),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        ) { Text("Maximum attendees", color = Color.LightGray) }
                    }
                }

                FormSpacer()
                DividerComposableRenderer(colorUtil, 0).Content()
                SwitchRow(
                    "Advanced options", isAdvancedOptionDropdownExpanded.value, colorUtil,
                    FocusClearingToggle(focusManager, isAdvancedOptionDropdownExpanded, 1)
                )
                if (isAdvancedOptionDropdownExpanded.value) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Checking "Notify all invitees" reveals the lead time row below.
                        Checkbox(notifyEntireGroupSelected.value, { notifyEntireGroupSelected.value = it })
                        Text("Notify all invitees", color = colorUtil.black_dark.toComposeColor(), modifier = Modifier.weight(1f))
                        // Tapping "info" flips showToolTip, which shows or hides
                        // AutoCommentNoticeContent at the end of this block.
                        Text("info", fontFamily = fontFamily, modifier = Modifier.clickable { showToolTip.value = !showToolTip.value })
                    }
                    if (notifyEntireGroupSelected.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The amount dropdown always offers durationListValues, whatever the
                            // unit; only a change of unit resets the chosen amount.
                            DropdownSelector(colorUtil, durationListValues, selectedValue.value, { selectedValue.value = it })
                            // For example, with "3" "hours" selected, picking "minutes" sets the
                            // amount to "5" and then stores the unit; picking "days" from
                            // "minutes" sets "1". Picking the same unit again leaves the amount
                            // alone. The comparison must run before the new unit is stored, or it
                            // would always find the two equal.
                            DropdownSelector(colorUtil, listOf("minutes", "hours", "days"), selectedDurationValue.value, {
                                // A new unit takes its own first choice.
                                if (selectedDurationValue.value != it) selectedValue.value = if (it == "minutes") "5" else "1"
                                selectedDurationValue.value = it
                            })
                            Text("before start time", color = colorUtil.black_dark.toComposeColor())
                        }
                    }
                    if (showToolTip.value) AutoCommentNoticeContent(colorUtil)
                }

                FormSpacer()
                // The whole row is clickable. EventColorClickAction receives isSpectrumSelected,
                // the flag that shows SelectColorPopup after the column.
                Row(
                    Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp))
                        .clickable(onClick = EventColorClickAction(focusManager, colorUtil, isSpectrumSelected)).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("Event color", color = colorUtil.black_dark.toComposeColor(), modifier = Modifier.weight(1f))
                    // The swatch follows colorPickerStateObj, which the popup writes, and an empty
                    // value shows the theme colour.
                    Box(Modifier.size(24.dp).background(colorPickerStateObj.value.ifEmpty { colorUtil.themeColor }.toComposeColor(), CircleShape))
                }

                FormSpacer()
                ShowLabel("Agenda", colorUtil)
                // The agenda editor has a fixed height of 140dp. When it gains focus, a coroutine
                // in the caller's scope calls bringIntoViewAfterDelay with the requester attached
                // to this editor.
                OutlinedRichTextEditor(
                    state = richTextStateOne,
                    modifier = Modifier.fillMaxWidth().height(140.dp).testTag("agenda").bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusEvent { if (it.isFocused) coroutineScope.launch { bringIntoViewAfterDelay(bringIntoViewRequester) } }
                )

                FormSpacer()
                // AddEventSubmitAction is built with almost all form state, including
                // richTextStateOne and eventNotes, and runs on tap. The button is disabled while
                // showProgressBar is true, so a second tap is blocked while that flag is up.
                Button(
                    onClick = AddEventSubmitAction(
                        showProgressBar, selectedAttendeesList, selectedAttendeesTeamList, eventTitle, colorUtil, eventStartDate,
                        selectedStartTimeItemState, eventObject as MutableState<CustomEventSettingItemModel>, isAllDayEvent, eventEndDate,
                        selectedEndTimeItem, eventDetailsHashObject, getSelectedResourceGroupItem as MutableState<LocationGroupModel?>,
                        isRsvpOptionListExpanded, rsvpValue, typrOfEventSelected, selectedEventOnlineOption, selectedEventLiveOptionName,
                        embedUrl, eventLink, meetingResponseJsonModel as MutableState<MeetingResponseJson?>, showSecretTeamConfirmationPopup,
                        showBottomSheet, selectedRepetitiveOption, isNetworkAvailable, viewModel, nativeMethodHandler, richTextStateOne,
                        eventNotes, colorPickerStateObj, eventWhereLocation, selectedEventLiveOption as MutableState<String>, eventStartTime,
                        eventEndTime, isEventRecurring, selectedNotifyTimeRecurringOption, endRecurringOption, repeatForWindowValue,
                        calendarEntryRecurringEndDate, weekDaysSelected as MutableState<String>, recurringMonthOptionSelected,
                        isAdvancedOptionDropdownExpanded, notifyEntireGroupSelected, selectedValue, selectedDurationValue,
                        selectedTimeZoneItem, selectedCompanyLocationResourceItem as MutableState<CompanyResourceModel?>,
                        selectedOtherCategoryResourceItem as MutableState<CompanyResourceModel?>,
                        selectedResourceReservationItem as MutableState<CompanyResourceModel?>, RSVPOptionSelected,
                        selectedEmailOptions as MutableState<String>, isEventTypeEnabled
                    ),
                    enabled = !showProgressBar.value,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = colorUtil.themeColor.toComposeColor())
                ) { CreateUpdateButtonLabel(colorUtil) }
                // The spacer leaves room below the button at the end of the scroll.
                Spacer(Modifier.height(50.dp))
            }
            // While showProgressBar is true, the indicator is drawn in the Box over the scrolling
            // column, centred, with the form still visible beneath it.
            if (showProgressBar.value) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), color = colorUtil.themeColor.toComposeColor())
            }
        }
    }

    // The colour popup is composed after the Column, so it draws over the form. Dismissing it
    // clears isSpectrumSelected, and a pick writes the colour string that the swatch shows.
    SelectColorPopup(
        isSpectrumSelected.value, viewModel, colorsArray, colorPickerStateObj.value,
        { isSpectrumSelected.value = false }, { colorPickerStateObj.value = it }
    )
    // The start date picker shows while showCalendar is true. StartDatePickedHandler also receives
    // the end date, the recurrence states and showCalendar, so everything a new start date may
    // need to change is within its reach.
    FormDatePicker(showCalendar, "Start Date", eventStartDate.value, colorUtil,
        StartDatePickedHandler(
            eventStartDate, eventStartDateInUserFormat, colorUtil, eventEndDate, eventEndDateInUserFormat, showCalendar,
            selectedRepetitiveOption, dropDownMonthOptionsArray, recurringMonthOptionSelected, remindMeResultText,
            endRecurringOption, selectedNotifyTimeRecurringOption, weeksArray, weekDaysSelected, repeatForWindowValue,
            calendarEntryRecurringEndDate
        ))
    // The end date picker uses CalendarScreenLambda case 0, which receives the end date states,
    // the recurrence states and the start date.
    FormDatePicker(eventEndDateVisible, "End Date", eventEndDate.value, colorUtil,
        CalendarScreenLambda(
            0, eventEndDate, eventEndDateInUserFormat, colorUtil, eventEndDateVisible, remindMeResultText,
            endRecurringOption, selectedNotifyTimeRecurringOption, selectedRepetitiveOption, weeksArray, weekDaysSelected,
            repeatForWindowValue, calendarEntryRecurringEndDate, recurringMonthOptionSelected, eventStartDate
        ))
    // The same lambda with case 1 serves the recurrence end date. This call also passes
    // eventEndDate, which the end date call does not.
    FormDatePicker(endRepeatEventCalendarDateVisible, "Ends On", calendarEntryRecurringEndDate.value, colorUtil,
        CalendarScreenLambda(
            1, calendarEntryRecurringEndDate, calendarEntryRecurringEndDateInUserFormat, colorUtil,
            endRepeatEventCalendarDateVisible, remindMeResultText, endRecurringOption, selectedNotifyTimeRecurringOption,
            selectedRepetitiveOption, weeksArray, weekDaysSelected, repeatForWindowValue, calendarEntryRecurringEndDate,
            recurringMonthOptionSelected, eventStartDate, eventEndDate
        ))

    // Several teams with a secret one among them: the save waits for the user's confirmation.
    if (showBottomSheet.value && showSecretTeamConfirmationPopup.value) {
        // Dismissing the sheet clears only showBottomSheet. showSecretTeamConfirmationPopup keeps
        // its value, so the sheet opens again as soon as showBottomSheet is set.
        ModalBottomSheet(onDismissRequest = { showBottomSheet.value = false }, sheetState = sheetState) {
            // CalendarBottomSheetContent receives the same form state as the submit action, and
            // Content(this) gives it the sheet's ColumnScope. Its casts are unchecked like the
            // others.
            CalendarBottomSheetContent(
                showBottomSheet, selectedRepetitiveOption as MutableState<Boolean>, eventObject as MutableState<String>, eventTitle,
                colorPickerStateObj, typrOfEventSelected, selectedEventOnlineOption, eventWhereLocation, eventLink,
                selectedEventLiveOption as MutableState<String>, meetingResponseJsonModel as MutableState<String>, embedUrl,
                eventNotes, eventStartDate, selectedStartTimeItemState, eventStartTime, eventEndDate, selectedEndTimeItem,
                eventEndTime as MutableState<String>, isEventRecurring as MutableState<String>,
                selectedNotifyTimeRecurringOption as MutableState<Boolean>, endRecurringOption as MutableState<Boolean>,
                repeatForWindowValue as MutableState<Boolean>, calendarEntryRecurringEndDate as MutableState<Boolean>,
                weekDaysSelected as MutableState<Boolean>, recurringMonthOptionSelected as MutableState<Boolean>, isAllDayEvent,
                isAdvancedOptionDropdownExpanded, notifyEntireGroupSelected, selectedValue as MutableState<Boolean>,
                selectedDurationValue as MutableState<Boolean>, selectedTimeZoneItem as MutableState<Boolean>,
                selectedCompanyLocationResourceItem as MutableState<Boolean>, selectedOtherCategoryResourceItem as MutableState<Boolean>,
                selectedResourceReservationItem as MutableState<Boolean>, getSelectedResourceGroupItem as MutableState<Boolean>,
                isRsvpOptionListExpanded, rsvpValue as MutableState<Boolean>, RSVPOptionSelected as MutableState<Boolean>,
                selectedEmailOptions as MutableState<Boolean>, showProgressBar, isEventTypeEnabled, viewModel,
                selectedAttendeesTeamList as Ref.ObjectRef<LocalDate?>,
                selectedAttendeesList as Ref.ObjectRef<EventDetailsHashModel?>, coroutineScope
            ).Content(this)
        }
    }
}

/** The recurrence rows: every, type, week days or monthly option, how it ends, and the rule's summary. */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RecurrenceSection(
    viewModel: CalenderViewModel,
    colorUtil: ColorModel,
    eventStartDate: MutableState<String>,
    eventEndDate: MutableState<String>,
    endDateVisible: MutableState<Boolean>,
    recurrenceEndDate: MutableState<String>,
    recurrenceEndDateInUserFormat: MutableState<String>,
    showWeeksSelection: MutableState<Boolean>,
    weekDaysSelected: MutableState<List<String>>,
    weeksArray: List<WeekDayModel>,
    intervalOptions: List<String>,
    repeatInterval: MutableState<String>,
    repeatTypes: Ref.ObjectRef<List<String>>,
    repeatType: MutableState<String>,
    isMoreThanOneSelected: MutableState<Boolean>,
    singularTypes: List<String>,
    showMonthlyOptions: MutableState<Boolean>,
    monthlyOption: MutableState<String>,
    pluralTypes: List<String>,
    summary: MutableState<String>,
    endOption: MutableState<String>,
    occurrences: MutableState<String>,
    monthlyOptions: MutableState<List<String>>,
    occurrenceOptions: List<String>,
    focusManager: FocusManager
) {
    // The interval handler is rebuilt on each recomposition from the current states. It handles a
    // pick of the repeat interval and receives the singular and plural type lists and the
    // repeatTypes box.
    val intervalPicked = RepeatOptionSelected(
        repeatInterval, isMoreThanOneSelected, repeatTypes, singularTypes, repeatType, showWeeksSelection,
        showMonthlyOptions, weekDaysSelected, monthlyOption, pluralTypes, summary, endOption, weeksArray, occurrences,
        recurrenceEndDate, eventStartDate, eventEndDate, colorUtil
    )
    // The type handler handles a pick of the repeat type. It receives viewModel and monthlyOptions
    // as well as the week and end states.
    val typePicked = RecurrenceEventHandler(
        repeatType, showWeeksSelection, weekDaysSelected, eventStartDate, viewModel, monthlyOptions, showMonthlyOptions,
        monthlyOption, summary, endOption, repeatInterval, weeksArray, occurrences, recurrenceEndDate, eventEndDate, colorUtil
    )
    // updater wraps RecurrenceReminderUpdater. case names which value changed, changed is that
    // value's state, and first to third are the other recurrence states; the casts only widen type
    // arguments. The calls below use case 1 for week days, 0 for the monthly option and 2 for the
    // occurrence count.
    fun updater(case: Int, changed: MutableState<*>, first: MutableState<*>, second: MutableState<*>, third: MutableState<*>) =
        RecurrenceReminderUpdater(
            case, changed as MutableState<Any?>, summary, endOption as MutableState<String?>,
            repeatInterval as MutableState<String?>, repeatType as MutableState<String?>, first as MutableState<Any?>,
            second as MutableState<Any?>, third as MutableState<Any?>, eventStartDate, eventEndDate, colorUtil, weeksArray
        )
    // endPicked maps each Ends radio to its case: 0 for "Never", 1 for "After" and 2 for "On".
    fun endPicked(case: Int) = RecurrenceEndOptionSelector(
        case, endOption as MutableState<String?>, summary, repeatInterval as MutableState<String?>,
        repeatType as MutableState<String?>, weekDaysSelected as MutableState<List<String>?>, occurrences as MutableState<String?>,
        recurrenceEndDate as MutableState<String?>, monthlyOption as MutableState<String?>, eventStartDate, eventEndDate, colorUtil,
        weeksArray
    )
    FormCard(colorUtil) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Repeat every", color = colorUtil.black_dark.toComposeColor())
            DropdownSelector(colorUtil, intervalOptions, repeatInterval.value, intervalPicked)
            // repeatTypes.element is read at composition, so a list swapped into the box appears
            // on the next recomposition.
            DropdownSelector(colorUtil, repeatTypes.element, repeatType.value, typePicked)
        }
        // The week day chips wrap in a FlowRow. showWeeksSelection is set by the handlers, not
        // here.
        if (showWeeksSelection.value) {
            FlowRow {
                weeksArray.forEach { day ->
                    val selected = day.value in weekDaysSelected.value
                    // Titles are cut to three characters, so "Monday" shows as "Mon", and a null
                    // title shows nothing. day.value!! below throws for a day that has no value.
                    Text(
                        day.title.orEmpty().take(3),
                        color = (if (selected) colorUtil.cardWhiteColor else colorUtil.black_dark).toComposeColor(),
                        modifier = Modifier.padding(4.dp)
                            .background((if (selected) colorUtil.themeColor else colorUtil.feedListBGColor).toComposeColor(), CircleShape)
                            .clickable {
                                // A rule keeps at least one week day.
                                val days = if (selected) weekDaysSelected.value - day.value!! else weekDaysSelected.value + day.value!!
                                // For example, with only one day chosen, tapping that day gives an
                                // empty list, so nothing is sent and the chip stays chosen.
                                // Otherwise the new list goes to updater case 1, with occurrences,
                                // the end date and the monthly option as its other states, rather
                                // than being written to weekDaysSelected here.
                                if (days.isNotEmpty()) updater(1, weekDaysSelected, occurrences, recurrenceEndDate, monthlyOption)(days)
                            }
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                    )
                }
            }
        }
        // The monthly options dropdown is 260dp wide, and its pick goes through updater case 0.
        if (showMonthlyOptions.value) {
            DropdownSelector(
                colorUtil, monthlyOptions.value, monthlyOption.value,
                { updater(0, monthlyOption, weekDaysSelected, occurrences, recurrenceEndDate)(it) }, 260.dp
            )
        }
        ShowLabel("Ends", colorUtil)
        // Each radio carries its own case, and the one shown as chosen is the one whose label
        // equals endOption.
        RadioButtonOption("Never", colorUtil, endOption.value, endPicked(0))
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButtonOption("After", colorUtil, endOption.value, endPicked(1))
            // The count dropdown shows only while "After" is chosen, and its pick goes through
            // updater case 2.
            if (endOption.value == "After") {
                DropdownSelector(
                    colorUtil, occurrenceOptions, occurrences.value,
                    { updater(2, occurrences, weekDaysSelected, recurrenceEndDate, monthlyOption)(it) }
                )
                Text("times", color = colorUtil.black_dark.toComposeColor())
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButtonOption("On", colorUtil, endOption.value, endPicked(2))
            if (endOption.value == "On") {
                // With an empty label, DateRow shows only the date. Tapping it opens the "Ends On"
                // picker at the end of AddEditEventScreenContent by setting endDateVisible.
                DateRow("", recurrenceEndDateInUserFormat.value, colorUtil) { focusManager.clearFocus(); endDateVisible.value = true }
            }
        }
        // The summary text is kept up to date by the handlers above and is shown as given.
        Text(summary.value, color = colorUtil.dark_gray.toComposeColor(), modifier = Modifier.testTag("recurrenceSummary"))
    }
}

/** Who is invited: the invite menu, the team row, colleagues' and teams' chips, and e-mail addresses. */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AttendeesSection(
    viewModel: CalenderViewModel,
    colorUtil: ColorModel,
    eventObject: MutableState<CustomEventSettingItemModel?>,
    attendeesOptions: MutableState<List<String>>,
    selectedAddattendeesOption: MutableState<String>,
    selectedAttendeeType: MutableState<String>,
    selectedAttendeesList: Ref.ObjectRef<List<AttendeesUserModel>>,
    selectedAttendeesTeamList: Ref.ObjectRef<MutableList<AttendeesTeamModel>>,
    showOtherSection: MutableState<Boolean>,
    emailTags: MutableState<List<String>>,
    focusManager: FocusManager,
    menuWidth: Dp
) {
    // inviteOption is built on each composition. The casts to Any only widen the boxes and states,
    // which stay shared with the caller.
    val inviteOption = InviteOptionSelectionAction(
        selectedAttendeesTeamList.let { it as Ref.ObjectRef<Any?> }, colorUtil, eventObject as MutableState<Any?>,
        showOtherSection.let { it as MutableState<Any?> }, selectedAttendeesList.let { it as Ref.ObjectRef<Any?> }
    )
    // membersOption uses case 1 and receives focusManager and both attendee boxes.
    val membersOption = AttendeesSelectionAction(focusManager, selectedAttendeesTeamList, colorUtil, selectedAttendeesList, 1)
    ShowLabel("Attendees", colorUtil)
    // Clicking "Select team" clears focus and runs inviteOption as if "Invite Team" had been
    // picked from the menu.
    if (selectedAttendeeType.value == "Invite Team") {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Team", color = colorUtil.black_dark.toComposeColor(), modifier = Modifier.weight(1f))
            Text(
                "Select team", color = colorUtil.themeColor.toComposeColor(),
                modifier = Modifier.clickable { focusManager.clearFocus(); inviteOption("Invite Team") }.padding(8.dp)
            )
        }
    }
    if (attendeesOptions.value.isNotEmpty()) {
        // menuOpen is local. remember keeps it across recompositions while this branch stays
        // composed; if the options empty and return, the menu starts closed again.
        val menuOpen = remember { mutableStateOf(false) }
        MenuField(selectedAddattendeesOption.value, menuOpen, focusManager, colorUtil, menuWidth) {
            // Each item closes the menu first. "Notify only few members" goes to membersOption,
            // and every other option goes to inviteOption with its label.
            attendeesOptions.value.forEach { option ->
                DropdownMenuItem(onClick = {
                    menuOpen.value = false
                    if (option == "Notify only few members") membersOption() else inviteOption(option)
                }) { DropdownItemText(label = option, colorUtil = colorUtil) }
            }
        }
    }
    // Chips show teams first, then users, and the flow content reads each box's current list.
    FlowRow(Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp))) {
        TeamAttendeesFlowContent(selectedAttendeesTeamList as Ref.ObjectRef<List<AttendeesTeamModel>>, colorUtil, viewModel)
        UserAttendeesFlowContent(selectedAttendeesList, colorUtil, viewModel)
    }
    if (showOtherSection.value) {
        // typed holds the address being typed. It is remembered here, so it is forgotten when the
        // e-mail section leaves composition.
        val typed = remember { mutableStateOf("") }
        val addTyped = {
            val email = typed.value.trim().trimEnd(',')
            if (email.isNotEmpty() && email !in emailTags.value) emailTags.value = emailTags.value + email
            typed.value = ""
        }
        ShowLabel("Invite via email", colorUtil)
        FormTextField(
            typed, colorUtil, Modifier.testTag("inviteEmail"),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { addTyped() }),
            onValueChange = { if (it.endsWith(",") || it.endsWith(" ")) { typed.value = it; addTyped() } else typed.value = it }
        ) { Text("name@company.com", color = Color.LightGray) }
        FlowRow {
            // Chips list emailTags in order. Since duplicates are refused when added, the ×
            // removes exactly the one matching chip.
            emailTags.value.forEach { email ->
                Row(
                    Modifier.padding(5.dp).background(colorUtil.feedListBGColor.toComposeColor(), RoundedCornerShape(8.dp)).padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(email, color = colorUtil.black_dark.toComposeColor())
                    Text(
                        "×", color = colorUtil.black_dark.toComposeColor(),
                        modifier = Modifier.padding(start = 6.dp).clickable { emailTags.value = emailTags.value - email }
                    )
                }
            }
        }
    }
}

/** The meeting link of an online event: typed for "Custom", made on the server for Teams and Zoom. */
@Composable
private fun MeetingLinkSection(
    onlineOption: MutableState<String>,
    eventLink: MutableState<String>,
    fetching: MutableState<Boolean>,
    loginRequired: MutableState<Boolean>,
    linkMade: MutableState<Boolean>,
    colorUtil: ColorModel,
    focusManager: FocusManager,
    reset: () -> Unit
) {
    // The branches are tried in order and only the first match shows. "Custom" always shows the
    // text field, even while a fetch flag is set; after it come fetching, then loginRequired, then
    // linkMade. With none of them true, nothing is drawn.
    when {
        onlineOption.value == "Custom" ->
            FormTextField(eventLink, colorUtil, Modifier.testTag("meetingLink")) { MeetingLinkHintText.Content() }
        fetching.value -> Text("Creating the meeting link…", color = colorUtil.dark_gray.toComposeColor())
        loginRequired.value -> Row(verticalAlignment = Alignment.CenterVertically) {
            // "Zoom Meeting" names Zoom, and every other option names Microsoft.
            Text(
                "Sign in to your ${if (onlineOption.value == "Zoom Meeting") "Zoom" else "Microsoft"} account to create the meeting link.",
                color = colorUtil.black_dark.toComposeColor(), modifier = Modifier.weight(1f)
            )
            // The "Sign in" text runs OnlineMeetingClickAction, which receives the chosen online
            // option.
            Text(
                "Sign in", color = colorUtil.themeColor.toComposeColor(),
                modifier = Modifier.clickable(onClick = OnlineMeetingClickAction(focusManager, colorUtil, onlineOption)).padding(8.dp)
            )
        }
        // Once linkMade is set, the link is shown, and Remove runs reset, which the caller builds
        // from ResetEventFormAction.
        linkMade.value -> Row(verticalAlignment = Alignment.CenterVertically) {
            Text(eventLink.value, color = colorUtil.black_dark.toComposeColor(), modifier = Modifier.weight(1f))
            Text("Remove", color = colorUtil.themeColor.toComposeColor(), modifier = Modifier.clickable(onClick = reset).padding(8.dp))
        }
    }
}

/** A field that opens a menu of [content] under it, showing [value]. */
@Composable
private fun MenuField(
    value: String,
    open: MutableState<Boolean>,
    focusManager: FocusManager,
    colorUtil: ColorModel,
    menuWidth: Dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // The Box anchors the DropdownMenu to the row, so the menu opens under it.
    Box {
        // FocusClearingClickAction case 0 receives open, and the menu expands from open.value.
        Row(
            Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp))
                .clickable(onClick = FocusClearingClickAction(focusManager, open, 0)).padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // An empty value shows "Select".
            Text(value.ifEmpty { "Select" }, color = colorUtil.black_dark.toComposeColor())
        }
        // Tapping outside the menu sets open to false. Items have to close the menu themselves, as
        // AttendeesSection's items do.
        DropdownMenu(
            expanded = open.value,
            onDismissRequest = { open.value = false },
            modifier = Modifier.width(menuWidth).background(colorUtil.cardWhiteColor.toComposeColor()),
            content = content
        )
    }
}

/**
 * The form's single-line outlined text field on the card colour. By default each edit is written
 * straight into state and the keyboard shows Done; callers replace onValueChange to act on the
 * text, as the e-mail field does.
 */
@Composable
private fun FormTextField(
    state: MutableState<String>,
    colorUtil: ColorModel,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit = { state.value = it },
    placeholder: @Composable () -> Unit
) {
    OutlinedTextField(
        state.value, onValueChange, modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor()),
        placeholder = placeholder, singleLine = true, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions
    )
}

/**
 * A rounded card column with 12dp padding and 8dp between children; the date and time block and
 * the recurrence rows use it.
 */
@Composable
private fun FormCard(colorUtil: ColorModel, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content
    )
}

/**
 * Shows a date as a tappable chip, with an optional label in a 60dp column so that "Starts" and
 * "Ends" line up. An empty label drops the label entirely.
 */
@Composable
private fun DateRow(label: String, date: String, colorUtil: ColorModel, onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (label.isNotEmpty()) Text(label, color = colorUtil.black_dark.toComposeColor(), modifier = Modifier.width(60.dp))
        Text(
            date, color = colorUtil.black_dark.toComposeColor(),
            modifier = Modifier.background(colorUtil.feedListBGColor.toComposeColor(), RoundedCornerShape(8.dp))
                .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp)
        )
    }
}

/**
 * A labelled switch whose test tag is built from the label, for example "switch:Repeat".
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, colorUtil: ColorModel, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = colorUtil.black_dark.toComposeColor(), fontSize = 16.sp, modifier = Modifier.weight(1f))
        Switch(checked, onChange, Modifier.testTag("switch:$label"))
    }
}

/**
 * The 12dp gap between sections.
 */
@Composable
private fun FormSpacer() = Spacer(Modifier.height(12.dp))

/** The wheel date picker in a bottom sheet while [visible]; Done hands the picked date to [onDone]. */
@Composable
private fun FormDatePicker(visible: MutableState<Boolean>, title: String, date: String, colorUtil: ColorModel, onDone: (Any?) -> Unit) {
    // The picker is composed only while visible is true, and the date string is turned into the
    // wheel's start date by getDateInLocalDateFormat in the colour model's time zone. Dismissing
    // sets visible to false, but Done passes the picked value on without touching visible, so
    // closing after Done is left to onDone.
    if (visible.value) {
        WheelDatePickerView(
            showDatePicker = true,
            title = title,
            startDate = getDateInLocalDateFormat(date, colorUtil.timeZone),
            height = 180.dp,
            rowCount = 5,
            textColor = colorUtil.themeColor.toComposeColor(),
            dateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
            dragHandle = { CircleDividerContent() },
            onDoneClick = { onDone(it) },
            onDismiss = { visible.value = false }
        )
    }
}
