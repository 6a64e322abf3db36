@file:JvmName("ShowAddEditEventScreenKt")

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

@Composable
fun ShowAddEventScreen(repo: CalendarRepo, colorUtil: ColorModel?, handler: NativeMethodHandler?, viewModel:CalenderViewModel = viewModel { CalenderViewModel() }) {

    // The !! throws when colorUtil is null. Once this line passes, the compiler treats colorUtil
    // as non-null, and every unguarded colorUtil access below depends on that.
    val serverVersion = colorUtil?.mangoapps_version!!
    val isServerVersionEvent18 = isServerVersion18_0(strServerVersion = serverVersion)

    // remember keeps the first view model instance across recompositions, even if a different
    // default is produced later.
    val rememberedViewModel = remember { viewModel }
    // A plain local rather than state. Only the one-shot effect below writes and reads it, through
    // the closure captured on the first ShowUI composition.
    var eventDetailsToShow:MSEventDetails? = null

    // Runs after every successful composition, so the view model always holds the latest handler
    // passed in.
    SideEffect {
        viewModel.nativeMethodHandler = handler
    }

    // Assigned on every composition so the view model uses the current repo and settings.
    rememberedViewModel.repo=repo
    rememberedViewModel.colorUtil = colorUtil

    val eventTabObject = remember { mutableStateOf<CustomEventSettingItemModel?>(null) }
    // Runs on every composition, so the selected tab object is reset to the first custom event
    // type each time. When a conversation is set, the loop below overrides it with the last "T"
    // category type.
    if(colorUtil.customEventArray.isNotEmpty()){
        eventTabObject.value = colorUtil.customEventArray[0]
    }
    val selectedIndex = remember { mutableIntStateOf(0) }

    // Rebuilt on every composition with one tab per custom event type. The tab type is the list
    // index as a string, for example "0" or "1". id.toInt() throws for a non-numeric id.
    var tabList:ArrayList<CalendarTabModel> = ArrayList()
    if(colorUtil.customEventArray.isNotEmpty()&&colorUtil.customEventArray.isNotEmpty()){
        for ((index,item) in colorUtil.customEventArray.withIndex()){
            tabList.add(CalendarTabModel(id= item.id.toInt(), title = item.name, type = "${index}", eventTypeId = item.id))
        }
    }

    // Inside a team conversation only team-scoped types are offered. These are category "T" types
    // and types whose detail hash has audience "T". The conversation team is then preselected.
    if(colorUtil.conversationID.isNotEmpty()){
        tabList =  ArrayList()
        if(colorUtil.customEventArray.isNotEmpty()){
            for ((eventIndex, eventItem) in colorUtil.customEventArray.withIndex()){
                if(eventItem.eventCategory == "T"){
                    tabList.add(CalendarTabModel(id = eventItem.id.toInt(), title = eventItem.name, type = "${eventIndex}", eventTypeId = eventItem.id))
                    eventTabObject.value = eventItem
                }else if(eventItem.additionalInfo.isNotEmpty()){
                    val eventDetailsHashModel = parseEventDetailsHash(eventItem.eventDetailHash)
                    if(eventDetailsHashModel.audience == "T"){
                        tabList.add(CalendarTabModel(id = eventItem.id.toInt(), title = eventItem.name, type = "${eventIndex}", eventTypeId = eventItem.id))
                    }
                }
            }
        }
        // A duplicate-id check. This code runs on every composition, and the view model list
        // outlives it.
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

    // Fallback zone for the date defaults when the server sends no time zone. The index and item
    // lookups below read colorUtil.timeZone directly, and the effect at the end falls back to
    // index 0 if that lookup yields no item.
    var timeZoneLabel = "Asia/Kolkata"
    if(colorUtil.timeZone.isNotEmpty()){
        timeZoneLabel = colorUtil.timeZone
    }
    val selectedTimeZoneIndex = remember { mutableStateOf(getTimeZoneIndexByServer(colorUtil.timeZone)) }

    val selectedTimeZoneItem = remember { mutableStateOf(getTimeZoneInfoObjectUsingValue(colorUtil.timeZone)) }


    val selectedMeetingLinkTypeItem = remember { mutableStateOf<MeetingLinkModel?>(null) }

    // The "hh:mm A" setting becomes the "hh:mm a" pattern for timeToString. Any other setting uses
    // 24-hour "HH:mm".
    val timeString = timeToString(getRoundedTime(colorUtil.timeZone),if(colorUtil.timeformat == "hh:mm A"){"hh:mm a"}else{"HH:mm"}  )

    // -1 means the rounded time matched no slot, so the first slot is used.
    var startTimeIndex = getTimeIndex(timeString,colorUtil.timeformat)
    if(startTimeIndex == -1){
        startTimeIndex = 0
    }
    val selectedStartTimeIndex = remember { mutableStateOf(startTimeIndex) }
    val selectedStartTimeItem = remember { mutableStateOf(getEventTimeObject(startTimeIndex,colorUtil.timeformat)) }
    // The end slot defaults to two slots after the start and is clamped to index 95, the last
    // slot. For example, start 10 gives end 12, while starts 94 and 95 both give end 95.
    var plusHr = (startTimeIndex + 2)
    if(plusHr >= 95){
        plusHr = 95
    }
    val selectedEndTimeIndex = remember { mutableStateOf(plusHr) }
    val selectedEndTimeItem = remember { mutableStateOf(getEventTimeObject(selectedEndTimeIndex.value,colorUtil.timeformat)) }
    val eventStartDate = remember { mutableStateOf(getTodayDateFormatted(timeZone = timeZoneLabel)) }
    val eventStartDateInUserFormat = remember { mutableStateOf(formatToUserFormattedDate(eventStartDate.value,colorUtil.dateformat)) }
    // The server expects seconds, so ":00" is appended. For example, a rounded 09:30 becomes
    // "09:30:00".
    val eventStartTimeForServer = remember { mutableStateOf("${timeToString(getRoundedTime(timeZoneLabel),"HH:mm")}:00") }
    val eventEndDate = remember { mutableStateOf(getTodayDateFormatted(timeZone = timeZoneLabel)) }
    val eventEndDateInUserFormat = remember { mutableStateOf(formatToUserFormattedDate(eventEndDate.value,colorUtil.dateformat)) }
    val eventEndTimeForServer = remember { mutableStateOf(selectedEndTimeItem.value) }
    val showDateBox = remember { mutableStateOf(false) }
    val showStartTimeBox = remember { mutableStateOf(false) }
    val showEndTimeBox = remember { mutableStateOf(false) }

    val eventLink = remember { mutableStateOf("")}

    val selectedCompanyLocationResourceItem = remember { mutableStateOf<CompanyResourceModel?>(null) }
    val selectedOtherCategoryResourceItem = remember { mutableStateOf<CompanyResourceModel?>(null) }
    val selectedResourceReservationItem = remember { mutableStateOf<CompanyResourceModel?>(null) }
    val selectedLocationGroupItem = remember { mutableStateOf<LocationGroupModel?>(null) }

    val dropdownMonthOptionsArray = remember { mutableStateOf(listOf<String>()) }
    val showMonthlyOptionsArrayInCustom = remember { mutableStateOf(false) }
    val monthlyRecurringOptionSelected = remember { mutableStateOf("") }

    // keyValue keeps literal double quotes around the day name. Selected weekdays loaded from the
    // server are wrapped the same way, so the two compare equal.
    val weekDayArray = listOf(
        WeekDayModel(title = "Monday", isSelected = false, keyValue = "\"monday\""),
        WeekDayModel(title = "Tuesday", isSelected = false, keyValue = "\"tuesday\""),
        WeekDayModel(title = "Wednesday", isSelected = false, keyValue = "\"wednesday\""),
        WeekDayModel(title = "Thursday", isSelected = false, keyValue = "\"thursday\""),
        WeekDayModel(title = "Friday", isSelected = false, keyValue = "\"friday\""),
        WeekDayModel(title = "Saturday", isSelected = false, keyValue = "\"saturday\""),
        WeekDayModel(title = "Sunday", isSelected = false, keyValue = "\"sunday\"")
    )

    var whoCanRsvpOption = remember { mutableStateOf("Anyone can RSVP") }

    var allowForwarding = remember { mutableStateOf(false) }

    var isMoreThanOneValueSelected = remember { mutableStateOf(false) }

    var showWeekDaysSelection = remember { mutableStateOf(false) }

    var weekDaysSelected = remember { mutableStateOf(listOf<String>()) }

    var reminderSummaryText = remember { mutableStateOf("Daily") }

    var eventTitle = remember { mutableStateOf("") }

    var eventDescription = remember { mutableStateOf("") }

    var eventHostName = remember { mutableStateOf("") }

    var eventWhereLocation = remember { mutableStateOf("") }

    var eventNotes = remember { mutableStateOf("") }

    var isAllDay = remember { mutableStateOf(false) }

    val isReminderEnabled = remember { mutableStateOf(false) }
    val isNotifyEnabled = remember { mutableStateOf(false) }

    val isEventLocked = remember { mutableStateOf(false) }

    var isRecurring = remember { mutableStateOf(false) }

    var repeatEventInterval = remember { mutableStateOf("1") }

    var repeatType = remember { mutableStateOf("day") }

    var endRecurrenceOption = remember { mutableStateOf("Never") }

    var eventAfterOccurrences = remember { mutableStateOf("1") }

    var eventRecurrenceEndDate = remember { mutableStateOf(getLastDateOfCurrentMonth(timeZone = timeZoneLabel)) }

    var eventRecurrenceEndDateInUserFormat = remember { mutableStateOf(formatToUserFormattedDate(eventRecurrenceEndDate.value,colorUtil.dateformat)) }

    var isRecurrenceEndVisible = remember { mutableStateOf(false) }

    val selectedEventTypeOption = remember { mutableStateOf("") }

    var isCustomRepeat = remember { mutableStateOf(false) }

    val selectedEventOnlineOption = remember { mutableStateOf("Custom") }

    val isWeekdayOnly = remember { mutableStateOf(false) }
    val selectedRepeatEndOption = remember { mutableStateOf("Select") }
    val selectedMonthlyOption = remember { mutableStateOf<String?>(null) }
    val selectedCustomRepeatType = remember { mutableStateOf("Select") }

    var isAdvanceOptionExpanded = remember { mutableStateOf(false) }

    val showNotifyOptions = remember { mutableStateOf(false) }

    var notifyAllInvitees = remember { mutableStateOf(true) }

    var selectedNotifyTime = remember { mutableStateOf("5") }

    val selectedNotifyUnit =  remember { mutableStateOf("minutes") }

    val isRemindersEnabled = remember { mutableStateOf(false) }

    var selectedEventColor = remember { mutableStateOf<String>(colorUtil.themeColor)}


    val attendeesOptionSelected = remember { mutableStateOf("") }
    val selectedAddattendeesOption = remember { mutableStateOf("More Options") }

    val checkedCompanyResourcesList = mutableStateListOf<CompanyResourceModel>()

    val attendeesList = remember { mutableStateOf(listOf<String>()) }

    val showAttendeeSearch = remember { mutableStateOf(false) }

    val showSpaceResourceSearch = remember { mutableStateOf(false) }

    val showOtherResourceSearch = remember { mutableStateOf(false) }

    val shouldShowTypeField = remember { mutableStateOf(false) }

    val showWhereField = remember { mutableStateOf(false) }


    val shouldShowSpaceResourcePopupField = remember { mutableStateOf(false) }

    val shouldShowOtherResourcePopupField = remember { mutableStateOf(false) }
    val isInviteeLimitReached = remember { mutableStateOf(false) }

    var isResourceReservationEnabled = remember { mutableStateOf(colorUtil.isResourceReservationEnabled) }

    val resourceSearchText = remember { mutableStateOf("") }

    val meetingResponseJson = remember { mutableStateOf<MeetingResponseJson?>(null) }

    val eventAdditionalInfoDataObj = remember { mutableStateOf<EventAdditionalInfoModel?>(null) }

    val eventDetailsHashModelObj = remember { mutableStateOf<EventDetailsHashModel?>(null) }

    val eventReminderRecurrenceModelObj = remember { mutableStateOf<EventReminderRecurrenceModel?>(null) }

    // Get Colors Data from branding
    val colors = Json.decodeFromString<ArrayList<ColorItem>>(rememberedViewModel.colorUtil!!.brandingColorArray)
    // The branding theme color may arrive without a leading "#". It is normalized before being
    // appended as the last palette entry, which has an empty code.
    var colorUtillCode = rememberedViewModel.colorUtil!!.themeColor
    if(!colorUtillCode.startsWith("#")){
        colorUtillCode = "#${rememberedViewModel.colorUtil!!.themeColor}"
    }
    colors.add(ColorItem(value = colorUtillCode, code = "" ))

    val attendeesOptions = remember { mutableStateOf<ArrayList<String>>(arrayListOf()) }

    val isAttendeeSectionVisible = remember { mutableStateOf(false) }
    val isOrganizerVisible = remember { mutableStateOf(false) }

    val isSaveEnabled = remember { mutableStateOf(true) }

    // The constant key makes the resource list load once while this screen stays in composition,
    // not on every recomposition.
    LaunchedEffect(false) {
        rememberedViewModel.getCompanyLocationResourcesList(repo = repo,
            colorUtil = colorUtil)
    }

    val uiState by rememberedViewModel.addEditEventStateExpose.collectAsState()

    when (uiState) {
        CalendarAddEditEventState.Progress -> {
            ShimmerEventForm()
        }

        is CalendarAddEditEventState.Failed -> {
            val msg = (uiState as CalendarAddEditEventState.Failed).msg
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The raw "Internal Server Error" message is replaced with a generic retry
                // message. Any other failure text is shown as received.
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
            // The constant key makes this effect run once each time the ShowUI branch enters
            // composition. Leaving ShowUI, for example through Progress, and coming back runs it
            // again. The list additions below would then repeat on the remembered
            // attendeesOptions.
            LaunchedEffect(false) {

                // Server details are applied only in the "eventedit" screen type. In every other
                // case the form keeps its new-event defaults.
                if(colorUtil.screenType == "eventedit" && uiData.eventDetailsData != null){
                    eventDetailsToShow = uiData.eventDetailsData
                }

                if(eventDetailsToShow !=null){
                    val eventType = colorUtil.customEventArray.firstOrNull{
                        it.id == eventDetailsToShow!!.event_type_id.toString()
                    }
                    // Throws when the edited event's type id matches no entry in customEventArray.
                    // Everything later in this block reads eventTabObject.value with !!, so it
                    // must be set here.
                    eventTabObject.value = eventType!!
                    eventTitle.value = decodeTags(eventDetailsToShow!!.title.toString())
                    selectedEventColor.value = eventDetailsToShow!!.color_code.toString()
                    // Adding Team If it is of Custom Team Event
                    if(!eventDetailsToShow?.conversation_id.isNullOrEmpty() && !eventDetailsToShow!!.conversation_name.isNullOrEmpty()){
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
                    // Fallback for when the event has a conversation id but no conversation name.
                    // The team is added from teamDetails only when its id matches, and the privacy
                    // flag "S" marks it admin-only.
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
                        // Only the first "to" team is taken.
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
                    // "both" and "hybrid" both map to the Hybrid option. An unrecognized kind
                    // leaves the option unchanged.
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
                        // Only this local label changes. The dates and times below are converted
                        // in the event's own zone, not the user's default zone.
                        timeZoneLabel =  eventDetailsToShow?.time_zone!!
                    }
                    selectedTimeZoneIndex.value = getTimeZoneIndexByServer(timeZoneLabel)
                    selectedTimeZoneItem.value = getTimeZoneInfoObjectUsingValue(timeZoneLabel)

                    // Day-based events carry only custom start and end dates. Time slots and
                    // server times keep their defaults.
                    if(!eventDetailsToShow!!.day_based_flag){

                        var startTimeIndex = getTimeIndex(formattedTime(eventDetailsToShow?.start_datetime!!,timeZoneLabel,if(colorUtil.timeformat == "hh:mm A"){"hh:mm A"}else{"HH:mm"}),colorUtil.timeformat)

                        if(startTimeIndex == -1){
                            startTimeIndex = 0
                        }
                        selectedStartTimeIndex.value = startTimeIndex
                        selectedStartTimeItem.value = getEventTimeObject(selectedStartTimeIndex.value,colorUtil.timeformat)

                        val localTimeString = formattedTime(eventDetailsToShow?.end_datetime!!,timeZoneLabel,if(colorUtil.timeformat == "hh:mm A"){"hh:mm A"}else{"HH:mm"})

                        // An end of "11:59 PM" leaves the end slot and the server end time at
                        // their defaults.
                        if(localTimeString != "11:59 PM"){
                            var endTimeIndex = getTimeIndex(localTimeString,colorUtil.timeformat)
                            if(endTimeIndex == -1){
                                endTimeIndex = 0
                            }
                            selectedEndTimeIndex.value = endTimeIndex
                            selectedEndTimeItem.value = getEventTimeObject(selectedEndTimeIndex.value,colorUtil.timeformat)
                            eventEndTimeForServer.value = convertTo24HourFormat(selectedEndTimeItem.value,colorUtil.timeformat)
                        }
                        eventStartDate.value = formatToCustomDate(eventDetailsToShow?.start_datetime!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventStartDateInUserFormat.value = formatToUserFormattedDate(eventStartDate.value,colorUtil.dateformat)
                        eventStartTimeForServer.value = convertTo24HourFormat(selectedStartTimeItem.value,colorUtil.timeformat)
                        eventEndDate.value = formatToCustomDate(eventDetailsToShow?.end_datetime!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventEndDateInUserFormat.value = formatToUserFormattedDate(eventEndDate.value,colorUtil.dateformat)
                    }else{
                        eventStartDate.value = formatToCustomDate(eventDetailsToShow?.custom_start_date!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventStartDateInUserFormat.value = formatToUserFormattedDate(eventStartDate.value,colorUtil.dateformat)
                        eventEndDate.value = formatToCustomDate(eventDetailsToShow?.custom_end_date!!,timezone = timeZoneLabel,"YYYY-MM-DD")
                        eventEndDateInUserFormat.value = formatToUserFormattedDate(eventEndDate.value,colorUtil.dateformat)
                    }

                    // If Microsoft Teams or Zoom Link
                    if(eventDetailsToShow!!.meeting_response_json != null){
                        meetingResponseJson.value = eventDetailsToShow!!.meeting_response_json

                        // The meeting type is compared case-insensitively. Teams links keep the
                        // full set of meeting ids, while Zoom links keep only the join URL and
                        // type.
                        if(eventDetailsToShow!!.meeting_response_json?.meeting_type?.lowercase() == "microsoft"){
                            selectedEventOnlineOption.value = "Microsoft Team Meeting"
                            eventLink.value = meetingResponseJson.value?.join_url.toString()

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

                            selectedMeetingLinkTypeItem.value = MeetingLinkModel(
                                joinUrl = meetingResponseJson.value?.join_url,
                                meetingType = meetingResponseJson.value?.meeting_type,
                                status = 200,
                            )
                        }else if(eventDetailsToShow!!.meeting_response_json?.meeting_type == "" || eventDetailsToShow!!.meeting_response_json?.meeting_type == null ){
                            meetingResponseJson.value = null
                        }

                    }

                    // The plain link is read only when no meeting response was kept, so a Teams or
                    // Zoom join URL is never overwritten.
                    if(meetingResponseJson.value == null ){
                        if(eventDetailsToShow!!.meeting_link?.isNotEmpty() == true){
                            eventLink.value = decodeTags(eventDetailsToShow!!.meeting_link.toString())
                        }
                    }

                    if(!eventDetailsToShow!!.location.isNullOrEmpty()){
                        eventWhereLocation.value = decodeTags(eventDetailsToShow!!.location.toString())
                    }

                    if(!eventDetailsToShow!!.agenda.isNullOrEmpty()){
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
                    // All-day is taken from the event only when the event type itself is not
                    // day-based.
                    if(!eventTabObject.value!!.dayBasedFlag){
                        isAllDay.value = eventDetailsToShow!!.all_day_flag
                    }

                    if(eventDetailsToShow!!.is_invitees_notify){
                        isAdvanceOptionExpanded.value = eventDetailsToShow!!.is_invitees_notify
                        notifyAllInvitees.value = eventDetailsToShow!!.is_invitees_notify
                        selectedNotifyTime.value = eventDetailsToShow!!.invitees_notify_interval.toString()

                        // Interval type 1 means hours and 2 means days. Any other value keeps
                        // minutes.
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

                    isRecurring.value = eventDetailsToShow!!.is_recurrence

                    if(isRecurring.value &&  !eventDetailsToShow!!.recurrece_rule.isNullOrEmpty()){
                        eventReminderRecurrenceModelObj.value = eventDetailsToShow!!.recurrece_rule?.let { parseEventReminderRecurrencData(it) }
                        eventReminderRecurrenceModelObj.value?.let{item ->
                            var monthlyType = ""
                            // Monthly recurrence options are read only when the server version
                            // check passes. Otherwise monthlyType stays empty, and the weekday
                            // branch below applies.
                            if(isServerVersionEvent18){
                                monthlyType = item.remind_recurrence_monthly_type.toString()

                                if(monthlyType.isNotEmpty()){
                                    showMonthlyOptionsArrayInCustom.value = true
                                    // The dropdown is filled from the event start date, so this
                                    // must run after eventStartDate is set above. Index 0 is the
                                    // month-date option and index 1 is the month-day option. Index
                                    // 2 exists only when the list has more than two entries, and
                                    // "monthLastDay" falls back to index 1 otherwise.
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

                            repeatEventInterval.value = item.remind_recurrence_type_interval.toString()

                            // The repeat type is copied either way. The flag only records whether
                            // the interval is other than 1.
                            if(repeatEventInterval.value == "1"){
                                isMoreThanOneValueSelected.value = false
                                repeatType.value = item.remind_recurrence_type.toString()
                            }else{
                                isMoreThanOneValueSelected.value = true
                                repeatType.value = item.remind_recurrence_type.toString()
                            }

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
                            // A stored count of 0 keeps the default of "1" occurrences.
                            if(item.remind_recurrence_count ==null || item.remind_recurrence_count!=0){
                                eventAfterOccurrences.value = item.remind_recurrence_count.toString()
                            }



                            if(!item.remind_recurrence_end.isNullOrEmpty()){
                                // The recurrence end date is converted in the user's server time
                                // zone, not the event's zone used above.
                                eventRecurrenceEndDate.value = formatToCustomDate(item.remind_recurrence_end!!,timezone = colorUtil.timeZone,"YYYY-MM_DD")
                                eventRecurrenceEndDateInUserFormat.value = formatToCustomDate(item.remind_recurrence_end!!,timezone = colorUtil.timeZone,colorUtil.dateformat)
                            }



                            // Weekdays are read only for non-monthly rules. Each day is wrapped in
                            // quotes to match WeekDayModel.keyValue, so monday becomes
                            // "\"monday\"".
                            if(monthlyType != null && monthlyType.isEmpty() ){
                                if(!item.remind_recurrence_weekly_day.isNullOrEmpty()){

                                    val listWeekDay = item.remind_recurrence_weekly_day.map{ "\"$it\"" }
                                    weekDaysSelected.value = listWeekDay
                                    showWeekDaysSelection.value = true
                                }
                            }

                            // Called last so the summary reflects every recurrence field set
                            // above.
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
                        // Only the first space resource is shown as selected.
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
                        // Only the first other resource is shown as selected.
                        val selectedItem = eventDetailsToShow?.other_resources?.get(0)!!
                        val item = CompanyResourceModel(
                            id = selectedItem.id,
                            imageUrl = selectedItem.image_url,
                            name = selectedItem.name,
                            resourceType = selectedItem.resource_type
                        )
                        selectedOtherCategoryResourceItem.value = item
                    }

                    if(eventTabObject.value!!.eventDetailHash.isNotEmpty()){
                        eventDetailsHashModelObj.value = parseEventDetailsHash(eventTabObject.value!!.eventDetailHash)
                    }

                    if(eventTabObject.value!!.additionalInfo.isNotEmpty()){
                        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    }

                    // Location group audience: select the group matching the event's conversation
                    if(eventDetailsHashModelObj.value != null && eventDetailsHashModelObj.value!!.audience == "G"){
                        // Only the first group whose id equals the event's conversation id is
                        // selected.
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

                // New events take the type's default color when one is set. Otherwise they take
                // the first palette entry's code.
                if(eventDetailsToShow == null){
                    if(colorUtil.userChangeEventColorSetting || colorUtil.isAdmin){
                        selectedEventColor.value = if(eventTabObject.value!!.eventDefaultColor.isNotEmpty()){
                            eventTabObject.value!!.eventDefaultColor
                        }else{
                            // The palette is never empty, because the theme color is always
                            // appended after decoding. Index 0 therefore cannot go out of range.
                            colors[0].code
                        }
                    }else{
                        selectedEventColor.value = if(eventTabObject.value!!.eventDefaultColor.isNotEmpty()){
                            eventTabObject.value!!.eventDefaultColor
                        }else{
                            colors[0].code
                        }
                    }

                    // New events always start as timed events.
                    isAllDay.value = false
                }

                selectedAddattendeesOption.value = "More Options"

                if(eventTabObject.value!!.eventCategory == "U"){
                    if(eventTabObject.value!!.additionalInfo.isNotEmpty()){
                        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    }
                }


                // For categories M, A and C, "Invite via Email" is offered only when inviting
                // users outside the network is allowed. "Invite Team" is always offered.
                if(eventTabObject.value!!.eventCategory =="M"){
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
                    // Resource-reservation types have no attendee options.
                    attendeesOptions.value =  arrayListOf()
                    attendeesOptionSelected.value = ""
                }else{
                    if(eventTabObject.value!!.eventDetailHash.isNotEmpty()){
                        eventDetailsHashModelObj.value = parseEventDetailsHash(eventTabObject.value!!.eventDetailHash)
                    }

                    if(eventTabObject.value!!.additionalInfo.isNotEmpty()){
                        eventAdditionalInfoDataObj.value = parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    }

                    // This branch covers custom event types, which must carry an event detail
                    // hash. Without one, the !! on the hash model throws. Audiences other than
                    // "S", "T" and "G" leave the attendee options untouched.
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

                // This second pass runs after the category switch above and overrides its field
                // visibility. For C, M and T the type field and both resource popups are always
                // shown. The Online/Custom defaults apply only to new events, so an edited event
                // keeps the kind it was loaded with.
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
                    if((colorUtil.timeZone).isNotEmpty()){
                        selectedTimeZoneIndex.value = getTimeZoneIndexByServer(colorUtil.timeZone)
                        selectedTimeZoneItem.value = getTimeZoneInfoObjectUsingValue(colorUtil.timeZone)

                    }
                }
                // The first zone in the list is the fallback when no zone could be resolved from
                // the server value.
                if (selectedTimeZoneItem.value == null) {
                    selectedTimeZoneItem.value = getTimeZoneInfoObject(0)
                    selectedTimeZoneIndex.value = 0
                }
            }
            // All form state is hoisted here and passed down, so the UI reads and writes these
            // same holders.
            ShowAddEventScreenUI(rememberedViewModel,rememberedViewModel.colorUtil,uiData.companyLocationResourcesList,uiData.otherCategoryResourcesList,uiData.resourceReservationList,uiData.locationGroupList,eventTabObject,selectedTimeZoneIndex, selectedTimeZoneItem,selectedStartTimeIndex, selectedStartTimeItem,selectedEndTimeIndex, selectedEndTimeItem,selectedMeetingLinkTypeItem,showDateBox,showStartTimeBox,showEndTimeBox,eventLink,selectedCompanyLocationResourceItem,selectedOtherCategoryResourceItem,selectedResourceReservationItem,selectedLocationGroupItem,dropdownMonthOptionsArray,showMonthlyOptionsArrayInCustom,monthlyRecurringOptionSelected,weekDayArray,whoCanRsvpOption,allowForwarding,isMoreThanOneValueSelected,showWeekDaysSelection,weekDaysSelected,reminderSummaryText,eventTitle,eventDescription,eventHostName,eventWhereLocation,eventNotes,isAllDay,eventStartDate, eventStartDateInUserFormat,eventStartTimeForServer,eventEndDate,eventEndDateInUserFormat,eventEndTimeForServer,isReminderEnabled,isNotifyEnabled,isEventLocked,isRecurring,repeatEventInterval,repeatType,endRecurrenceOption,eventAfterOccurrences,eventRecurrenceEndDate,eventRecurrenceEndDateInUserFormat,selectedIndex,tabList,isRecurrenceEndVisible,selectedEventTypeOption,isCustomRepeat,selectedEventOnlineOption,isWeekdayOnly,selectedRepeatEndOption,selectedMonthlyOption,selectedCustomRepeatType,isAdvanceOptionExpanded,showNotifyOptions,notifyAllInvitees,selectedNotifyTime,selectedNotifyUnit,isRemindersEnabled,selectedEventColor,attendeesOptionSelected,selectedAddattendeesOption,checkedCompanyResourcesList,attendeesList,showAttendeeSearch,showSpaceResourceSearch,showOtherResourceSearch,shouldShowTypeField,showWhereField,shouldShowSpaceResourcePopupField,shouldShowOtherResourcePopupField,isInviteeLimitReached,isResourceReservationEnabled, resourceSearchText,eventAdditionalInfoDataObj,eventDetailsHashModelObj,colors,attendeesOptions,meetingResponseJson,isAttendeeSectionVisible,isOrganizerVisible,uiData.eventDetailsData,handler,isSaveEnabled)
        }
    }
}
