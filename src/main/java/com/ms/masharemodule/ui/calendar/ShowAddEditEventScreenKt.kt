/*
 * Builds the Compose screen for creating or editing a calendar event, turns the form's values into
 * a create or edit request, and formats the recurrence summary shown on the form.
 * ShowAddEventScreen reads settings from ColorModel, creates the form's remembered state holders
 * and asks the view model to load resources. On the ShowUI state it fills those holders from the
 * event being edited, or sets new-event defaults, then hands them by position to
 * ShowAddEventScreenUI. ShowAddEventScreenUI reacts to action strings from the native side, such
 * as network changes and sign-in for meeting links, and passes the holders on to
 * AddEditEventScreenContent. submitCreateEvent takes plain form values, builds a
 * CreateEditEventModel, calls createEvent or editEvent on the repository and reports the outcome
 * through ColorModel callbacks; the dropdown renderers, the secret-team dialog and the
 * monthly-option helper read and write the same holders.
 */
@file:JvmName("ShowAddEditEventScreenKt")
@file:JvmMultifileClass

package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.EventAdditionalInfoModel
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.EventReminderRecurrenceModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.WeekDayModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalendarAddEditEventState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.utility.convertTo24HourFormat
import com.ms.masharemodule.ui.utility.decodeTags
import com.ms.masharemodule.ui.utility.formatToCustomDate
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate
import com.ms.masharemodule.ui.utility.formattedTime
import com.ms.masharemodule.ui.utility.getEventTimeObject
import com.ms.masharemodule.ui.utility.getLastDateOfCurrentMonth
import com.ms.masharemodule.ui.utility.getRoundedTime
import com.ms.masharemodule.ui.utility.getTimeIndex
import com.ms.masharemodule.ui.utility.getTimeZoneIndexByServer
import com.ms.masharemodule.ui.utility.getTimeZoneInfoObject
import com.ms.masharemodule.ui.utility.getTimeZoneInfoObjectUsingValue
import com.ms.masharemodule.ui.utility.getTodayDateFormatted
import com.ms.masharemodule.ui.utility.isServerVersion18_0
import network.chaintech.kmp_date_time_picker.utils.timeToString
import kotlinx.serialization.json.Json
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font
import java.util.ArrayList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ms.masharemodule.ui.common.alert_red
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties
import androidx.compose.material.MaterialTheme
import com.ms.masharemodule.ui.utility.getDateOccurrenceData
import com.ms.masharemodule.model.CreateEditEventBasic
import com.ms.masharemodule.model.CreateEditEventModel
import com.ms.masharemodule.model.CreateEditEventRequest
import com.ms.masharemodule.model.CreateEventResponse
import com.ms.masharemodule.model.CreateEventSelectTime
import com.ms.masharemodule.model.EditEventResponse
import com.ms.masharemodule.model.EndHour
import com.ms.masharemodule.model.StartHour
import com.ms.masharemodule.ui.utility.encodeTags
import com.ms.masharemodule.ui.utility.getDateFormatForMonthlyEvent
import com.ms.masharemodule.ui.utility.getDayOfMonthOfDate
import com.ms.engage.R
import com.ms.masharemodule.ui.utility.getFontAwesomeIconName

@Composable
fun ShowAddEventScreen(repo: CalendarRepo, colorUtil: ColorModel?, handler: NativeMethodHandler?, viewModel:CalenderViewModel = viewModel { CalenderViewModel() }) {

    // Both values are read on each composition. isServerVersionEvent18 later decides whether a
    // stored monthly recurrence type is restored into the monthly dropdown when an existing event
    // is loaded.
    val serverVersion = colorUtil?.mangoapps_version!!
    val isServerVersionEvent18 = isServerVersion18_0(strServerVersion = serverVersion)

    // remember keeps the first view model instance across recompositions, so a different default
    // passed in later does not replace it. The repository and settings are still written onto that
    // instance on every composition below.
    val rememberedViewModel = remember { viewModel }
    // A plain local, not remembered, so it is null at the start of each composition. It is set
    // only inside the ShowUI effect when the screen type is "eventedit" and the state carries
    // event details, and the rest of that effect reads it to choose between filling an existing
    // event and applying new-event defaults.
    var eventDetailsToShow:MSEventDetails? = null

    // SideEffect runs after each successful composition, so the view model's nativeMethodHandler
    // follows the latest handler passed to this screen.
    SideEffect {
        viewModel.nativeMethodHandler = handler
    }

    // Assigned during composition rather than in an effect, so getCompanyLocationResourcesList,
    // the submit path and the meeting-link fetch see the repository and settings from the most
    // recent call of this composable.
    rememberedViewModel.repo=repo
    rememberedViewModel.colorUtil = colorUtil

    val eventTabObject = remember { mutableStateOf<CustomEventSettingItemModel?>(null) }
    // The selected tab object starts as the first custom event type; a tab or the edited event
    // sets it later. When a conversation is set, the loop below overrides it with the last "T"
    // category type.
    if(colorUtil.customEventArray.isNotEmpty() && eventTabObject.value == null){
        eventTabObject.value = colorUtil.customEventArray[0]
    }
    // Index of the selected tab; it is passed down by position as tabIndex.
    val selectedIndex = remember { mutableIntStateOf(defaultTabIndex) }

    // Rebuilt on every composition: one tab per custom event type in list order, with type holding
    // the position as text, so the third entry gets type "2". The tab id comes from item.id parsed
    // with toInt, so ids here must be numeric text.
    var tabList:ArrayList<CalendarTabModel> = ArrayList()
    if(colorUtil.customEventArray.isNotEmpty()&&colorUtil.customEventArray.isNotEmpty()){
        for ((index,item) in colorUtil.customEventArray.withIndex()){
            tabList.add(CalendarTabModel(id= item.id.toInt(), title = item.name, type = "${index}", eventTypeId = item.id))
        }
    }

    // With a conversation set, the tab list is replaced by the event types tied to teams: category
    // "T", or another type whose parsed detail hash has audience "T". Types with an empty detail
    // hash and another category are left out.
    if(colorUtil.conversationID.isNotEmpty()){
        tabList =  ArrayList()
        if(colorUtil.customEventArray.isNotEmpty()){
            for ((eventIndex, eventItem) in colorUtil.customEventArray.withIndex()){
                if(eventItem.eventCategory == "T"){
                    tabList.add(CalendarTabModel(id = eventItem.id.toInt(), title = eventItem.name, type = "${eventIndex}", eventTypeId = eventItem.id))
                    eventTabObject.value = eventItem
                }else if(eventItem.eventDetailHash.isNotEmpty()){
                    val eventDetailsHashModel = parseEventDetailsHash(eventItem.eventDetailHash)
                    if(eventDetailsHashModel.audience == "T"){
                        tabList.add(CalendarTabModel(id = eventItem.id.toInt(), title = eventItem.name, type = "${eventIndex}", eventTypeId = eventItem.id))
                    }
                }
            }
        }
        // The conversation's team is added to the view model's selected teams once; the id lookup
        // stops recompositions from adding it again. It is marked admin-team-only when
        // isSecretTeam is the text "true", and its title is decoded with decodeTags.
        val selectedTeamItem = rememberedViewModel.selectedTeamList.firstOrNull{
            it.id == colorUtil.conversationID
        }
        if (selectedTeamItem == null) {
            rememberedViewModel.selectedTeamList.add(
                AttendeesTeamModel(
                    id = colorUtil.conversationID,
                    title = decodeTags(colorUtil.conversationName),
                    isAdminTeamOnly = colorUtil.isSecretTeam == "true"
                )
            )
        }
    }

    // Fallback label used when the settings carry no time zone. The edit effect may replace it
    // with the event's own zone, and the default dates, the rounded start time and the recurrence
    // end date are computed against this label.
    var timeZoneLabel = "Asia/Kolkata"
    if(colorUtil.timeZone.isNotEmpty()){
        timeZoneLabel = colorUtil.timeZone
    }
    // Both the dropdown index and the TimeZoneInfo are looked up from the settings' zone. The
    // ShowUI effect replaces them for edited events and falls back to entry 0 when the lookup
    // gives null.
    val selectedTimeZoneIndex = remember { mutableStateOf(getTimeZoneIndexByServer(colorUtil.timeZone)) }

    val selectedTimeZoneItem = remember { mutableStateOf(getTimeZoneInfoObjectUsingValue(colorUtil.timeZone)) }


    val selectedMeetingLinkTypeItem = remember { mutableStateOf<MeetingLinkModel?>(null) }

    // The rounded current time is rendered in the picker's own pattern, "hh:mm a" when the user
    // format is "hh:mm A" and "HH:mm" otherwise, so getTimeIndex can find it among the slots. A
    // miss returns -1 and falls back to slot 0.
    val timeString = timeToString(getRoundedTime(colorUtil.timeZone),if(colorUtil.timeformat == "hh:mm A"){"hh:mm a"}else{"HH:mm"}  )

    var startTimeIndex = getTimeIndex(timeString,colorUtil.timeformat)
    if(startTimeIndex == -1){
        startTimeIndex = 0
    }
    val selectedStartTimeIndex = remember { mutableStateOf(startTimeIndex) }
    val selectedStartTimeItem = remember { mutableStateOf(getEventTimeObject(startTimeIndex,colorUtil.timeformat)) }
    // The default end slot is two slots after the start, capped at 95. For example a start at slot
    // 94 gives 96, which is cut to 95; a start at slot 10 gives 12.
    var defaultEndTimeIndex = (startTimeIndex + 2)
    if(defaultEndTimeIndex >= 95){
        defaultEndTimeIndex = 95
    }
    val selectedEndTimeIndex = remember { mutableStateOf(defaultEndTimeIndex) }
    val selectedEndTimeItem = remember { mutableStateOf(getEventTimeObject(selectedEndTimeIndex.value,colorUtil.timeformat)) }
    // Start and end dates begin as today in the chosen zone. Each has a second holder with the
    // same date in the user's date format for display, and both copies have to be changed together
    // when a date changes.
    val eventStartDate = remember { mutableStateOf(getTodayDateFormatted(timeZone = timeZoneLabel)) }
    val eventStartDateInUserFormat = remember { mutableStateOf(formatToUserFormattedDate(eventStartDate.value,colorUtil.dateformat)) }
    // The server start time is the rounded current time as "HH:mm" with ":00" appended, so a
    // rounded time of 09:30 gives "09:30:00". The server end time is instead derived from the
    // default end slot through convertTo24HourFormat.
    val eventStartTimeForServer = remember { mutableStateOf("${timeToString(getRoundedTime(timeZoneLabel),"HH:mm")}:00") }
    val eventEndDate = remember { mutableStateOf(getTodayDateFormatted(timeZone = timeZoneLabel)) }
    val eventEndDateInUserFormat = remember { mutableStateOf(formatToUserFormattedDate(eventEndDate.value,colorUtil.dateformat)) }
    // The end time for the server is kept separately from the slot label so the submit path can
    // send it without reformatting; the edit effect rebuilds it whenever it restores the end slot.
    val eventEndTimeForServer = remember { mutableStateOf(convertTo24HourFormat(selectedEndTimeItem.value,colorUtil.timeformat)) }
    // Arguments to ShowAddEventScreenUI are matched by position, not by local name, so these three
    // flags arrive there as fetchingMSFTLink, showMSFTLoginRequireMessage and
    // joinMSFTMeetingMessage and are used in those roles.
    val showDateBox = remember { mutableStateOf(false) }
    val showStartTimeBox = remember { mutableStateOf(false) }
    val showEndTimeBox = remember { mutableStateOf(false) }

    // Holds the meeting URL shown on the form. The edit effect fills it from a stored Teams or
    // Zoom response, or from the decoded meeting_link when no response is kept, and the sign-in
    // handler fills it after fetching a link.
    val eventLink = remember { mutableStateOf("")}

    // Nullable holders that stay null until the edit effect or a dropdown pick sets them. They are
    // cast to non-null MutableState types at the call below, and the submit path adds a resource
    // or location group only when its value is non-null.
    val selectedCompanyLocationResourceItem = remember { mutableStateOf<CompanyResourceModel?>(null) }
    val selectedOtherCategoryResourceItem = remember { mutableStateOf<CompanyResourceModel?>(null) }
    val selectedResourceReservationItem = remember { mutableStateOf<CompanyResourceModel?>(null) }
    val selectedLocationGroupItem = remember { mutableStateOf<LocationGroupModel?>(null) }

    // Options for the monthly dropdown, filled by setMonthlyOccuranceDataBasedOnDate from the
    // start date. monthlyRecurringOptionSelected holds the chosen label, whose prefix
    // submitCreateEvent maps to monthDate, monthDay or monthLastDay.
    val dropdownMonthOptionsArray = remember { mutableStateOf(listOf<String>()) }
    val showMonthlyOptionsArrayInCustom = remember { mutableStateOf(false) }
    val monthlyRecurringOptionSelected = remember { mutableStateOf("") }

    // Rebuilt on every composition, not remembered. keyValue is the lowercase day name wrapped in
    // double quotes, the same form the edit effect gives to server week days before storing them
    // in weekDaysSelected.
    val weekDayArray = listOf(
        WeekDayModel(title = "Monday", isSelected = false, keyValue = "\"monday\""),
        WeekDayModel(title = "Tuesday", isSelected = false, keyValue = "\"tuesday\""),
        WeekDayModel(title = "Wednesday", isSelected = false, keyValue = "\"wednesday\""),
        WeekDayModel(title = "Thursday", isSelected = false, keyValue = "\"thursday\""),
        WeekDayModel(title = "Friday", isSelected = false, keyValue = "\"friday\""),
        WeekDayModel(title = "Saturday", isSelected = false, keyValue = "\"saturday\""),
        WeekDayModel(title = "Sunday", isSelected = false, keyValue = "\"sunday\"")
    )

    // Initial RSVP choice; for category "C" entries submitCreateEvent maps this text to privacy
    // "O", "C" or "N". It arrives by position as RSVPOptionSelected, and allowForwarding below
    // arrives as showProgressAnimation.
    var whoCanRsvpOption = remember { mutableStateOf("Anyone can RSVP") }

    var allowForwarding = remember { mutableStateOf(false) }

    var isMoreThanOneValueSelected = remember { mutableStateOf(false) }

    var showWeekDaysSelection = remember { mutableStateOf(false) }

    var weekDaysSelected = remember { mutableStateOf(listOf<String>()) }

    // Starts as "Daily", matching the default interval "1" and repeat type "day".
    // updateReminderSummaryText rewrites it when an edited event carries a recurrence rule.
    var reminderSummaryText = remember { mutableStateOf("Daily") }

    var eventTitle = remember { mutableStateOf("") }

    // By position, eventDescription arrives as eventEmbedURL and eventHostName as resource;
    // eventTitle, eventWhereLocation and eventNotes keep matching names.
    var eventDescription = remember { mutableStateOf("") }

    var eventHostName = remember { mutableStateOf("") }

    var eventWhereLocation = remember { mutableStateOf("") }

    var eventNotes = remember { mutableStateOf("") }

    var isAllDay = remember { mutableStateOf(false) }

    // By position, isReminderEnabled, isNotifyEnabled and isEventLocked arrive as
    // showStartDatePicker, showEndDatePicker and showRecurrenceOnDatePicker.
    val isReminderEnabled = remember { mutableStateOf(false) }
    val isNotifyEnabled = remember { mutableStateOf(false) }

    val isEventLocked = remember { mutableStateOf(false) }

    var isRecurring = remember { mutableStateOf(false) }

    // Interval and repeat type start as "1" and "day". When the interval is above one,
    // ShowAddEventScreenUI switches repeatType to its plural form, for example "day" to "days".
    var repeatEventInterval = remember { mutableStateOf("1") }

    var repeatType = remember { mutableStateOf("day") }

    // One of "Never", "After" or "On"; it is lowercased into repeat_until on submit and restored
    // from remind_recurrence_count_type in the edit effect.
    var endRecurrenceOption = remember { mutableStateOf("Never") }

    var eventAfterOccurrences = remember { mutableStateOf("1") }

    // The default recurrence end is the last date of the current month in the chosen zone, with a
    // display copy in the user's date format.
    var eventRecurrenceEndDate = remember { mutableStateOf(getLastDateOfCurrentMonth(timeZone = timeZoneLabel)) }

    var eventRecurrenceEndDateInUserFormat = remember { mutableStateOf(formatToUserFormattedDate(eventRecurrenceEndDate.value,colorUtil.dateformat)) }

    // By position, isRecurrenceEndVisible arrives as expandedEventTypeOption and isCustomRepeat
    // below as expandedEventOnlineOption.
    var isRecurrenceEndVisible = remember { mutableStateOf(false) }

    val selectedEventTypeOption = remember { mutableStateOf("") }

    var isCustomRepeat = remember { mutableStateOf(false) }

    // Starts as "Custom". The ShowUI effect sets "Microsoft Team Meeting" or "Zoom Meeting" from a
    // stored meeting response, and the sign-in handler in ShowAddEventScreenUI fetches a link only
    // for those two values.
    val selectedEventOnlineOption = remember { mutableStateOf("Custom") }

    // By position, isWeekdayOnly, selectedRepeatEndOption, selectedMonthlyOption and
    // selectedCustomRepeatType arrive as expandedEventLiveOption, selectedEventLiveOptionName,
    // selectedEventLiveOption and selectedAttendees.
    val isWeekdayOnly = remember { mutableStateOf(false) }
    val selectedRepeatEndOption = remember { mutableStateOf("Select") }
    val selectedMonthlyOption = remember { mutableStateOf<String?>(null) }
    val selectedCustomRepeatType = remember { mutableStateOf("Select") }

    // The expanded state of the advanced options picks the request branch in submitCreateEvent.
    // The edit effect expands it when the stored event notifies invitees.
    var isAdvanceOptionExpanded = remember { mutableStateOf(false) }

    // By position, showNotifyOptions arrives as isRSVPLimitOptionExpanded.
    val showNotifyOptions = remember { mutableStateOf(false) }

    // Invitee notification defaults to on with a time of "5" in "minutes". submitCreateEvent maps
    // the unit to "0", "1" or "2", and the edit effect maps stored interval types 1 and 2 back to
    // "hours" and "days".
    var notifyAllInvitees = remember { mutableStateOf(true) }

    var selectedNotifyTime = remember { mutableStateOf("5") }

    val selectedNotifyUnit =  remember { mutableStateOf("minutes") }

    // By position, isRemindersEnabled arrives as showColorDialog.
    val isRemindersEnabled = remember { mutableStateOf(false) }

    // Starts as the raw theme color. For a new event the ShowUI effect replaces it with the tab's
    // default color or the first branding color's code, and for an edit with the event's
    // color_code; submitCreateEvent sends it as template_id.
    var selectedEventColor = remember { mutableStateOf<String>(colorUtil.themeColor)}


    // attendeesOptionSelected holds the attendee mode set per category in the effect, such as
    // "Invite Team"; selectedAddattendeesOption is reset to "More Options" there.
    val attendeesOptionSelected = remember { mutableStateOf("") }
    val selectedAddattendeesOption = remember { mutableStateOf("More Options") }

    // By position, checkedCompanyResourcesList, attendeesList and the three search flags below
    // arrive as companyLocationResourceArray, emailTags, isTooltipVisible,
    // isTooltipRSVPLimitVisible and isAdvancedTooltipVisible.
    val checkedCompanyResourcesList = remember { mutableStateListOf<CompanyResourceModel>() }

    val attendeesList = remember { mutableStateOf(listOf<String>()) }

    val showAttendeeSearch = remember { mutableStateOf(false) }

    val showSpaceResourceSearch = remember { mutableStateOf(false) }

    val showOtherResourceSearch = remember { mutableStateOf(false) }

    // Visibility flags set per category at the end of the ShowUI effect. shouldShowTypeField also
    // decides in submitCreateEvent whether an online_option is sent.
    val shouldShowTypeField = remember { mutableStateOf(false) }

    val showWhereField = remember { mutableStateOf(false) }


    val shouldShowSpaceResourcePopupField = remember { mutableStateOf(false) }

    val shouldShowOtherResourcePopupField = remember { mutableStateOf(false) }
    // By position, isInviteeLimitReached arrives as showOtherMailSection.
    val isInviteeLimitReached = remember { mutableStateOf(false) }

    // Seeded from settings on the first composition; remember keeps that value even if the
    // settings change later.
    var isResourceReservationEnabled = remember { mutableStateOf(colorUtil.isResourceReservationEnabled) }

    // By position, resourceSearchText arrives as rsvpLimitValue, the value sent as
    // rsvp_limit_value when the RSVP limit is expanded.
    val resourceSearchText = remember { mutableStateOf("") }

    // Filled from the edited event or from a meeting link fetched after sign-in. submitCreateEvent
    // sends it as event_chat_data and, for Teams and Zoom, takes its join_url as the event URL.
    val meetingResponseJson = remember { mutableStateOf<MeetingResponseJson?>(null) }

    // Parsed forms of the tab's additionalInfo and eventDetailHash. The effect sets them to null
    // for categories "M", "A", "T", "C" and "R", but ShowAddEventScreenUI re-parses them on each
    // composition whenever the tab strings are non-empty.
    val eventAdditionalInfoDataObj = remember { mutableStateOf<EventAdditionalInfoModel?>(null) }

    val eventDetailsHashModelObj = remember { mutableStateOf<EventDetailsHashModel?>(null) }

    // Parsed recurrence rule of an edited event; it is read inside the effect to restore the
    // recurrence fields and the summary text.
    val eventReminderRecurrenceModelObj = remember { mutableStateOf<EventReminderRecurrenceModel?>(null) }

    // Get Colors Data from branding
    val colors = Json.decodeFromString<ArrayList<ColorItem>>(rememberedViewModel.colorUtil!!.brandingColorArray)
    // The theme color is added as the last palette entry with an empty code, prefixed with "#"
    // when missing, so "1a2b3c" becomes "#1a2b3c". The list is decoded and extended on each
    // composition, so it is a fresh copy every time.
    var themeColorHex = rememberedViewModel.colorUtil!!.themeColor
    if(!themeColorHex.startsWith("#")){
        themeColorHex = "#${rememberedViewModel.colorUtil!!.themeColor}"
    }
    colors.add(ColorItem(value = themeColorHex, code = "" ))

    // Filled by appending labels in the effect per category. The ArrayList is changed in place,
    // while category "R" and audience "S" replace it with an empty list.
    val attendeesOptions = remember { mutableStateOf<ArrayList<String>>(arrayListOf()) }

    // By position, isAttendeeSectionVisible arrives as showBottomSheet, isOrganizerVisible as
    // showSecretTeamConfirmationPopup, and isSaveEnabled as isNetworkAvailable, which
    // ShowAddEventScreenUI sets from "isNetworkAvailable::" actions.
    val isAttendeeSectionVisible = remember { mutableStateOf(false) }
    val isOrganizerVisible = remember { mutableStateOf(false) }

    val isSaveEnabled = remember { mutableStateOf(true) }

    // A constant key runs this load once while the screen stays in composition. Its outcome
    // reaches the screen through addEditEventStateExpose as Progress, Failed or ShowUI.
    LaunchedEffect(false) {
        rememberedViewModel.getCompanyLocationResourcesList(repo = repo,
            colorUtil = colorUtil)
    }

    // Each new state value recomposes the when below; of the three handled states, ShowUI alone
    // builds the form.
    val uiState by rememberedViewModel.addEditEventStateExpose.collectAsState()

    when (uiState) {
        CalendarAddEditEventState.Progress -> {
            ShimmerEventForm()
        }

        is CalendarAddEditEventState.Failed -> {
            // The server text "Internal Server Error" is replaced with a generic retry message;
            // other messages are shown as received, centered in the box.
            val msg = (uiState as CalendarAddEditEventState.Failed).msg
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text =if((uiState as CalendarAddEditEventState.Failed).msg == "Internal Server Error"){
                        "Something went wrong! Please try again after sometime."
                    }else{
                        msg
                    },
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
        is CalendarAddEditEventState.ShowUI -> {
            val uiData = uiState as CalendarAddEditEventState.ShowUI
            // A constant key fills the form once each time the ShowUI branch enters composition,
            // not on later ShowUI updates. Steps run in order, edited-event fields, new-event
            // color, category options, category visibility, then time zone defaults, so later
            // steps override values set by earlier ones.
            LaunchedEffect(false) {

                // An event counts as an edit only for screen type "eventedit" with details
                // present; otherwise eventDetailsToShow stays null and the new-event defaults
                // further down apply.
                if(colorUtil.screenType == "eventedit" && uiData.eventDetailsData != null){
                    eventDetailsToShow = uiData.eventDetailsData
                }

                if(eventDetailsToShow !=null){
                    // The tab is matched by comparing each custom type's id with event_type_id as
                    // text, and a match has to exist for the forced unwrap that follows.
                    val eventType = colorUtil.customEventArray.firstOrNull{
                        it.id == eventDetailsToShow!!.event_type_id.toString()
                    }
                    eventTabObject.value = eventType!!
                    eventTitle.value = decodeTags(eventDetailsToShow!!.title.toString())
                    selectedEventColor.value = eventDetailsToShow!!.color_code.toString()
                    // Adding Team If it is of Custom Team Event
                    if(!eventDetailsToShow?.conversation_id.isNullOrEmpty() && !eventDetailsToShow!!.conversation_name.isNullOrEmpty()){
                        // The event's conversation is added as a team once, checked by id so
                        // repeated loads do not duplicate it. It is never marked admin-only here;
                        // the next block covers a team known from uiData.teamDetails and marks it
                        // admin-only when its privacy is "S".
                        val selectedTeamItem = rememberedViewModel.selectedTeamList.firstOrNull{
                            it.id == eventDetailsToShow!!.conversation_id
                        }
                        if (selectedTeamItem == null) {
                            rememberedViewModel.selectedTeamList.add(
                                AttendeesTeamModel(
                                    id = eventDetailsToShow!!.conversation_id,
                                    title = decodeTags(eventDetailsToShow!!.conversation_name!!),
                                    isAdminTeamOnly = false
                                )
                            )
                        }
                    }
                    // This second block adds a team only when the first did not, for example when
                    // conversation_name is empty, and only when the team details' id equals the
                    // event's conversation_id.
                    if(!eventDetailsToShow?.conversation_id.isNullOrEmpty() && uiData.teamDetails !=null){
                        val selectedTeamItem = rememberedViewModel.selectedTeamList.firstOrNull{
                            it.id == eventDetailsToShow!!.conversation_id
                        }
                        if (selectedTeamItem == null) {
                            if(eventDetailsToShow?.conversation_id == uiData.teamDetails.id.toString()){
                                rememberedViewModel.selectedTeamList.add(
                                    AttendeesTeamModel(
                                        id = uiData.teamDetails.id.toString(),
                                        title = decodeTags(uiData.teamDetails.name.toString()),
                                        isAdminTeamOnly = uiData.teamDetails.privacy == "S"
                                    )
                                )
                            }
                        }
                    }

                    // Adding to Team
                    if(!eventDetailsToShow?.to_team_data.isNullOrEmpty()){
                        // Only the first to_team_data entry is added, with its decoded title;
                        // further entries are not read.
                        val selectedTeamItem = rememberedViewModel.selectedTeamList.firstOrNull{
                            it.id == eventDetailsToShow?.to_team_data?.get(0)!!.id.toString()
                        }
                        if (selectedTeamItem == null) {
                            rememberedViewModel.selectedTeamList.add(
                                AttendeesTeamModel(
                                    id = eventDetailsToShow?.to_team_data?.get(0)!!.id.toString(),
                                    title = decodeTags(eventDetailsToShow?.to_team_data?.get(0)!!.title!!),
                                    isAdminTeamOnly = false
                                )
                            )
                        }
                    }
                    // Adding CC Teams
                    if(!eventDetailsToShow?.cc_team_data.isNullOrEmpty()){
                        // Every cc team whose id is not yet among the selected teams is appended
                        // with its decoded title and without the admin-only mark.
                        eventDetailsToShow?.cc_team_data!!.forEach {
                            val selectedTeamItem = rememberedViewModel.selectedTeamList.firstOrNull{ item: AttendeesTeamModel ->
                                item.id == it.id.toString()
                            }
                            if (selectedTeamItem == null) {
                                rememberedViewModel.selectedTeamList.add(
                                    AttendeesTeamModel(
                                        id = it.id.toString(),
                                        title = decodeTags(it.title.toString()),
                                        isAdminTeamOnly = false
                                    )
                                )
                            }
                        }
                    }
                    // Maps the stored kind to the dropdown label. "hybrid" and "both" both show
                    // "Hybrid", which submitCreateEvent sends back as "both"; an unknown kind
                    // leaves the label unchanged.
                    when(eventDetailsToShow!!.event_kind){
                        "online"->{
                            selectedEventTypeOption.value = "Online"
                        }
                        "inperson"->{
                            selectedEventTypeOption.value = "In Person"
                        }
                        "hybrid"->{
                            selectedEventTypeOption.value = "Hybrid"
                        }
                        "both" ->{
                            selectedEventTypeOption.value = "Hybrid"
                        }
                    }
                    // Time Zone
                    if(eventDetailsToShow?.time_zone != null && eventDetailsToShow?.time_zone!!.isNotEmpty()){
                        // The event's own zone, when present, replaces the settings label for the
                        // rest of this effect, so times and dates below are read in the event's
                        // zone and the dropdown shows that zone.
                        timeZoneLabel =  eventDetailsToShow?.time_zone!!
                    }
                    selectedTimeZoneIndex.value = getTimeZoneIndexByServer(timeZoneLabel)
                    selectedTimeZoneItem.value = getTimeZoneInfoObjectUsingValue(timeZoneLabel)

                    // Timed entries restore start and end slots, dates and server times; day-based
                    // entries restore only the custom start and end dates, keeping the default
                    // time slots.
                    if(!eventDetailsToShow!!.day_based_flag){

                        // The stored start is formatted in the picker's pattern and looked up
                        // among the slots; a miss (-1) falls back to slot 0, and the slot label
                        // and index are then updated together.
                        var startTimeIndex = getTimeIndex(formattedTime(eventDetailsToShow?.start_datetime!!,timeZoneLabel,if(colorUtil.timeformat == "hh:mm A"){"hh:mm A"}else{"HH:mm"}),colorUtil.timeformat)

                        if(startTimeIndex == -1){
                            startTimeIndex = 0
                        }
                        selectedStartTimeIndex.value = startTimeIndex
                        selectedStartTimeItem.value = getEventTimeObject(selectedStartTimeIndex.value,colorUtil.timeformat)

                        val localTimeString = formattedTime(eventDetailsToShow?.end_datetime!!,timeZoneLabel,if(colorUtil.timeformat == "hh:mm A"){"hh:mm A"}else{"HH:mm"})

                        // An end of "11:59 PM" (23:59) leaves the end slot and the server end
                        // time at their defaults.
                        if(localTimeString != "11:59 PM" && localTimeString != "23:59"){
                            // For other end times the slot is found the same way as the start,
                            // with -1 falling back to slot 0, and the server end time is rebuilt
                            // from that slot label.
                            var endTimeIndex = getTimeIndex(localTimeString,colorUtil.timeformat)
                            if(endTimeIndex == -1){
                                endTimeIndex = 0
                            }
                            selectedEndTimeIndex.value = endTimeIndex
                            selectedEndTimeItem.value = getEventTimeObject(selectedEndTimeIndex.value,colorUtil.timeformat)
                            eventEndTimeForServer.value = convertTo24HourFormat(selectedEndTimeItem.value,colorUtil.timeformat)
                        }
                        // Dates are re-read from the raw datetimes as YYYY-MM-DD in the event's
                        // zone, each with its user-format copy. The server start time is derived
                        // from the restored start slot, not from the raw value.
                        eventStartDate.value = formatToCustomDate(eventDetailsToShow?.start_datetime!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventStartDateInUserFormat.value = formatToUserFormattedDate(eventStartDate.value,colorUtil.dateformat)
                        eventStartTimeForServer.value = convertTo24HourFormat(selectedStartTimeItem.value,colorUtil.timeformat)
                        eventEndDate.value = formatToCustomDate(eventDetailsToShow?.end_datetime!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventEndDateInUserFormat.value = formatToUserFormattedDate(eventEndDate.value,colorUtil.dateformat)
                    }else{
                        // Day-based events read custom_start_date and custom_end_date, formatted
                        // the same way in the event's zone.
                        eventStartDate.value = formatToCustomDate(eventDetailsToShow?.custom_start_date!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventStartDateInUserFormat.value = formatToUserFormattedDate(eventStartDate.value,colorUtil.dateformat)
                        eventEndDate.value = formatToCustomDate(eventDetailsToShow?.custom_end_date!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventEndDateInUserFormat.value = formatToUserFormattedDate(eventEndDate.value,colorUtil.dateformat)
                    }

                    // If Microsoft Teams or Zoom Link
                    if(eventDetailsToShow!!.meeting_response_json != null){
                        // A stored meeting response picks the online option by its lowercase
                        // meeting_type, "microsoft" or "zoom". An empty or missing type drops the
                        // response, so the plain meeting_link below is used instead; other types
                        // keep the response but set no option.
                        meetingResponseJson.value = eventDetailsToShow!!.meeting_response_json

                        if(eventDetailsToShow!!.meeting_response_json?.meeting_type?.lowercase() == "microsoft"){
                            selectedEventOnlineOption.value = "Microsoft Team Meeting"
                            eventLink.value = meetingResponseJson.value?.join_url.toString()

                            // Rebuilds the link model from the stored response so the form treats
                            // it like a freshly fetched link; status 200 is the value the sign-in
                            // handler checks for success.
                            selectedMeetingLinkTypeItem.value = MeetingLinkModel(
                                meetingResponseJson.value?.join_url,
                                meetingResponseJson.value?.meeting_id,
                                "",
                                meetingResponseJson.value?.meeting_type,
                                "",
                                meetingResponseJson.value?.message_id,
                                meetingResponseJson.value?.organizer_id,
                                200,
                                meetingResponseJson.value?.tenant_id,
                                meetingResponseJson.value?.thread_id,
                                "success"
                            )
                        }else if(eventDetailsToShow!!.meeting_response_json?.meeting_type?.lowercase() == "zoom"){
                            selectedEventOnlineOption.value = "Zoom Meeting"
                            eventLink.value = meetingResponseJson.value?.join_url.toString()

                            // The Zoom model carries only the join URL, the meeting type and
                            // status 200.
                            selectedMeetingLinkTypeItem.value = MeetingLinkModel(
                                joinUrl = meetingResponseJson.value?.join_url,
                                meetingType = meetingResponseJson.value?.meeting_type,
                                status = 200,
                            )
                        }else if(eventDetailsToShow!!.meeting_response_json?.meeting_type == "" || eventDetailsToShow!!.meeting_response_json?.meeting_type == null ){
                            meetingResponseJson.value = null
                        }

                    }

                    // The decoded meeting_link fills the link field only when no meeting response
                    // is kept, so a Teams or Zoom join URL takes priority over it.
                    if(meetingResponseJson.value == null ){
                        if(eventDetailsToShow!!.meeting_link?.isNotEmpty() == true){
                            eventLink.value = decodeTags(eventDetailsToShow!!.meeting_link.toString())
                        }
                    }

                    // Location and notes are decoded with decodeTags here; submitCreateEvent
                    // encodes them again with encodeTags before sending.
                    if(!eventDetailsToShow!!.location.isNullOrEmpty()){
                        eventWhereLocation.value = decodeTags(eventDetailsToShow!!.location.toString())
                    }

                    if(!eventDetailsToShow!!.agenda.isNullOrEmpty()){
                        // An agenda that becomes empty after stripping, such as one made of line
                        // breaks alone, leaves eventNotes as it was.
                        var agendaString = ""
                        if(eventDetailsToShow!!.agenda != null && eventDetailsToShow!!.agenda!!.isEmpty()){
                            agendaString = ""
                        }else{
                            // Strips the literal "&#92;n" entity and every CR/LF line break
                            // without inserting a space. For example, "a\r\nb" becomes "ab".
                            agendaString = eventDetailsToShow!!.agenda!!.replace("&#92;n","").replace("(\\r\\n|\\n|\\r)".toRegex(), "")
                        }
                        if(agendaString.isNotEmpty()){
                            eventNotes.value = decodeTags(agendaString)
                        }
                    }
                    // All-day is restored only for tabs that are not day-based; day-based tabs
                    // keep the false default.
                    if(!eventTabObject.value!!.dayBasedFlag){
                        isAllDay.value = eventDetailsToShow!!.all_day_flag
                    }

                    // Invitee notification expands the advanced options and restores the time and
                    // unit. Interval type 1 maps to "hours", 2 to "days", anything else to
                    // "minutes", the inverse of the "1", "2" and "0" codes submitCreateEvent
                    // sends.
                    if(eventDetailsToShow!!.is_invitees_notify){
                        isAdvanceOptionExpanded.value = eventDetailsToShow!!.is_invitees_notify
                        notifyAllInvitees.value = eventDetailsToShow!!.is_invitees_notify
                        selectedNotifyTime.value = eventDetailsToShow!!.invitees_notify_interval.toString()

                        val interval = eventDetailsToShow!!.invitees_notify_interval_type
                        val notifyType = "minutes"
                        selectedNotifyUnit.value = notifyType
                        when(interval){
                            1->{
                                selectedNotifyUnit.value = "hours"
                            }
                            2->{
                                selectedNotifyUnit.value = "days"
                            }
                        }
                    }

                    // The rule is parsed only when the event recurs and carries a non-empty
                    // recurrece_rule; otherwise recurrence fields keep their defaults.
                    isRecurring.value = eventDetailsToShow!!.is_recurrence

                    if(isRecurring.value &&  !eventDetailsToShow!!.recurrece_rule.isNullOrEmpty()){
                        eventReminderRecurrenceModelObj.value = eventDetailsToShow!!.recurrece_rule?.let { parseEventReminderRecurrencData(it) }
                        eventReminderRecurrenceModelObj.value?.let{item ->
                            var monthlyType = ""
                            // The monthly type is restored only for servers that pass
                            // isServerVersion18_0. On others monthlyType stays empty, so the
                            // week-day step below runs whenever week days are stored.
                            if(isServerVersionEvent18){
                                monthlyType = item.remind_recurrence_monthly_type.toString()

                                if(monthlyType.isNotEmpty()){
                                    showMonthlyOptionsArrayInCustom.value = true
                                    // The options are rebuilt from the restored start date before
                                    // one is picked: "monthDate" takes index 0, "monthDay" index
                                    // 1, and "monthLastDay" index 2 when three options exist, else
                                    // index 1. A start in its fifth week yields two options, day
                                    // and last, so "monthLastDay" takes the last entry.
                                    setMonthlyOccuranceDataBasedOnDate(eventStartDate.value, dropdownMonthOptionsArray, monthlyRecurringOptionSelected)
                                    when(monthlyType){
                                        "monthDay"->{
                                            monthlyRecurringOptionSelected.value = dropdownMonthOptionsArray.value[1]
                                        }
                                        "monthDate"->{
                                            monthlyRecurringOptionSelected.value = dropdownMonthOptionsArray.value[0]
                                        }
                                        "monthLastDay"->{
                                            if(dropdownMonthOptionsArray.value.size >2 ){
                                                monthlyRecurringOptionSelected.value = dropdownMonthOptionsArray.value[2]
                                            }else{
                                                monthlyRecurringOptionSelected.value = dropdownMonthOptionsArray.value[1]
                                            }
                                        }
                                    }
                                }
                            }

                            // Any interval other than "1" sets the plural flag, which makes
                            // ShowAddEventScreenUI rewrite repeatType to its plural, for example
                            // "week" to "weeks"; the repeat type itself is copied in both cases.
                            repeatEventInterval.value = item.remind_recurrence_type_interval.toString()

                            if(repeatEventInterval.value == "1"){
                                isMoreThanOneValueSelected.value = false
                                repeatType.value = item.remind_recurrence_type.toString()
                            }else{
                                isMoreThanOneValueSelected.value = true
                                repeatType.value = item.remind_recurrence_type.toString()
                            }

                            // remind_recurrence_count_type "after" and "on" become "After" and
                            // "On"; any other value keeps "Never".
                            val recurrenceCountType = item.remind_recurrence_count_type
                            endRecurrenceOption.value = "Never"
                            when(recurrenceCountType){
                                "after"->{
                                    endRecurrenceOption.value = "After"
                                }
                                "on"->{
                                    endRecurrenceOption.value = "On"
                                }
                            }

                            eventAfterOccurrences.value = "1"
                            // A stored count of 0, or none, keeps the default of "1" occurrences.
                            if(item.remind_recurrence_count !=null && item.remind_recurrence_count!=0){
                                eventAfterOccurrences.value = item.remind_recurrence_count.toString()
                            }



                            // The end date is stored twice, as YYYY-MM-DD and in the user's date
                            // format, both read in the settings' time zone.
                            if(!item.remind_recurrence_end.isNullOrEmpty()){
                                eventRecurrenceEndDate.value = formatToCustomDate(item.remind_recurrence_end!!,timezone = colorUtil.timeZone,"YYYY-MM-DD")
                                eventRecurrenceEndDateInUserFormat.value = formatToCustomDate(item.remind_recurrence_end!!,timezone = colorUtil.timeZone,colorUtil.dateformat)
                            }



                            // Week days are restored only when no monthly type was restored, and
                            // the week-day selection row is shown for them.
                            if(monthlyType != null && monthlyType.isEmpty() ){
                                if(!item.remind_recurrence_weekly_day.isNullOrEmpty()){

                                    // Each stored day is wrapped in double quotes to match the
                                    // keyValue form in weekDayArray, so monday becomes the quoted
                                    // "monday".
                                    val listWeekDay = item.remind_recurrence_weekly_day.map{ "\"$it\"" }
                                    weekDaysSelected.value = listWeekDay
                                    showWeekDaysSelection.value = true
                                }
                            }

                            // The summary is rebuilt from the values just restored, so it matches
                            // the recurrence fields shown on the form.
                            updateReminderSummaryText(
                                reminderSummaryText,
                                endRecurrenceOption.value,
                                repeatEventInterval.value,
                                repeatType.value,
                                weekDayArray,
                                weekDaysSelected.value,eventAfterOccurrences.value,eventRecurrenceEndDate.value,monthlyRecurringOptionSelected.value,eventStartDate.value,eventEndDate.value,colorUtil)
                        }
                    }
                    // to add space resources in list
                    if(!eventDetailsToShow!!.space_resources.isNullOrEmpty() ){
                        // Only the first space resource and the first other resource are restored,
                        // since the form holds one of each.
                        val selectedItem = eventDetailsToShow?.space_resources?.get(0)!!
                        val item = CompanyResourceModel(
                            id = selectedItem.id,
                            imageUrl = selectedItem.image_url,
                            name = selectedItem.name,
                            resourceType = selectedItem.resource_type
                        )
                        selectedCompanyLocationResourceItem.value = item
                    }
                    // to add other resources in list
                    if(!eventDetailsToShow!!.other_resources.isNullOrEmpty()){
                        val selectedItem = eventDetailsToShow?.other_resources?.get(0)!!
                        val item = CompanyResourceModel(
                            id = selectedItem.id,
                            imageUrl = selectedItem.image_url,
                            name = selectedItem.name,
                            resourceType = selectedItem.resource_type
                        )
                        selectedOtherCategoryResourceItem.value = item
                    }

                    // Parsed here for the edit path; the category step below sets them to null
                    // again for the built-in categories.
                    if(eventTabObject.value!!.eventDetailHash.isNotEmpty()){
                        eventDetailsHashModelObj.value = parseEventDetailsHash(eventTabObject.value!!.eventDetailHash)
                    }

                    if(eventTabObject.value!!.additionalInfo.isNotEmpty()){
                        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    }

                    // Location group audience: select the group matching the event's conversation
                    if(eventDetailsHashModelObj.value != null && eventDetailsHashModelObj.value!!.audience == "G"){
                        // The group whose id, as text, equals the event's conversation_id is
                        // selected; with no match the selection stays empty.
                        if(!uiData.locationGroupList.isNullOrEmpty()){
                            val matchingGroups = uiData.locationGroupList.filter {
                                it.id.toString() == eventDetailsToShow!!.conversation_id
                            }
                            if(matchingGroups.isNotEmpty()){
                                selectedLocationGroupItem.value = matchingGroups[0]
                            }
                        }
                    }
                }

                // For a new event the color is the tab's default color when set, otherwise the
                // code of the first branding palette entry, whatever the color-change setting;
                // all-day starts off.
                if(eventDetailsToShow == null){
                    if(colorUtil.userChangeEventColorSetting || colorUtil.isAdmin){
                        selectedEventColor.value = if(eventTabObject.value!!.eventDefaultColor.isNotEmpty()){
                            eventTabObject.value!!.eventDefaultColor
                        }else{
                            colors[0].code
                        }
                    }else{
                        selectedEventColor.value = if(eventTabObject.value!!.eventDefaultColor.isNotEmpty()){
                            eventTabObject.value!!.eventDefaultColor
                        }else{
                            colors[0].code
                        }
                    }

                    isAllDay.value = false
                }

                // From here the steps run for new and edited events alike.
                selectedAddattendeesOption.value = "More Options"

                // For category "U" the additional info is parsed now; the final else branch below
                // parses it for custom types.
                if(eventTabObject.value!!.eventCategory == "U"){
                    if(eventTabObject.value!!.additionalInfo.isNotEmpty()){
                        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    }
                }


                // Built-in categories clear the parsed hash and additional info. "M", "A" and "C"
                // offer "Invite Team", plus "Invite via Email" when canInviteOONUsersToEvent is
                // set; "T" offers "Invite specific members only"; "R" offers nothing.
                if(eventTabObject.value!!.eventCategory =="M"){
                    eventAdditionalInfoDataObj.value = null
                    eventDetailsHashModelObj.value = null
                    if(!colorUtil.canInviteOONUsersToEvent){
                        attendeesOptions.value.add("Invite Team")
                    }else{
                        attendeesOptions.value.add("Invite Team")
                        attendeesOptions.value.add("Invite via Email")

                    }

                    // New entries default to an online event with a "Custom" link; edits keep the
                    // kind and option read from the stored event.
                    if(eventDetailsToShow == null){
                        shouldShowTypeField.value = true
                        selectedEventTypeOption.value = "Online"
                        selectedEventOnlineOption.value = "Custom"
                    }
                }else if(eventTabObject.value!!.eventCategory == "A"){
                    eventAdditionalInfoDataObj.value = null
                    eventDetailsHashModelObj.value = null
                    if(!colorUtil.canInviteOONUsersToEvent){
                        attendeesOptions.value.add("Invite Team")
                    }else{
                        attendeesOptions.value.add("Invite Team")
                        attendeesOptions.value.add("Invite via Email")

                    }

                    shouldShowTypeField.value = false
                    selectedEventTypeOption.value = ""
                    selectedEventOnlineOption.value = ""
                }else if(eventTabObject.value!!.eventCategory == "T"){
                    eventAdditionalInfoDataObj.value = null
                    eventDetailsHashModelObj.value = null
                    attendeesOptions.value.add("Invite specific members only")
                    if(eventDetailsToShow == null){
                        shouldShowTypeField.value = true
                        selectedEventTypeOption.value = "Online"
                        selectedEventOnlineOption.value = "Custom"
                        attendeesOptionSelected.value = "Invite Team"
                    }
                }else if(eventTabObject.value!!.eventCategory == "C"){
                    eventAdditionalInfoDataObj.value = null
                    eventDetailsHashModelObj.value = null
                    if(!colorUtil.canInviteOONUsersToEvent){
                        attendeesOptions.value.add("Invite Team")
                    }else{
                        attendeesOptions.value.add("Invite Team")
                        attendeesOptions.value.add("Invite via Email")

                    }

                    if(eventDetailsToShow == null){
                        shouldShowTypeField.value = true
                        selectedEventTypeOption.value = "Online"
                        selectedEventOnlineOption.value = "Custom"
                    }
                }else if(eventTabObject.value!!.eventCategory == "R"){
                    eventAdditionalInfoDataObj.value = null
                    eventDetailsHashModelObj.value = null
                    attendeesOptions.value =  arrayListOf()
                    attendeesOptionSelected.value = ""
                }else{
                    // Custom types read their audience from the parsed detail hash, which has to
                    // be present here. "S" offers no attendee options; "T" and "G" preselect
                    // "Invite Team", hide the type field and add "Invite specific members only" or
                    // "Notify only few members"; other audiences change nothing.
                    if(eventTabObject.value!!.eventDetailHash.isNotEmpty()){
                        eventDetailsHashModelObj.value = parseEventDetailsHash(eventTabObject.value!!.eventDetailHash)
                    }

                    if(eventTabObject.value!!.additionalInfo.isNotEmpty()){
                        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    }

                    when(eventDetailsHashModelObj.value!!.audience){
                        "S" -> {
                            attendeesOptions.value = arrayListOf()
                            attendeesOptionSelected.value = ""
                        }
                        "T","G" -> {
                            if(eventDetailsHashModelObj.value!!.audience == "G"){
                                attendeesOptions.value.add("Notify only few members")
                            }else{
                                attendeesOptions.value.add("Invite specific members only")
                            }
                            attendeesOptionSelected.value = "Invite Team"
                            shouldShowTypeField.value = false
                            selectedEventTypeOption.value = ""
                            selectedEventOnlineOption.value = ""

                        }
                    }

                }

                // Final visibility step, overriding flags set above. "C", "M" and "T" show the
                // type field and both resource pickers, and new entries default to an online
                // "Custom" event without the where field. "A" shows the where field alone; "R"
                // shows the other-resource picker alone; other categories show the where field
                // alone.
                if(eventTabObject.value!!.eventCategory =="C" || eventTabObject.value!!.eventCategory =="M"|| eventTabObject.value!!.eventCategory == "T"){
                    shouldShowTypeField.value = true
                    shouldShowSpaceResourcePopupField.value = true
                    shouldShowOtherResourcePopupField.value = true
                    if(eventDetailsToShow == null){
                        selectedEventTypeOption.value = "Online"
                        selectedEventOnlineOption.value = "Custom"
                        showWhereField.value = false
                    }
                }else if(eventTabObject.value!!.eventCategory == "A"){
                    shouldShowTypeField.value = false
                    shouldShowSpaceResourcePopupField.value = false
                    shouldShowOtherResourcePopupField.value = false
                    selectedEventTypeOption.value = ""
                    selectedEventOnlineOption.value = ""
                    showWhereField.value = true
                }else if(eventTabObject.value!!.eventCategory == "R"){
                    shouldShowTypeField.value = false
                    shouldShowSpaceResourcePopupField.value = false
                    shouldShowOtherResourcePopupField.value = true
                    selectedEventTypeOption.value = ""
                    selectedEventOnlineOption.value = ""
                    showWhereField.value = false
                }else{
                    shouldShowTypeField.value = false
                    shouldShowSpaceResourcePopupField.value = false
                    shouldShowOtherResourcePopupField.value = false
                    selectedEventTypeOption.value = ""
                    selectedEventOnlineOption.value = ""
                    showWhereField.value = true
                }

                // Setting Time zone
                if (eventDetailsToShow == null) {
                    // New events take the zone from settings when it is set; edits chose theirs
                    // earlier from the event.
                    if((colorUtil.timeZone).isNotEmpty()){
                        selectedTimeZoneIndex.value = getTimeZoneIndexByServer(colorUtil.timeZone)
                        selectedTimeZoneItem.value = getTimeZoneInfoObjectUsingValue(colorUtil.timeZone)

                    }
                }
                // A zone that could not be looked up falls back to entry 0, so the holder is
                // non-null before it is cast at the call below.
                if (selectedTimeZoneItem.value == null) {
                    selectedTimeZoneItem.value = getTimeZoneInfoObject(0)
                    selectedTimeZoneIndex.value = 0
                }
            }
            // Arguments match parameters by position, not local name, so several holders take
            // another role: showDateBox becomes fetchingMSFTLink, allowForwarding becomes
            // showProgressAnimation, isReminderEnabled becomes showStartDatePicker and
            // isSaveEnabled becomes isNetworkAvailable. The suppression covers the casts of
            // nullable holders to non-null MutableState types.
            @Suppress("UNCHECKED_CAST")
            ShowAddEventScreenUI(rememberedViewModel,rememberedViewModel.colorUtil,uiData.companyLocationResourcesList,uiData.otherCategoryResourcesList,uiData.resourceReservationList,uiData.locationGroupList,eventTabObject,selectedTimeZoneIndex, selectedTimeZoneItem as MutableState<TimeZoneInfo>,selectedStartTimeIndex, selectedStartTimeItem,selectedEndTimeIndex, selectedEndTimeItem,selectedMeetingLinkTypeItem,showDateBox,showStartTimeBox,showEndTimeBox,eventLink,selectedCompanyLocationResourceItem as MutableState<CompanyResourceModel>,selectedOtherCategoryResourceItem as MutableState<CompanyResourceModel>,selectedResourceReservationItem as MutableState<CompanyResourceModel>,selectedLocationGroupItem as MutableState<LocationGroupModel>,dropdownMonthOptionsArray,showMonthlyOptionsArrayInCustom,monthlyRecurringOptionSelected,weekDayArray,whoCanRsvpOption,allowForwarding,isMoreThanOneValueSelected,showWeekDaysSelection,weekDaysSelected,reminderSummaryText,eventTitle,eventDescription,eventHostName,eventWhereLocation,eventNotes,isAllDay,eventStartDate, eventStartDateInUserFormat,eventStartTimeForServer,eventEndDate,eventEndDateInUserFormat,eventEndTimeForServer,isReminderEnabled,isNotifyEnabled,isEventLocked,isRecurring,repeatEventInterval,repeatType,endRecurrenceOption,eventAfterOccurrences,eventRecurrenceEndDate,eventRecurrenceEndDateInUserFormat,selectedIndex,tabList,isRecurrenceEndVisible,selectedEventTypeOption,isCustomRepeat,selectedEventOnlineOption,isWeekdayOnly,selectedRepeatEndOption,selectedMonthlyOption as MutableState<StreamingProviderItemModel>,selectedCustomRepeatType,isAdvanceOptionExpanded,showNotifyOptions,notifyAllInvitees,selectedNotifyTime,selectedNotifyUnit,isRemindersEnabled,selectedEventColor,attendeesOptionSelected,selectedAddattendeesOption,checkedCompanyResourcesList,attendeesList,showAttendeeSearch,showSpaceResourceSearch,showOtherResourceSearch,shouldShowTypeField,showWhereField,shouldShowSpaceResourcePopupField,shouldShowOtherResourcePopupField,isInviteeLimitReached,isResourceReservationEnabled, resourceSearchText,eventAdditionalInfoDataObj,eventDetailsHashModelObj,colors,attendeesOptions as MutableState<List<String>>,meetingResponseJson as MutableState<MeetingResponseJson>,isAttendeeSectionVisible,isOrganizerVisible,uiData.eventDetailsData,handler,isSaveEnabled)
        }
    }
}

/**
 * Receives the form holders from ShowAddEventScreen, reacts to action strings from the native
 * side, and lays out AddEditEventScreenContent in a Scaffold. It writes to holders during
 * composition, so a recomposition can change repeatType, the parsed tab data, the network flag and
 * the meeting-link flags.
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
    // Remembered helpers passed to the content for scrolling fields into view, focusing and the
    // bottom sheet; sWidth is a fixed 400dp width passed as the content width.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusRequester = remember { FocusRequester() }
    var sWidth = 400.dp
    var isAlignMenuExpanded = remember { mutableStateOf(false) }
    var selectedAlignment = remember { mutableStateOf("Left Align") }
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scrollState = rememberScrollState()
    val pullRefreshScope = rememberCoroutineScope()
    // Choices "1" to "99" for the occurrence count; occurrencesOptionsForRSVP below holds "1" to
    // "30".
    val ocurrencesWindowsArray = (1..99).map { it.toString() }
    val listState = rememberLazyListState()
    // Local references to the view model's lists. The team check below can swap usersArray for an
    // empty list without changing viewModel.selectedUserList.
    var usersArray = viewModel.selectedUserList
    var teamsArray = viewModel.selectedTeamList
    var richTextAlignStateOne = rememberRichTextState()
    val richTextState = rememberRichTextState()
    // Keyed on the notes text, so the rich text state reloads the HTML whenever the notes change,
    // with the link color and underline set before the HTML is applied.
    LaunchedEffect(eventNotes.value) {
        richTextState.config.linkColor = toComposeColor("#3C6AFB")
        richTextState.config.linkTextDecoration = TextDecoration.Underline
        richTextState.setHtml(eventNotes.value)
    }

    val showBottomSheetForHelper = remember { mutableStateOf(false) }

    // Runs on each composition: a non-empty hash or additional info on the current tab replaces
    // the holder's value, including a null set for built-in categories in ShowAddEventScreen.
    if (eventTabObject.value!!.eventDetailHash.length > 0) {
        eventDetailsHashModelObj.value = parseEventDetailsHash(eventTabObject.value!!.eventDetailHash)
    }

    if (eventTabObject.value!!.additionalInfo.length > 0) {
        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
    }

    // Icon font passed down to the content; glyph names are turned into text with
    // getFontAwesomeIconName.
    val fontFamilyFont = FontFamily(
        Font(
            Res.font.fa_regular_400,
        ),
    )

    // Singular repeat types. options and pluraloptions share one order, so index 1 is "week" in
    // one and "weeks" in the other, and the rewrite below relies on that order.
    var dayName = "day"
    var weekName = "week"
    var monthName = "month"
    var yearName = "year"

    // RSVP count choices "1" to "30", passed to the content as occurrencesOptionsForRSVP.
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
    val options = listOf(dayName, weekName, monthName, yearName)
    val pluraloptions = listOf("days", "weeks", "months", "years")
    var durationListValues = listOf("5", "10", "15", "20", "25", "30", "35", "40", "45","50","55")
    // Notify time choices follow the unit: "5" to "55" in steps of five for minutes, "1" to "23"
    // for hours, and "1" to "30" for days.
    if (selectedNotifyUnit.value == "hours") {
        durationListValues = (1..23).map { it.toString() }
    } else if (selectedNotifyUnit.value == "days") {
        durationListValues = (1..30).map { it.toString() }
    }

    var newOptionsArray = options

    // When the interval is above one, repeatType is rewritten to its plural by prefix, so "month"
    // becomes "months", and a value already plural keeps its form because "months" also starts
    // with "month". The dropdown then lists the plural options.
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
        // An action "isNetworkAvailable::true" sets the flag true and other text after "::" sets
        // it false; with no "::" the flag is left as it was. The action is cleared afterwards so
        // it is handled once.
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

            viewModel.actionFromNative.value = ""
        }

        // On "signInSuccess" the link and messages are reset and a fetch starts for the selected
        // provider. Teams and Zoom share getMicrosoftMeetingLink and differ in the provider name
        // and how much of the response is kept; other online options fetch nothing.
        if (viewModel.actionFromNativeState.collectAsState().value.startsWith("signInSuccess")) {
            fetchingMSFTLink.value = true
            showMSFTLoginRequireMessage.value = false
            joinMSFTMeetingMessage.value = false
            eventLink.value = ""
            if (selectedEventOnlineOption.value == "Microsoft Team Meeting") {
                // The fetch runs in the view model's scope, so it keeps running if this composable
                // leaves composition.
                viewModel.viewModelScope.launch {
                    getMicrosoftMeetingLink("microsoft", viewModel, meetingLinkModel)

                    // Success needs a model with status 200. getMicrosoftMeetingLink leaves
                    // meetingLinkModel unchanged when no response comes back, so in that case its
                    // earlier value decides this branch.
                    if (meetingLinkModel.value != null && meetingLinkModel.value!!.status == 200) {
                        joinMSFTMeetingMessage.value = true
                        fetchingMSFTLink.value = false
                        showMSFTLoginRequireMessage.value = false
                        eventLink.value = meetingLinkModel.value!!.join_url.toString()

                        // The Teams response keeps meeting, organizer, tenant, thread and message
                        // ids so submitCreateEvent can send them as event_chat_data and take the
                        // join URL from it.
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
                        // Any other outcome stops the fetching flag and shows the sign-in-required
                        // message instead of the join message.
                        fetchingMSFTLink.value = false
                        showMSFTLoginRequireMessage.value = true
                        joinMSFTMeetingMessage.value = false
                    }
                }
            } else if (selectedEventOnlineOption.value == "Zoom Meeting") {
                viewModel.viewModelScope.launch {
                    getMicrosoftMeetingLink("zoom", viewModel, meetingLinkModel)

                    if (meetingLinkModel.value != null && meetingLinkModel.value!!.status == 200) {
                        joinMSFTMeetingMessage.value = true
                        fetchingMSFTLink.value = false
                        showMSFTLoginRequireMessage.value = false
                        eventLink.value = meetingLinkModel.value!!.join_url.toString()

                        // The Zoom response keeps only the join URL and meeting type.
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
        // Cleared after any non-empty action, whether or not it matched one of the prefixes above.
        viewModel.actionFromNative.value = ""
    }

    /******* Select the users from the list of users *******/
    if (viewModel.actionFromNativeState.collectAsState().value.length > 0) {
        // Re-points usersArray at the view model list when that list has entries; an empty list
        // leaves the earlier reference in place.
        if (viewModel.actionFromNativeState.collectAsState().value.startsWith("UpdateSelectedUserList")) {
            if (viewModel.selectedUserList.isNotEmpty()) {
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
        // Clearing rebinds only the local usersArray passed to the content; the view model's user
        // list keeps its entries.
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

    // Background color from settings, used for the whole Scaffold.
    val feedListBGColor = toComposeColor(colorModel?.feedListBGColor!!)

    // Tapping anywhere on the scaffold clears focus from the active input, and imePadding keeps
    // content above the keyboard. Names change again for the content, for example
    // showStartDatePicker goes in as showCalendar, emailTags as selectedEmailOptions, and the
    // plural-aware newOptionsArray as selectedRepeatType.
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

/**
 * Shows an annotated label in a centered row, with 8dp start padding, 16sp text and the settings'
 * dark text color.
 */
@Composable
fun ShowHTMLLabel(label:AnnotatedString, colorUtil: ColorModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(text = label,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = colorUtil.black_dark.toComposeColor(),
            fontSize = 16.sp)

    }
}

/**
 * Confirmation dialog listing the secret teams among the selected attendee teams, with Yes and No
 * buttons labelled from string resources.
 */
@Composable
fun ShowSecretTeamSelectionPopup(onConfirm: () -> Unit,
                                 onDismiss: () -> Unit,
                                 selectedAttendeesTeamList:List<AttendeesTeamModel>) {



    // Teams are kept when isSecret() is true, and their display names are joined with a bare
    // comma, so two teams named Alpha and Beta show "Alpha,Beta".
    var secretTeamList=selectedAttendeesTeamList.filter { it.isSecret() }
    var desc=secretTeamList.joinToString(",") {
        it.display_name
    }
    // Yes calls onConfirm; No and dismissing the dialog both call onDismiss.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = onConfirm,
            ) {
                Text(getStringRes(R.string.lbl_yes))
            }
        },
        dismissButton = {

            Button(
                onClick = onDismiss,
            ) {
                Text(getStringRes(R.string.lbl_no))
            }
        },
        title = {
            Text(
                text = getStringRes(R.string.lbl_secret_team)
            )
        },
        text = {
            Text(
                text = desc
            )
        }
    )
}

/**
 * Asks the repository for a meeting link from the named provider and stores ms_response in
 * meetingLinkModel when it is non-null. With no repository or no response the holder keeps its
 * earlier value; the function returns true on both paths, so callers check meetingLinkModel to
 * learn the outcome.
 */
suspend fun getMicrosoftMeetingLink(meetingProvider:String,viewModel: CalenderViewModel, meetingLinkModel:MutableState<MeetingLinkModel?> ):Boolean{

    val meetingLinkResponse = viewModel.repo?.getMeetingLinkResponse(
        meeting_provider = meetingProvider
    )?.ms_response
    // Only a non-null response overwrites the holder.
    if (meetingLinkResponse != null) {
        meetingLinkModel.value=meetingLinkResponse

    }
    return true
}

/**
 * Maps a zero-based month index to a three-letter name, so 0 gives "Jan" and 11 gives "Dec"; the
 * index has to be in 0..11 for the list lookup.
 */
fun getMonthName(month:Int):String{
    var months= listOf("Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec")
    return months[month]
}

/**
 * Dropdown row for choosing a location group. Clicking the row or its icon clears focus and opens
 * a menu of the groups; picking one stores it in selectedLocationGroupItem and updates the label.
 */
@Composable
internal fun renderLocationGroupListSection(
    eventTabObject: CustomEventSettingItemModel,
    locationGroupList : List<LocationGroupModel>?,
    selectedLocationGroupItem: MutableState<LocationGroupModel?>,
    colorUtil: ColorModel,
    dropdownWidth: Dp
) {

    val focusManager = LocalFocusManager.current
    val iconFontFamily = FontFamily(Font(Res.font.fa_regular_400))

    val openDropdownDialog = remember { mutableStateOf(false) }
    // Shows the selected group's name, or "Select" when nothing or a nameless group is selected.
    val selectedText = if(selectedLocationGroupItem.value != null) if(selectedLocationGroupItem.value!!.name.isNullOrEmpty()) "Select" else selectedLocationGroupItem.value!!.name.toString() else "Select"
    // Remembered without a key, so the label follows picks made in this menu but not changes made
    // to selectedLocationGroupItem elsewhere after the first composition.
    val dropdownText = remember { mutableStateOf(selectedText) }

    // The icon shows angle-down while the menu is open and chevron-right while it is closed.
    Row(modifier = Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).clickable {
        focusManager.clearFocus()
        openDropdownDialog.value = true
    }.padding(12.dp),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

        Text(text = dropdownText.value, color = colorUtil.black_dark.toComposeColor())

        Row(Modifier,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .padding(0.dp)
                        .clickable {
                            focusManager.clearFocus()
                            openDropdownDialog.value = true
                        },
                    text = getFontAwesomeIconName(if(openDropdownDialog.value) "angle-down" else "chevron-right"),
                    color = colorUtil.black_dark.toComposeColor(),
                    fontSize = 16.sp,
                    fontFamily = iconFontFamily
                )
            }

            // Dismissing toggles the open flag, which closes the open menu.
            DropdownMenu(
                expanded = openDropdownDialog.value,
                onDismissRequest = { openDropdownDialog.value = !openDropdownDialog.value },
                modifier = Modifier
                    .width(dropdownWidth)
                    .background(colorUtil.cardWhiteColor.toComposeColor())
                    .padding(start = 10.dp, end = 10.dp)
                    .align(Alignment.CenterVertically),
                offset = DpOffset(5.dp, 5.dp),
                properties = PopupProperties(true, true, true)
            ) {

                // The list has to be non-null once the menu is composed. Picking the current item
                // closes the menu without changes; picking another stores it and updates the label
                // before closing.
                for (data in locationGroupList!!) {

                    DropdownMenuItem(modifier = Modifier.fillMaxWidth().offset(x = (-5).dp), onClick = {
                        if (data != selectedLocationGroupItem.value) {

                            selectedLocationGroupItem.value = data
                            dropdownText.value = if (selectedLocationGroupItem.value != null) if (selectedLocationGroupItem.value!!.name.isNullOrEmpty()) "Select" else selectedLocationGroupItem.value!!.name.toString() else "Select" }

                        openDropdownDialog.value = !openDropdownDialog.value
                    }) {
                        Row(modifier = Modifier.fillMaxWidth().offset(x = 15.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(modifier = Modifier.padding(5.dp),
                                text = AnnotatedString(data.name.toString()),
                                color = colorUtil.textgray1.toComposeColor()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same pattern as the location group row, under a "Resource" label, for choosing one
 * other-category resource into selectedOtherCategoryResourceItem.
 */
@Composable
internal fun renderOtherResourceSection(
    eventTabObject: CustomEventSettingItemModel,
    otherResourceList : List<CompanyResourceModel>?,
    selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel?>,
    colorUtil: ColorModel,
    dropdownWidth: Dp
) {

    val focusManager = LocalFocusManager.current
    val iconFontFamily = FontFamily(Font(Res.font.fa_regular_400))

    val openDropdownDialog = remember { mutableStateOf(false) }
    val selectedText = if(selectedOtherCategoryResourceItem.value != null) if(selectedOtherCategoryResourceItem.value!!.name.isNullOrEmpty()) "Select" else selectedOtherCategoryResourceItem.value!!.name.toString() else "Select"
    val dropdownText = remember { mutableStateOf(selectedText) }

    // The label is drawn above the row; "Select" stands in the row until a named resource is
    // chosen.
    ShowLabel("Resource", colorUtil)

    Row(modifier = Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).clickable {
        focusManager.clearFocus()
        openDropdownDialog.value = true
    }.padding(12.dp),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

        Text(text = dropdownText.value, color = colorUtil.black_dark.toComposeColor())

        Row(Modifier,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .padding(0.dp)
                        .clickable {
                            focusManager.clearFocus()
                            openDropdownDialog.value = true
                        },
                    text = getFontAwesomeIconName(if(openDropdownDialog.value) "angle-down" else "chevron-right"),
                    color = colorUtil.black_dark.toComposeColor(),
                    fontSize = 16.sp,
                    fontFamily = iconFontFamily
                )
            }

            DropdownMenu(
                expanded = openDropdownDialog.value,
                onDismissRequest = { openDropdownDialog.value = !openDropdownDialog.value },
                modifier = Modifier
                    .width(dropdownWidth)
                    .background(colorUtil.cardWhiteColor.toComposeColor())
                    .padding(start = 10.dp, end = 10.dp)
                    .align(Alignment.CenterVertically),
                offset = DpOffset(5.dp, 5.dp),
                properties = PopupProperties(true, true, true)
            ) {

                // The list has to be non-null once the menu is composed; picking the current item
                // only closes the menu.
                for (data in otherResourceList!!) {

                    DropdownMenuItem(modifier = Modifier.fillMaxWidth().offset(y = (-5).dp), onClick = {
                        if (data != selectedOtherCategoryResourceItem.value) {

                            selectedOtherCategoryResourceItem.value = data
                            dropdownText.value = if (selectedOtherCategoryResourceItem.value != null) if (selectedOtherCategoryResourceItem.value!!.name.isNullOrEmpty()) "Select" else selectedOtherCategoryResourceItem.value!!.name.toString() else "Select" }

                        openDropdownDialog.value = !openDropdownDialog.value
                    }) {
                        Row(modifier = Modifier.fillMaxWidth().offset(x = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(modifier = Modifier.padding(5.dp),
                                text = AnnotatedString(data.name.toString()),
                                color = colorUtil.textgray1.toComposeColor()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Dropdown row under a "Where" label for choosing a space resource. The menu contents come from
 * ResourceDropdownContent, which receives the selection, the open flag and the label holder.
 */
@Composable
fun renderSpaceResourceSection(
    eventTabObject: CustomEventSettingItemModel,
    resourceList: List<CompanyResourceModel>?,
    selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel?>,
    colorUtil: ColorModel,
    width: Dp
) {
    val focusManager = LocalFocusManager.current
    val fontFamily = FontFamily(Font(Res.font.fa_regular_400))
    // The open flag starts closed; the row click sets it open and the icon click toggles it.
    var showResourceList = remember { mutableStateOf(false) }
    var selectedSpaceName = selectedCompanyLocationResourceItem.value?.name
    if (selectedSpaceName.isNullOrEmpty()) selectedSpaceName = "Select"
    // The label starts from the current space name, or "Select" when empty, and is remembered
    // without a key, so later outside changes to the selection do not reach it.
    var isSpaceNameFilled = remember { mutableStateOf(selectedSpaceName!!) }

    ShowLabel("Where", colorUtil)
    Row(
        Modifier.fillMaxWidth()
            .background(toComposeColor(colorUtil.cardWhiteColor), RoundedCornerShape(8.dp))
            .clickable {
                focusManager.clearFocus()
                showResourceList.value = true
            }
            .padding(12.dp),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically,
    ) {
        Text(
            text = isSpaceNameFilled.value,
            color = toComposeColor(colorUtil.black_dark),
            style = MaterialTheme.typography.subtitle1,
        )

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier.size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                val icon = if (showResourceList.value) "angle-down" else "chevron-right"
                Text(
                    text = getFontAwesomeIconName(icon),
                    fontSize = 16.sp,
                    fontFamily = fontFamily,
                    color = toComposeColor(colorUtil.black_dark),
                    modifier = Modifier.padding(0.dp).clickable {
                        focusManager.clearFocus()
                        // Unlike the row, which only opens the menu, the icon toggles it.
                        showResourceList.value = !showResourceList.value
                    },
                )
            }
        }

        val showSpaceList = showResourceList.value
        val backgroundColor = colorUtil.cardWhiteColor
        val modifier = Modifier.width(width).background(toComposeColor(backgroundColor)).padding(start = 10.dp, end = 10.dp).align(Alignment.CenterVertically)
        DropdownMenu(
            expanded = showSpaceList,
            onDismissRequest = {
                showResourceList.value = false
            },
            modifier = modifier,
            offset = DpOffset(5.dp, 5.dp),
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // The three holders are passed down so the menu contents can work with the same
            // selection, open flag and label shown in this row.
            ResourceDropdownContent(
                resourceList,
                selectedSpaceOrImage = selectedCompanyLocationResourceItem,
                shouldShowSpaceList = showResourceList,
                strSelectedSpaces = isSpaceNameFilled,
                colorUtil = colorUtil)
        }
    }
}

/**
 * Builds the monthly recurrence options from a start date and selects the first one. Both holders
 * are left unchanged when getDateOccurrenceData returns an empty string.
 */
fun setMonthlyOccuranceDataBasedOnDate(eventStartDate: String, dropdownMonthOptionsArray: MutableState<List<String>>,monthlyRecurringOptionSelected: MutableState<String>) {

    // Fields are separated by "#::#". Field 2 fills "Monthly on day", field 1 follows the ordinal
    // word or "last", field 3 is the ordinal number, and field 5 equal to "true" adds a "last"
    // option when the ordinal is 4.
    val resultString = getDateOccurrenceData(eventStartDate)
    if (resultString.isNotEmpty()) {
        val resultStringArray = resultString.split("#::#")
        if (resultStringArray.isNotEmpty()){
            var occurenceStringValue = "first "

            // Ordinals 2, 3 and 4 get their word; other values keep "first ". The word ends with a
            // space and the template adds another, so the label has two spaces before field 1.
            if (resultStringArray[3] == "2"){
                occurenceStringValue = "second "
            } else if (resultStringArray[3] == "3"){
                occurenceStringValue = "Third "
            } else if (resultStringArray[3] == "4"){
                occurenceStringValue = "Fourth "
            }
            // Ordinals below 4 give two options; 4 gives two or three; 5 gives the day and last
            // options. For example field 3 equal to "4" with field 5 equal to "true" gives three
            // options. Values above 5 leave the list as it was.
            if(resultStringArray[3].toInt() < 4) {
                dropdownMonthOptionsArray.value = listOf("Monthly on day ${resultStringArray[2]}", "Monthly on the $occurenceStringValue ${resultStringArray[1]}")
            } else if(resultStringArray[3].toInt() == 4) {
                if (resultStringArray[5] == "true"){
                    dropdownMonthOptionsArray.value = listOf(
                        "Monthly on day ${resultStringArray[2]}",
                        "Monthly on the $occurenceStringValue ${resultStringArray[1]}",
                        "Monthly on last ${resultStringArray[1]}"
                    )
                } else {
                    dropdownMonthOptionsArray.value = listOf(
                        "Monthly on day ${resultStringArray[2]}",
                        "Monthly on the $occurenceStringValue ${resultStringArray[1]}"
                    )
                }
            } else if(resultStringArray[3].toInt() == 5) {
                dropdownMonthOptionsArray.value = listOf(
                    "Monthly on day ${resultStringArray[2]}",
                    "Monthly on last ${resultStringArray[1]}"
                )
            }
            // The first option, the day-of-month one, is selected by default; the edit effect
            // overrides it from the stored monthly type.
            monthlyRecurringOptionSelected.value = dropdownMonthOptionsArray.value[0]
        }
    }
}

// * Works out the event fields from the form state, creates or edits the event
// * through the repository and reports the outcome to the user.
suspend fun submitCreateEvent(
    viewModel: CalenderViewModel,
    eventTabObject: CustomEventSettingItemModel,
    eventTitle: String,
    selectedEventColor: String,
    selectedEventTypeOption: String,
    selectedEventOnlineOption: String,
    eventWhereLocation: String,
    eventLink: String,
    selectedEventLiveOption: StreamingProviderItemModel?,
    meetingResponseJson: MeetingResponseJson?,
    eventEmbedURL: String,
    eventNotes: String,
    eventStartDate: String,
    eventStartTime: String,
    eventStartTimeForServer: String,
    eventEndDate: String,
    eventEndTime: String,
    eventEndTimeForServer: String,
    recurring: Boolean,
    repeatEventInterval: String,
    repeatType: String,
    endRecurrenceOption: String,
    eventAfterOccurrences: String,
    eventRecurrenceEndDate: String,
    weekDaysSelected: List<String>,
    monthlyRecurringOptionSelected: String,
    allDay: Boolean,
    advanceOptionExpanded: Boolean,
    notifyAllInvitees: Boolean,
    selectedNotifyTime: String,
    selectedNotifyUnit: String,
    selectedTimeZoneItem: TimeZoneInfo?,
    selectedCompanyLocationResourceItem: CompanyResourceModel?,
    selectedOtherCategoryResourceItem: CompanyResourceModel?,
    selectedResourceReservationItem: CompanyResourceModel?,
    selectedLocationGroupItem: LocationGroupModel?,
    rsvpLimitOptionExpanded: Boolean,
    rsvpLimitValue: String,
    rsvpOptionSelected: MutableState<String>,
    emailTags: List<String>,
    memberIDList: List<String>,
    selectedTeamID: String,
    showProgressAnimation: MutableState<Boolean>,
    shouldShowTypeField: Boolean
) {

    // * Event Type sent to the service
    var eventTypeOption = ""

    // The type is sent only while the type field is shown: "Online" becomes "online", "In Person"
    // becomes "inperson" and "Hybrid" becomes "both". With the field hidden the value stays empty
    // and online_option is sent as null.
    if(shouldShowTypeField)
    {
        eventTypeOption = selectedEventTypeOption.lowercase()

        if(eventTypeOption.equals("in person"))
            eventTypeOption = "inperson"
        else if(eventTypeOption.equals("hybrid"))
            eventTypeOption = "both"
    }


    // * Fall back to the embedded URL when no link is given

    var eventLinkValue = ""

    // An empty link with a non-empty embed URL sends the embed URL; a non-empty link wins over the
    // embed.
    if(eventLink.length == 0 && eventEmbedURL.length > 0)
    {
        eventLinkValue = eventEmbedURL
    }
    else
    {
        eventLinkValue = eventLink
    }


    // * Online meeting link
    if ((selectedEventOnlineOption == "Microsoft Team Meeting" ||
                selectedEventOnlineOption == "Zoom Meeting")
    ) {
            // For Teams and Zoom, a kept meeting response overrides both with its join_url.
            if (meetingResponseJson != null)
                eventLinkValue = meetingResponseJson.join_url.toString()
    }


    // * Location Group Array
    val locationGroupArray = ArrayList<LocationGroupModel>()

    val resourceArray = ArrayList<CompanyResourceModel>()

    // * Add Company Resource Model
    if(selectedCompanyLocationResourceItem != null)
        // The chosen space resource is sent as a location group entry built from its id, name and
        // image; a chosen location group is appended after it.
        locationGroupArray.add(
            LocationGroupModel(
                selectedCompanyLocationResourceItem.id,
                selectedCompanyLocationResourceItem.name,
                selectedCompanyLocationResourceItem.image
            )
        )


    // * Resources
    if(selectedOtherCategoryResourceItem != null)
    {
        // Other-category and reservation resources go into resources in that order.
        resourceArray.add(
            selectedOtherCategoryResourceItem
        )
    }


    // * Resource - Reservation
    if(selectedResourceReservationItem != null)
    {
        resourceArray.add(
            selectedResourceReservationItem
        )
    }

    // * Location Group
    if(selectedLocationGroupItem != null)
    {
        locationGroupArray.add(selectedLocationGroupItem)
    }

    // * Remind / Notify Invitees

    var autoReminder = ""

    var autoReminderUnit = ""

    // Unit codes: "hours" sends "1", "days" "2", anything else "0". With notifyAllInvitees off,
    // both the time and the unit stay empty.
    if(notifyAllInvitees)
    {
        if(selectedNotifyUnit == "hours")
            autoReminderUnit = "1"
        else if(selectedNotifyUnit == "days")
            autoReminderUnit = "2"
        else
            autoReminderUnit = "0"


        autoReminder = selectedNotifyTime
    }


    // * Set Event Privacy
    var eventPrivacy = eventTabObject.privacy

    // Category "C" derives privacy from the RSVP text; other categories send the tab's own
    // privacy.
    if(eventTabObject.eventCategory == "C")
    {
        if(rsvpOptionSelected.value == "Anyone can RSVP")
        {
            // * open
            eventPrivacy = "O"
        }
        else if(rsvpOptionSelected.value == "RSVP by Invitation Only")
        {
            // * Closed
            eventPrivacy = "C"
        }
        else
        {
            // * No invitations
            eventPrivacy = "N"
        }
    }

    // * Dates for the service in DD/MM/YYYY

    var eventStartDateForServer = ""

    var eventEndDateForServer = ""

    var eventEndHourForServer = ""

    // Dates are converted to DD/MM/YYYY only when non-empty; empty inputs are sent as empty
    // strings.
    if(eventStartDate.length > 0)
    {
        eventStartDateForServer = formatToUserFormattedDate(eventStartDate, "DD/MM/YYYY")
    }

    if(eventEndDate.length > 0)
    {
        eventEndDateForServer = formatToUserFormattedDate(eventEndDate, "DD/MM/YYYY")
    }

    // * All day events end at 23:59:00

    if(allDay)
    {
        eventEndHourForServer = "23:59:00"
    }
    else
    {
        eventEndHourForServer = eventEndTimeForServer
    }


    // * Details of Event Hash Model
    var eventHashObject: EventDetailsHashModel? = null

    // The hash is parsed from the tab passed in, not taken from the form's holder.
    if(eventTabObject.eventDetailHash.length > 0)
    {
        eventHashObject = parseEventDetailsHash(eventTabObject.eventDetailHash)
    }


    // * Selected Category Events
    var isSubscribed = 0

    var selectedCategory = ""

    // Team-type entries, or custom types with audience "T" or "G", are sent as subscribed:
    // subscribed_to carries the id and team_id is null. Other entries send the team id in team_id
    // with subscribed_to null.
    if(eventTabObject.eventCategory == "T" ||
        (
        eventHashObject != null &&
        (eventHashObject?.audience == "T" || eventHashObject?.audience == "G")
        ))
    {
        isSubscribed = 1

        // For audience "G" with a group chosen, the group id is used, so a group with id 42 sends
        // "42"; otherwise selectedTeamID.
        selectedCategory = if(eventHashObject != null &&
            eventHashObject?.audience == "G" && selectedLocationGroupItem != null
        )

            selectedLocationGroupItem.id.toString()
        else
            selectedTeamID

    }
    else
    {
        isSubscribed = 0
        selectedCategory = selectedTeamID
    }

    // * Monthly recurrence type from the selected monthly option

    var monthlyRepeatType = ""

    // Applies to "month" and "months". "Monthly on day" maps to monthDate, "Monthly on the" to
    // monthDay and "Monthly on last" to monthLastDay; other labels leave it empty, and an empty
    // type is sent as null.
    if(repeatType.startsWith("month"))
    {
        if(monthlyRecurringOptionSelected.length > 0)
        {
            if(monthlyRecurringOptionSelected.startsWith("Monthly on day"))
            {
                monthlyRepeatType = "monthDate"
            }
            else if(monthlyRecurringOptionSelected.startsWith("Monthly on the"))
            {
                monthlyRepeatType = "monthDay"
            }
            else if(monthlyRecurringOptionSelected.startsWith("Monthly on last"))
            {
                monthlyRepeatType = "monthLastDay"
            }
        }
    }

    var createResult: CreateEventResponse? = null

    var editResult: EditEventResponse? = null

    // Requests differ by branch: advanced options with a category other than "U", advanced "U",
    // and collapsed options. Day-based "U" entries omit select_time and send client_start_date and
    // client_end_date instead. Within each branch screen type "createevent" calls createEvent and
    // other types call editEvent.
    if(advanceOptionExpanded && eventTabObject.eventCategory != "U")
    {
        // In this branch the category is not "U", so event_detail_hash is sent as "" and
        // is_day_based as "false". team_id and subscribed_to exclude each other: one carries
        // selectedCategory and the other is null.
        if (viewModel.colorUtil!!.screenType == "createevent") {

            // weekDays is the list's toString, so quoted keys form array-like text: "monday" and
            // "friday" with their quotes give ["monday", "friday"]. must_rsvp and rsvp_limit_value
            // are sent only while the RSVP limit is expanded, otherwise null.
            val createEditEventModel = CreateEditEventModel(
                CreateEditEventRequest(
                    CreateEditEventBasic(
                        notes = encodeTags(eventNotes),
                        all_day = allDay.toString(),
                        template_id = selectedEventColor,
                        team_id = if (isSubscribed == 0) selectedCategory else null,
                        category = eventTabObject.eventCategory,
                        event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                        online_option = if(shouldShowTypeField) eventTypeOption else null,
                        users = memberIDList,
                        repeat = recurring.toString(),
                        where_field = encodeTags(eventWhereLocation),
                        url = encodeTags(eventLinkValue),
                        resources = resourceArray,
                        emails = emailTags,
                        privacy = eventPrivacy,
                        untills_hidden = eventAfterOccurrences,
                        repeat_until = endRecurrenceOption.lowercase(),
                        end_recurrence_on = eventRecurrenceEndDate,
                        recurrence_frequency = repeatType,
                        repeat_every = repeatEventInterval,
                        select_time = CreateEventSelectTime(
                            start_date = eventStartDateForServer,
                            start_hour = StartHour(hour = eventStartTimeForServer),
                            end_date = eventEndDateForServer,
                            end_hour = EndHour(hour = eventEndHourForServer)
                        ),
                        location_group = locationGroupArray,
                        time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                        title = encodeTags(eventTitle),
                        originaleventid = eventTabObject.id,
                        is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                        share_feed = "",
                        subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                        auto_reminder = notifyAllInvitees.toString(),
                        auto_reminder_unit = autoReminder,
                        repeat_on_timezone = autoReminderUnit,
                        must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                        rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                        event_chat_data = meetingResponseJson,
                        weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                        monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                    )
                )
            )

            // The screen type and the original event id from settings go with the body; the edit
            // branch passes the same pair to editEvent.
            createResult = viewModel.repo!!.createEvent(
                viewModel.colorUtil!!.screenType,
                viewModel.colorUtil!!.originalEventID,
                createEditEventModel
            )

        } else {

            val createEditEventModel = CreateEditEventModel(
                CreateEditEventRequest(
                    CreateEditEventBasic(
                        notes = encodeTags(eventNotes),
                        all_day = allDay.toString(),
                        template_id = selectedEventColor,
                        team_id = if (isSubscribed == 0) selectedCategory else null,
                        category = eventTabObject.eventCategory,
                        event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                        online_option = if(shouldShowTypeField) eventTypeOption else null,
                        users = memberIDList,
                        repeat = recurring.toString(),
                        where_field = encodeTags(eventWhereLocation),
                        url = encodeTags(eventLinkValue),
                        resources = resourceArray,
                        emails = emailTags,
                        privacy = eventPrivacy,
                        untills_hidden = eventAfterOccurrences,
                        repeat_until = endRecurrenceOption.lowercase(),
                        end_recurrence_on = eventRecurrenceEndDate,
                        recurrence_frequency = repeatType,
                        repeat_every = repeatEventInterval,
                        select_time = CreateEventSelectTime(
                            start_date = eventStartDateForServer,
                            start_hour = StartHour(hour = eventStartTimeForServer),
                            end_date = eventEndDateForServer,
                            end_hour = EndHour(hour = eventEndHourForServer)
                        ),
                        location_group = locationGroupArray,
                        time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                        title = encodeTags(eventTitle),
                        originaleventid = eventTabObject.id,
                        is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                        share_feed = "",
                        subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                        auto_reminder = notifyAllInvitees.toString(),
                        auto_reminder_unit = autoReminder,
                        repeat_on_timezone = autoReminderUnit,
                        must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                        rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                        event_chat_data = meetingResponseJson,
                        weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                        monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                    )
                )
            )

            editResult = viewModel.repo!!.editEvent(
                viewModel.colorUtil!!.screenType,
                viewModel.colorUtil!!.originalEventID,
                createEditEventModel
            )

        }
    }
    else if(advanceOptionExpanded)
    {
        // * Advance Option Expanded, category "U"
        if(!eventTabObject.dayBasedFlag)
        {
            // * Day Based Off
            if (viewModel.colorUtil!!.screenType == "createevent") {

                // Same body as the non-"U" branch except that share_feed is left out and
                // event_detail_hash carries the tab's hash; is_day_based is "false" because the
                // tab is not day-based.
                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                createResult = viewModel.repo!!.createEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            } else {

                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                editResult = viewModel.repo!!.editEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            }

        }
        else
        {
            // * Day Based On

            if (viewModel.colorUtil!!.screenType == "createevent") {

                // Day-based: no select_time, the DD/MM/YYYY dates go as client_start_date and
                // client_end_date, and is_day_based is "true".
                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            client_start_date = eventStartDateForServer,
                            client_end_date = eventEndDateForServer,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                createResult = viewModel.repo!!.createEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            } else {

                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            client_start_date = eventStartDateForServer,
                            client_end_date = eventEndDateForServer,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )


                editResult = viewModel.repo!!.editEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            }

        }
    }
    else
    {
        // * Without Advance Option

        if(eventTabObject.eventCategory == "U")
        {

            // With options collapsed, auto_reminder is "false" whatever notifyAllInvitees holds.
            // In this branch the day-based "U" bodies still send the reminder time and unit
            // fields, while the timed ones omit them.
            if (!eventTabObject.dayBasedFlag) {
                // * Day Based Off

                if (viewModel.colorUtil!!.screenType == "createevent") {

                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                select_time = CreateEventSelectTime(
                                        start_date = eventStartDateForServer,
                                        start_hour = StartHour(hour = eventStartTimeForServer),
                                        end_date = eventEndDateForServer,
                                        end_hour = EndHour(hour = eventEndHourForServer)
                                ),
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                share_feed = "",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    createResult = viewModel.repo!!.createEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )

                } else {

                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                select_time = CreateEventSelectTime(
                                    start_date = eventStartDateForServer,
                                    start_hour = StartHour(hour = eventStartTimeForServer),
                                    end_date = eventEndDateForServer,
                                    end_hour = EndHour(hour = eventEndHourForServer)
                                ),
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                share_feed = "",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    editResult = viewModel.repo!!.editEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )

                }


            } else {
                // * Day Based On

                if (viewModel.colorUtil!!.screenType == "createevent") {

                    // Day-based "U" with options collapsed: client dates replace select_time,
                    // share_feed is left out, and the reminder time and unit fields are sent next
                    // to auto_reminder "false".
                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                auto_reminder_unit = autoReminder,
                                repeat_on_timezone = autoReminderUnit,
                                client_start_date = eventStartDateForServer,
                                client_end_date = eventEndDateForServer,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    createResult = viewModel.repo!!.createEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )


                } else {

                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                auto_reminder_unit = autoReminder,
                                repeat_on_timezone = autoReminderUnit,
                                client_start_date = eventStartDateForServer,
                                client_end_date = eventEndDateForServer,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    editResult = viewModel.repo!!.editEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )
                }

            }

        }
        else
        {
            // * Event Category other than "U"

            if (viewModel.colorUtil!!.screenType == "createevent") {

                // Category other than "U" with options collapsed: a timed body with share_feed ""
                // and no reminder time or unit fields.
                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            share_feed = "",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = "false",
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                createResult = viewModel.repo!!.createEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            } else {

                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            share_feed = "",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = "false",
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                editResult = viewModel.repo!!.editEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            }

        }

    }


    // On this path every branch above checks the same screen type and calls createEvent, so
    // createResult is set before it is read.
    if (viewModel.colorUtil!!.screenType == "createevent") {

        // An error with a message hides the progress flag, shows the message as a toast and stops;
        // an ms_errors object without error falls through to the success check.
        if (createResult!!.ms_errors != null) {
            // * Error
            if (createResult.ms_errors?.error != null) {
                showProgressAnimation.value = false

                viewModel.colorUtil!!.showToastMessage.invoke(
                    createResult.ms_errors?.error!!.message
                )
                return
            }
        }

        // * Success
        if (createResult.ms_response != null) {
            // Success hides the progress flag, prints the new event id and closes the screen with
            // a fixed message.
            showProgressAnimation.value = false

            println("Create Event Response>>>>")
            println(createResult.ms_response?.event!!.id)

            viewModel.colorUtil!!.closeAddEditScreen.invoke("Event Created Successfully")
        }


    } else {

        // A missing edit result returns without changing the progress flag.
        if(editResult == null)
            return


        // Checks run in order: response errors text, ms_errors.error, max_limit_message, then
        // success_msg; the first non-blank one decides, so a response carrying both errors and
        // success_msg shows the errors. Only success_msg closes the screen; other outcomes show a
        // toast.
        if (editResult.ms_response != null &&
            editResult.ms_response?.errors != null &&
            !editResult.ms_response?.errors.isNullOrBlank()) {
            showProgressAnimation.value = false

            viewModel.colorUtil!!.showToastMessage.invoke(editResult.ms_response?.errors.toString())
        } else if (editResult.ms_errors?.error != null) {

            showProgressAnimation.value = false

            viewModel.colorUtil!!.showToastMessage.invoke(
                editResult.ms_errors?.error!!.message

            )
        } else if (
            editResult.ms_response != null &&
            editResult.ms_response?.max_limit_message != null &&
            !editResult.ms_response?.max_limit_message.isNullOrBlank()
        ) {

            showProgressAnimation.value = false

            viewModel.colorUtil!!.showToastMessage.invoke(editResult.ms_response?.max_limit_message.toString())

        } else if (
            editResult.ms_response != null &&
            editResult.ms_response?.success_msg != null &&
            !editResult.ms_response?.success_msg.isNullOrBlank()
        ) {

            showProgressAnimation.value = false

            viewModel.colorUtil!!.closeAddEditScreen.invoke(
                editResult.ms_response?.success_msg.toString()
            )
        }
        else {

            showProgressAnimation.value = false

            // * No error and no success message in the response
            viewModel.colorUtil!!.showToastMessage.invoke("Updation failed, please try again after some time")
        }
    }

}

// Builds the reminder summary text for a recurring event.
fun updateReminderSummaryText(
    reminderSummaryText: MutableState<String>,
    endsRecurrenceOption: String,
    repeatEventInterval: String,
    repeatType: String,
    weekDayArray: List<WeekDayModel>,
    weekDaysSelected: List<String>,
    eventAfterOccurrences: String,
    eventRecurrenceEndDateValue: String,
    monthlyRecurringOptionSelected: String,
    eventStartDate: String,
    eventEndDate: String,
    colorUtil: ColorModel,
    afterOccurrenceOverride: String = ""
) {

    // Monthly labels follow the chosen dropdown text only on servers passing isServerVersion18_0;
    // older servers show the start date's day of month. eventTillDate is the recurrence end in the
    // user's date format.
    val isAboveServer18_0 = isServerVersion18_0(colorUtil.mangoapps_version)
    val eventTillDate = formatToUserFormattedDate(eventRecurrenceEndDateValue, colorUtil.dateformat)
    // A non-empty afterOccurrenceOverride takes priority over eventAfterOccurrences. An empty string
    // falls back to the latter.
    val afterOccurrenceValue = if (afterOccurrenceOverride.isNotEmpty()) afterOccurrenceOverride else eventAfterOccurrences
    // Under "Never" repeat types are matched by prefix; under "On" and "After" they are matched
    // exactly, so singular types go with interval "1" and plural ones with larger intervals, as
    // ShowAddEventScreenUI keeps them. A type that matches nothing leaves the text as it was.
    when (endsRecurrenceOption) {
        "Never" -> {
            if (repeatEventInterval == "1") {
                if (repeatType.startsWith("day")) {
                    reminderSummaryText.value = "Daily"
                } else if (repeatType.startsWith("week")) {
                    // Each selected key is looked up in weekDayArray and contributes that day's
                    // name, with ", " before entries after the first and nothing for a key with no
                    // match; two matched days A then B give "Weekly On A, B".
                    val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                    reminderSummaryText.value = "Weekly On $title"
                } else if (repeatType.startsWith("month")) {
                    if (isAboveServer18_0) {
                        if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                            reminderSummaryText.value = "Monthly On day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                        } else {
                            reminderSummaryText.value = monthlyRecurringOptionSelected
                        }
                    } else {
                        reminderSummaryText.value = "Monthly On day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                    }
                } else if (repeatType.startsWith("year")) {
                    reminderSummaryText.value = "Yearly On ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}"
                }
            } else {
                // Intervals above one quote the number and the plural type, so "3" with "days"
                // gives "Every 3 days", and "2" with "weeks" and days A, B gives "Every 2 weeks on
                // A, B".
                if (repeatType.startsWith("days")) {
                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType"
                } else if (repeatType.startsWith("weeks")) {
                    val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType on $title"
                } else if (repeatType.startsWith("months")) {
                    if (isAboveServer18_0) {
                        if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                            val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay"
                        } else {
                            reminderSummaryText.value = "Every $repeatEventInterval $monthlyRecurringOptionSelected"
                        }
                    } else {
                        val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay"
                    }
                } else if (repeatType.startsWith("years")) {
                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}"
                }
            }
        }

        "On" -> {
            // Same wording with the end date appended, so interval "1" with "day" gives "Daily,
            // until " followed by eventTillDate.
            if (repeatEventInterval == "1") {
                when (repeatType) {
                    "day" -> {
                        reminderSummaryText.value = "Daily, until $eventTillDate"
                    }

                    "month" -> {
                        if (isAboveServer18_0) {
                            if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                            } else {
                                reminderSummaryText.value = "$monthlyRecurringOptionSelected, until $eventTillDate"
                            }
                        } else {
                            reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                        }
                    }

                    "year" -> {
                        reminderSummaryText.value = "Yearly on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                    }

                    "week" -> {
                        val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                        reminderSummaryText.value = "Weekly on $title, until $eventTillDate"
                    }
                }
            } else {
                when (repeatType) {
                    "days" -> {
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType, until $eventTillDate"
                    }

                    "months" -> {
                        if (isAboveServer18_0) {
                            if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                                reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, until $eventTillDate"
                            } else {
                                reminderSummaryText.value = "Every $repeatEventInterval $monthlyRecurringOptionSelected, until $eventTillDate"
                            }
                        } else {
                            val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, until $eventTillDate"
                        }
                    }

                    "years" -> {
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, until $eventTillDate"
                    }

                    "weeks" -> {
                        val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                        reminderSummaryText.value = "Every $repeatEventInterval $repeatType on $title, until $eventTillDate"
                    }
                }
            }
        }

        "After" -> {
            // A count of "1" drops the count from the text; for example "week" with day A and a
            // count of "1" gives "Weekly on A".
            if (afterOccurrenceValue == "1") {
                when (repeatType) {
                    "day" -> {
                        reminderSummaryText.value = "Daily"
                    }

                    "month" -> {
                        if (isAboveServer18_0) {
                            if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                            } else {
                                reminderSummaryText.value = monthlyRecurringOptionSelected
                            }
                        } else {
                            reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}"
                        }
                    }

                    "year" -> {
                        // A single yearly occurrence reads "Annually on", while larger counts read
                        // "Yearly on".
                        reminderSummaryText.value = "Annually on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}"
                    }

                    "week" -> {
                        val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                        reminderSummaryText.value = "Weekly on $title"
                    }
                }
            } else {
                // Larger counts are appended as "N times": interval "1", "day", count "4" gives
                // "Daily, 4 times", and interval "2", "weeks", days A, B, count "4" gives "Every 2
                // weeks on A, B, 4 times".
                if (repeatEventInterval == "1") {
                    when (repeatType) {
                        "day" -> {
                            reminderSummaryText.value = "Daily, $afterOccurrenceValue times"
                        }

                        "month" -> {
                            if (isAboveServer18_0) {
                                if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                    reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                                } else {
                                    reminderSummaryText.value = "$monthlyRecurringOptionSelected, $afterOccurrenceValue times"
                                }
                            } else {
                                reminderSummaryText.value = "Monthly on day ${getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                            }
                        }

                        "year" -> {
                            reminderSummaryText.value = "Yearly on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                        }

                        "week" -> {
                            val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                            reminderSummaryText.value = "Weekly on $title, $afterOccurrenceValue times"
                        }
                    }
                } else {
                    when (repeatType) {
                        "days" -> {
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType, $afterOccurrenceValue times"
                        }

                        "months" -> {
                            if (isAboveServer18_0) {
                                if (monthlyRecurringOptionSelected.startsWith("Monthly on day")) {
                                    val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                                    reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, $afterOccurrenceValue times"
                                } else {
                                    reminderSummaryText.value = "Every $repeatEventInterval $monthlyRecurringOptionSelected, $afterOccurrenceValue times"
                                }
                            } else {
                                val startDay = getDayOfMonthOfDate(eventStartDate, colorUtil.timeZone)
                                reminderSummaryText.value = "Every $repeatEventInterval $repeatType on day $startDay, $afterOccurrenceValue times"
                            }
                        }

                        "years" -> {
                            reminderSummaryText.value = "Every  $repeatEventInterval $repeatType on ${getDateFormatForMonthlyEvent(eventStartDate, colorUtil.timeZone)}, $afterOccurrenceValue times"
                        }

                        "weeks" -> {
                            val title = weekDaysSelected.withIndex().joinToString(separator = "") { (index, day) -> weekDayArray.find { it.value == day }?.let { if (index != 0) ", ${it.name!!}" else it.name!! } ?: "" }
                            reminderSummaryText.value = "Every $repeatEventInterval $repeatType on $title, $afterOccurrenceValue times"
                        }
                    }
                }
            }
        }
    }

}
