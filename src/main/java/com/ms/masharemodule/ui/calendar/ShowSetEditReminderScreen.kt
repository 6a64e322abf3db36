/*
 * Renders the add/edit reminder screen and sends the finished reminder to the server.
 * ShowSetReminderScreen passes the repo, ColorModel and native handler to the view model. It then
 * either fetches the reminder's details, when a reminder ID is present, or switches straight to
 * the form. What it draws depends on the view model's ReminderAddEditState: a shimmer placeholder,
 * the form or an error text. On the first ShowUI pass it seeds remembered form state from the
 * loaded details, falling back to ColorModel values, the current rounded time and the theme color,
 * and hands all of it to EventFormContent. submitReminderRequest wraps the form values into the
 * nested request model, posts it and reports the outcome as a toast or by closing the screen.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.model.ReminderResponseDetails
import com.ms.masharemodule.model.SetEditReminderModel
import com.ms.masharemodule.model.SetEditReminderRequest
import com.ms.masharemodule.model.SetReminderRequestData
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.calendar.viewmodel.ReminderAddEditState
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.decodeTags
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate
import com.ms.masharemodule.ui.utility.getEventTimeObject
import com.ms.masharemodule.ui.utility.getFormattedTime
import com.ms.masharemodule.ui.utility.getRoundedTime
import com.ms.masharemodule.ui.utility.getTimeIndex
import com.ms.masharemodule.ui.utility.getTodayDateFormatted
import com.ms.masharemodule.ui.utility.parseReminderDateToFormattedDate
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import network.chaintech.kmp_date_time_picker.utils.timeToString
import org.jetbrains.compose.resources.Font

/**
 * Placeholder shown while the state is Progress. It draws a 50dp bar, a 16dp gap and a 100dp
 * block. Two 50dp bars follow, each with a 16dp gap after it. The first of them sits directly
 * under the block. Everything is full width inside 16dp padding.
 */
@Composable
fun ShimmerReminderForm() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        )


        repeat(2) {
            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

    }
}
/**
 * Picks what to show from setEditReminderStateExpose and, for the form, builds every piece of
 * state EventFormContent reads and writes. colorUtil is asserted non-null, and its reminderID
 * decides between edit and new mode.
 */
@Composable
fun ShowSetReminderScreen(
    repo: CalendarRepo,
    colorUtil: ColorModel?,
    isNetworkAvailableStr: String,
    handler: NativeMethodHandler?,
    viewModel: CalenderViewModel = viewModel { CalenderViewModel() }
) {
    // Remembering the instance means later recompositions keep using the first view model, even if
    // another one is passed.
    val rememberedViewModel = remember { viewModel }
    // Runs after every successful composition, so the view model holds the most recent handler
    // passed in.
    SideEffect {
        viewModel.nativeMethodHandler = handler
    }
    // Assigned on every recomposition. submitReminderRequest reads repo and colorUtil back from
    // the view model, not from these parameters.
    rememberedViewModel.repo = repo
    rememberedViewModel.colorUtil = colorUtil
    val scrollState = rememberScrollState()
    // Only ever set to true, here and for relative reminders below. Nothing in this function sets
    // it back to false.
    var hasOriginalEventID =  remember { mutableStateOf(false) }
    if(colorUtil!!.originalEventID.isNotEmpty()) {
        hasOriginalEventID.value = true
    }
    // A non-empty reminderID puts the screen in edit mode. That triggers the details fetch and
    // lets the loaded details feed the form.
    var isEditReminder =  remember { mutableStateOf(false) }
    if(colorUtil.reminderID.isNotEmpty()) {
        isEditReminder.value = true
    }
    // Any string other than exactly "false" counts as online, so an empty value starts the screen
    // online. Native messages can flip it later.
    var isNetworkAvailable = remember { mutableStateOf(isNetworkAvailableStr != "false") }
    val reminderDetails = remember { mutableStateOf<ReminderResponseDetails?>(null) }

    // The constant key makes this run once, when the screen enters composition, and not again on
    // recomposition.
    LaunchedEffect(false) {

        if(!isEditReminder.value) {
            rememberedViewModel.setEditReminderStateToShowUI()
        } else {
            rememberedViewModel.getReminderDetails(repo, colorUtil.reminderID)
        }
    }
    // Reading .value subscribes this composable, so each state change recomposes it and selects a
    // branch below.
    val setEditReminderState = rememberedViewModel.setEditReminderStateExpose.collectAsState().value

    when (setEditReminderState) {
        ReminderAddEditState.Progress -> {
            // Show Loader
            ShimmerReminderForm()

        }

        is ReminderAddEditState.ShowUI -> {
            val reminderObj = (setEditReminderState as ReminderAddEditState.ShowUI).reminderObj
            // Loaded details are kept only in edit mode. A ShowUI carrying an object while
            // creating a new reminder is ignored.
            if(reminderObj != null && isEditReminder.value) {
                reminderDetails.value = reminderObj
            }
            var isReminderFromEvent = false

            var showTitle =  true
            // Title sources in order: the loaded reminder title (decoded), then eventTitle as-is,
            // then reminderTitle (decoded). At this point only the reminderTitle fallback marks
            // the reminder as coming from an event.
            val titleString = if (reminderDetails.value != null && !reminderDetails.value?.title.isNullOrEmpty()) {
                decodeTags(reminderDetails.value?.title!!)
            } else if(colorUtil.eventTitle.isNotEmpty()) {
                colorUtil.eventTitle
            } else if(colorUtil.reminderTitle.isNotEmpty() ) {
                isReminderFromEvent = true
                decodeTags(colorUtil.reminderTitle)
            } else {
                ""
            }

            // A loaded reminder whose source is "event" is also treated as event-based, whichever
            // title branch was taken.
            if(reminderDetails.value != null && reminderDetails.value?.source == "event") {
                isReminderFromEvent = true
            }

            // Hide the title when editing a reminder that has none
            if (isEditReminder.value && titleString.isEmpty()) {
                showTitle = false
            }

            // remember keeps the value from the first ShowUI composition. Later changes to
            // titleString never reach this state, but the user's edits do.
            val title = remember { mutableStateOf(titleString) }

            var showChipView = remember { mutableStateOf(false) }

            if (reminderDetails.value != null && !reminderDetails.value?.title.isNullOrEmpty()) {
                decodeTags(reminderDetails.value?.title!!)
            }

            val todayDate = getTodayDateFormatted(colorUtil.timeZone)
            // Uses today's date in the user's time zone when the reminder has no date. Otherwise
            // the stored date is reformatted to YYYY-MM-DD in that zone.
            var startDateString = if(reminderDetails.value?.reminder_date == null || reminderDetails.value?.reminder_date?.isEmpty() == true) {
                todayDate
            }  else {
                parseReminderDateToFormattedDate(reminderDetails.value?.reminder_date!!, colorUtil.timeZone, "YYYY-MM-DD")
            }

            val selectedStartDate = remember { mutableStateOf(startDateString) }
            // Always seeded with today's date, even when a stored reminder date was loaded.
            val selectedStartSeverDateFormat = remember { mutableStateOf(getTodayDateFormatted(colorUtil.timeZone)) }

            // Display copy of the start date in the user's dateformat, computed once from the
            // initial selectedStartDate.
            val formattedStartDate = remember {
                mutableStateOf(
                    formatToUserFormattedDate(
                        selectedStartDate.value,
                        colorUtil.dateformat
                    )
                )
            }

            // The current rounded time is formatted to match the picker's list. "hh:mm A" maps to
            // the 12-hour pattern "hh:mm a", and every other format maps to 24-hour "HH:mm".
            val defaultTimeItem = timeToString(getRoundedTime(colorUtil.timeZone),
                if(colorUtil.timeformat == "hh:mm A") {
                "hh:mm a"
            } else {
                "HH:mm"
            }

            )

            // Position of that time in the picker's list. A result of -1 (not found) falls back to
            // the first item, so the picker never starts out of range.
            var initialSelectedTimeFormatItemIndex = getTimeIndex(defaultTimeItem, colorUtil.timeformat)
            if(initialSelectedTimeFormatItemIndex == -1) {
                initialSelectedTimeFormatItemIndex = 0
            }


            // A stored hour and minute replace the default index the same way, again falling back
            // to 0 when the formatted time is not in the list. reminder_min is asserted non-null
            // whenever reminder_hour is set.
            if(!reminderDetails.value?.reminder_hour.isNullOrEmpty()) {
               val hour = reminderDetails.value?.reminder_hour!!
               val min = reminderDetails.value?.reminder_min!!
                val reminderTime = getFormattedTime(hour, min, colorUtil.timeformat)
                initialSelectedTimeFormatItemIndex = getTimeIndex(reminderTime, colorUtil.timeformat)
                if(initialSelectedTimeFormatItemIndex == -1) {
                    initialSelectedTimeFormatItemIndex = 0
                }
            }

            // The picker index, the time object and the server time string below are all seeded
            // once, from the same initial index or rounded time.
            val selectedStartTimeItem = remember {
                mutableStateOf(
                    initialSelectedTimeFormatItemIndex
                )
            }

            val selectedStartHourMinFormat = remember {
                mutableStateOf(
                    getEventTimeObject(
                        initialSelectedTimeFormatItemIndex,
                        colorUtil.timeformat
                    )
                )
            }
            // Server time with seconds appended. For example, a rounded time formatted as "14:30"
            // becomes "14:30:00".
            var selectedStartHourMinFormatString = remember {
                mutableStateOf(
                    timeToString(getRoundedTime(colorUtil.timeZone),
                        "HH:mm"
                    ) + ":00"
                )
            }

            // Reassigned on each pass through this branch while the loaded details carry an hour,
            // so the stored time in 24-hour form wins. For example, a formatted "09:05" becomes
            // "09:05:00".
            if(!reminderDetails.value?.reminder_hour.isNullOrEmpty()) {
                val hour = reminderDetails.value?.reminder_hour!!
                val min = reminderDetails.value?.reminder_min!!
                val reminderTime = getFormattedTime(hour, min, "HH:mm")
                selectedStartHourMinFormatString.value = reminderTime + ":00"
            }

            val selectedTimeObject = remember { mutableStateOf(false) }

            // The theme color is normalised to start with "#", so "1A73E8" becomes "#1A73E8". The
            // same value is appended to the palette below.
            var selectedColorHex  = colorUtil.themeColor
            if(!selectedColorHex.startsWith("#")) {
                selectedColorHex = "#" + colorUtil.themeColor
            }
            val selectedEventColor = remember {
                mutableStateOf(
                    selectedColorHex
                )
            }

            // A non-empty saved reminder color overrides the theme color, and it is reapplied on
            // each pass through this branch.
            if(!reminderDetails.value?.color.isNullOrEmpty()) {
                selectedEventColor.value = reminderDetails.value?.color!!
            }

            val selectColor = remember { mutableStateOf(false) }
            val showColorIndicator = remember { mutableStateOf(false) }



            // The native side reports connectivity as "isNetworkAvailable::<value>". The prefix
            // check guarantees the split gives at least two parts, so str[1] exists. Only "true"
            // means online; any other value means offline.
            if (rememberedViewModel.actionFromNativeState.collectAsState().value.startsWith("isNetworkAvailable::")) {
                val str = rememberedViewModel.actionFromNativeState.collectAsState().value.split("::")
                if (str.isNotEmpty()) {
                    if (str[1] == "true") {
                        isNetworkAvailable.value = true
                    } else {
                        isNetworkAvailable.value = false
                    }
                }
                // Clearing the action consumes the message, so it is not applied again on the next
                // recomposition.
                rememberedViewModel.actionFromNative.value = ""
            }

            var isRepeatEvent = remember {
                mutableStateOf(false)
            }

            // Interval used for relative reminders, defaulting to "5" in the current unit.
            var recurringEveryTime = remember {
                mutableStateOf("5")
            }
            // Choices for the interval picker, as strings: 1 to 60 minutes or 1 to 24 hours.
            val minutes = (1..60).map { it.toString() }
            val hours  = (1..24).map { it.toString() }
            // The interval list the picker shows; the unit picker swaps it between minutes and hours.
            val timeDuration = Ref.ObjectRef<List<String>>()
            // Reset to the minutes list on every recomposition. Only a loaded hour-based relative
            // reminder switches it to hours below.
            timeDuration.element = minutes
            val timeunitItems = listOf("minutes", "hours")
            var timeunit  = remember { mutableStateOf(timeunitItems[0]) }

            // Applies only in edit mode with a loaded remind_date_type. A "relative" reminder
            // marks the form as tied to an original event and restores its interval. If its
            // occurrence type is also "hour", the list and the unit switch to hours.
            if(reminderDetails.value != null && isEditReminder.value && reminderDetails.value?.remind_date_type?.isNotEmpty() == true) {

                if(reminderDetails.value?.remind_date_type == "relative") {

                    hasOriginalEventID.value = true

                    if(reminderDetails.value?.remind_occurrence_type == "hour") {
                        timeDuration.element = hours
                        timeunit.value = timeunitItems[1]
                    }
                    recurringEveryTime.value = reminderDetails.value?.remind_occurrence_type_interval.toString()
                }
            }

            val keyController = LocalSoftwareKeyboardController.current
            // The branding palette is decoded from colorUtil's JSON string on each recomposition.
            // The normalised theme color is added last, with an empty name, so it is always in the
            // list.
            val colors = Json.decodeFromString<MutableList<ColorItem>>(
                rememberedViewModel.colorUtil!!.brandingColorArray
            )
            colors.add(ColorItem("", selectedColorHex))
            // Font family built from the bundled font resource and passed to the form.
            val fetFamily = FontFamily(Font(Res.font.fa_regular_400))


            // imePadding keeps the form above the on-screen keyboard. The background uses
            // colorUtil's feed list color.
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                backgroundColor = toComposeColor(colorUtil.feedListBGColor)
            ) { innerPadding ->
                // In the order of EventFormContent's parameters.
                EventFormContent(
                    scrollState,
                    showTitle,
                    rememberedViewModel,
                    isReminderFromEvent,
                    colorUtil,
                    title,
                    keyController,
                    hasOriginalEventID,
                    selectColor,
                    colors,
                    selectedEventColor,
                    showChipView,
                    selectedStartDate,
                    showColorIndicator,
                    selectedStartHourMinFormat,
                    formattedStartDate,
                    selectedStartTimeItem,
                    selectedStartHourMinFormatString,
                    timeDuration,
                    recurringEveryTime,
                    timeunit,
                    timeunitItems,
                    minutes,
                    hours,
                    fetFamily,
                    selectedTimeObject,
                    isNetworkAvailable,
                    reminderDetails,
                    isEditReminder,
                    handler,
                    isRepeatEvent
                ).Content(innerPadding)
            }
        }

        is ReminderAddEditState.Failed -> {
            val msg = (setEditReminderState as ReminderAddEditState.Failed).msg
            // The exact text "Internal Server Error" is replaced with a generic retry message. Any
            // other failure message is shown centred, as-is.
            if (msg == "Internal Server Error") {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = "Something went wrong! Please try again" +
                                " after sometime."
                    )
                }
            } else {

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(modifier = Modifier.align(Alignment.Center),
                        text = msg)
                }
            }
        }
    }
}


/**
 * Builds the nested SetEditReminderModel from the form values, posts it through the view model's
 * repo and reports the outcome. It needs viewModel.repo and viewModel.colorUtil to be set, as
 * ShowSetReminderScreen does on each recomposition.
 */
suspend fun submitReminderRequest(
    viewModel: CalenderViewModel,
    originalEventID: String,
    sourceData: String,
    shortNote: String,
    timeType: String,
    reminderStartDate: String,
    reminderStartTime: String,
    selectedEventColor: String,
    isRecurring: Boolean,
    repeatEventInterval: String,
    repeatTypeValue: String,
    endRecurrenceOption: String,
    eventAfterOccurrences: String,
    eventRecurrenceEndDate: String,
    weekDaysSelected: List<String>,
    monthlyRecurringOptionSelected: String,
    timeDuration: String,
    timeunit: String,
    showProgressAnimation: MutableState<Boolean>,
    reminderID: String
) {
    val repo = viewModel.repo!!
    // The arguments are positional, so their order must match SetReminderRequestData's
    // constructor. isRecurring is sent as the string "true" or "false".
    val reminderRequestData = SetReminderRequestData(
        originalEventID,
        reminderID,
        sourceData,
        // An existing reminder is sent as an edit, a new one as "new".
        if (reminderID.isNotEmpty()) "edit" else "new",
        shortNote,
        timeType,
        reminderStartDate,
        reminderStartTime,
        selectedEventColor,
        isRecurring.toString(),
        repeatEventInterval,
        repeatTypeValue,
        endRecurrenceOption,
        eventAfterOccurrences,
        eventRecurrenceEndDate,
        timeDuration,
        timeunit
    )

    val updateReminderRequest = SetEditReminderRequest(
        reminderRequestData
    )

    val requestBody = SetEditReminderModel(
        updateReminderRequest
    )

    // The same reminderID that chose between "edit" and "new" above is passed with the request.
    val result = repo.setReminderEvent(reminderID, requestBody)

    // A server error shows its message as a toast. A reminder payload containing a "message" key
    // also becomes a toast. Any other payload is parsed as details, and a non-empty
    // success_message closes the screen. Each of these three paths turns the progress animation
    // off first.
    if (result != null) {
        if(result.ms_errors?.error != null) {
            showProgressAnimation.value = false
            viewModel.colorUtil!!.showToastMessage(result.ms_errors.error.message)
        } else {
            if(result.ms_response?.reminder != null) {

                // The payload is read as a JSON object only to choose between a message reply and
                // a details reply.
                val jsonObject: JsonObject = result.ms_response.reminder.jsonObject

                if (jsonObject.containsKey("message")) {
                    val messageResult = parseReminderMessage(result.ms_response.reminder.toString())
                    showProgressAnimation.value = false
                    viewModel.colorUtil!!.showToastMessage(messageResult.message)
                } else {
                    val obj = parseReminderDetailsData(result.ms_response.reminder.toString())
                    if(!obj.success_message.isNullOrEmpty()) {
                        showProgressAnimation.value = false
                        // A non-empty reminderID means an existing reminder was edited, so the
                        // closing text says updated instead of set.
                        if(reminderID.isNotEmpty()) {
                            viewModel.colorUtil!!.closeAddEditScreen("Reminder updated successfully")
                        } else {
                            viewModel.colorUtil!!.closeAddEditScreen("Reminder set successfully")
                        }
                    }
                }
            }
        }
    }
}
