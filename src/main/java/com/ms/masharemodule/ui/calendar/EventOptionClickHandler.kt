/*
 * One function object serves three click actions: picking an online meeting option, refreshing the
 * calendar, and picking an event type. Each secondary constructor stores a fixed actionType (0, 1
 * or 2) and packs its arguments into the shared untyped fields, often into fields named for
 * another action. invoke() branches on actionType and casts each field back to the type that
 * constructor stored there. Because the primary constructor is private, only these three layouts
 * exist, and a cast against the wrong layout would throw ClassCastException. Actions 0 and 2 write
 * the MutableState holders directly, while actions 0 and 1 start coroutines.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action shared by several screens. What each field holds depends on [actionType];
 * the constructors show which value goes into which field.
 */
class EventOptionClickHandler private constructor(
    val actionType: Int,
    val expandedState: Any?,
    val selectedOptionState: Any?,
    val option: Any?,
    val fetchingState: Any?,
    val selectedLiveOptionNameState: Any?,
    val selectedLiveOptionState: Any?,
    val loginRequiredState: Any?,
    val joinMessageState: Any?,
    val meetingResponseState: Any?,
    val eventLinkState: Any?,
    val meetingLinkState: Any?,
    val viewModel: Any?
) : () -> Unit {

    /** Online option picked: requests a Teams or Zoom link, or resets everything for a custom link. */
    constructor(
        fetchingMSFTLink: MutableState<*>,
        expandedEventOnlineOption: MutableState<*>,
        selectedEventOnlineOption: MutableState<*>,
        option: String,
        selectedEventLiveOptionName: MutableState<*>,
        selectedEventLiveOption: MutableState<*>,
        showMSFTLoginRequireMessage: MutableState<*>,
        joinMSFTMeetingMessage: MutableState<*>,
        meetingResponseJson: MutableState<*>,
        eventLink: MutableState<*>,
        meetingLinkModel: MutableState<*>,
        viewModel: CalenderViewModel
    ) : this(
        0,
        expandedEventOnlineOption,
        selectedEventOnlineOption,
        option,
        fetchingMSFTLink,
        selectedEventLiveOptionName,
        selectedEventLiveOption,
        showMSFTLoginRequireMessage,
        joinMSFTMeetingMessage,
        meetingResponseJson,
        eventLink,
        meetingLinkModel,
        viewModel
    )

    /** Calendar refresh: launches the reload in [refreshScope]. */
    constructor(
        refreshScope: CoroutineScope,
        retry: () -> Unit,
        viewModel: CalenderViewModel,
        startDateEpochMillis: Ref.LongRef,
        colorUtil: ColorModel?,
        scope: CoroutineScope,
        repo: CalendarRepo,
        todayEpochMillis: Ref.LongRef,
        todayFormattedDate: Ref.ObjectRef<*>,
        refreshUIOnClick: MutableState<*>,
        monthState: CalendarState,
        weekState: WeekCalendarState
    ) : this(
        1,
        refreshScope,
        retry,
        weekState,
        refreshUIOnClick,
        startDateEpochMillis,
        colorUtil,
        scope,
        repo,
        todayEpochMillis,
        todayFormattedDate,
        monthState,
        viewModel
    )

    /** Event type picked: resets the meeting link state; "In Person" switches to a custom location. */
    constructor(
        expandedEventTypeOption: MutableState<*>,
        selectedEventTypeOption: MutableState<*>,
        option: String,
        selectedEventLiveOptionName: MutableState<*>,
        selectedEventLiveOption: MutableState<*>,
        fetchingMSFTLink: MutableState<*>,
        showMSFTLoginRequireMessage: MutableState<*>,
        joinMSFTMeetingMessage: MutableState<*>,
        meetingResponseJson: MutableState<*>,
        eventLink: MutableState<*>,
        meetingLinkModel: MutableState<*>,
        selectedEventOnlineOption: MutableState<*>
    ) : this(
        2,
        selectedEventTypeOption,
        selectedEventLiveOptionName,
        option,
        expandedEventTypeOption,
        selectedEventLiveOption,
        fetchingMSFTLink,
        showMSFTLoginRequireMessage,
        joinMSFTMeetingMessage,
        meetingResponseJson,
        eventLink,
        meetingLinkModel,
        selectedEventOnlineOption
    )

    /**
     * All state writes finish before invoke() returns. The meeting link requests and the calendar
     * refresh run in launched coroutines and may complete later.
     */
    override fun invoke() {
        // else covers action 2, whose fields are shifted: fetchingState holds
        // expandedEventTypeOption, expandedState holds selectedEventTypeOption,
        // selectedOptionState holds selectedEventLiveOptionName, selectedLiveOptionNameState holds
        // selectedEventLiveOption, selectedLiveOptionState holds fetchingMSFTLink and viewModel
        // holds selectedEventOnlineOption.
        when (actionType) {
            0 -> {
            // Action 0's fields line up with their names. While fetchingState is true the whole
            // click is ignored, and the Teams and Zoom branches below set it to true themselves,
            // so a second pick is blocked until that flag is cleared.
            if (!(fetchingState as MutableState<Boolean>).value) {
                (expandedState as MutableState<Boolean>).value = false
                (selectedOptionState as MutableState<String>).value = option as String
                // Custom resets the live option name to "Select" and nulls every link and response
                // value, so no earlier Teams or Zoom result survives. A label not listed here only
                // closes the menu and records the choice.
                when (option) {
                    "Custom" -> {
                        (selectedLiveOptionNameState as MutableState<String>).value = "Select"
                        (selectedLiveOptionState as MutableState<Any?>).value = null
                        (fetchingState as MutableState<Boolean>).value = false
                        (loginRequiredState as MutableState<Boolean>).value = false
                        (joinMessageState as MutableState<Boolean>).value = false
                        (meetingResponseState as MutableState<Any?>).value = null
                        (eventLinkState as MutableState<String>).value = ""
                        (meetingLinkState as MutableState<Any?>).value = null
                    }
                    "Zoom Meeting", "Microsoft Team Meeting" -> {
                        (fetchingState as MutableState<Boolean>).value = true
                        (loginRequiredState as MutableState<Boolean>).value = false
                        (joinMessageState as MutableState<Boolean>).value = false
                        (eventLinkState as MutableState<String>).value = ""
                        (meetingLinkState as MutableState<Any?>).value = null
                        // Both meeting options first mark fetching and clear the old link. The
                        // request runs in viewModelScope, so it lives as long as the view model
                        // rather than the composable.
                        if (option == "Microsoft Team Meeting") {
                            (viewModel as CalenderViewModel).viewModelScope.launch {
                                // The helper receives the holders themselves, not their values, so
                                // it can write the link, flags and response back into shared
                                // state.
                                handleMicrosoftMeetingLink(viewModel, meetingLinkState as MutableState<MeetingLinkModel?>, joinMessageState as MutableState<Boolean>, fetchingState as MutableState<Boolean>, loginRequiredState as MutableState<Boolean>, eventLinkState as MutableState<String>, meetingResponseState as MutableState<MeetingResponseJson?>)
                            }
                        } else if (option == "Zoom Meeting") {
                            (viewModel as CalenderViewModel).viewModelScope.launch {
                                handleZoomMeetingLink(viewModel, meetingLinkState as MutableState<MeetingLinkModel?>, joinMessageState as MutableState<Boolean>, fetchingState as MutableState<Boolean>, loginRequiredState as MutableState<Boolean>, eventLinkState as MutableState<String>, meetingResponseState as MutableState<MeetingResponseJson?>)
                            }
                        }
                    }
                }
            }
        }

            // Action 1 reads the fields through the refresh layout. expandedState is refreshScope,
            // selectedOptionState is retry, option is weekState, fetchingState is refreshUIOnClick
            // and meetingLinkState is monthState. The remaining fields carry the dates, colours,
            // scope and repo in constructor order.
            1 -> {
            (expandedState as CoroutineScope).launch {
                // The refresh is launched in refreshScope. The second scope and the repo are only
                // handed on to refreshCalendarList.
                refreshCalendarList(
                    selectedOptionState as () -> Unit,
                    viewModel as CalenderViewModel,
                    selectedLiveOptionNameState as Ref.LongRef,
                    selectedLiveOptionState as ColorModel?,
                    loginRequiredState as CoroutineScope,
                    joinMessageState as CalendarRepo,
                    meetingResponseState as Ref.LongRef,
                    eventLinkState as Ref.ObjectRef<*>,
                    fetchingState as MutableState<Boolean>,
                    meetingLinkState as CalendarState,
                    option as WeekCalendarState)
            }

        }

            else -> {
            (fetchingState as MutableState<Boolean>).value = false
            (expandedState as MutableState<String>).value = option as String
            (selectedOptionState as MutableState<String>).value = "Select"
            (selectedLiveOptionNameState as MutableState<Any?>).value = null
            (selectedLiveOptionState as MutableState<Boolean>).value = false
            (loginRequiredState as MutableState<Boolean>).value = false
            (joinMessageState as MutableState<Boolean>).value = false
            (meetingResponseState as MutableState<Any?>).value = null
            (eventLinkState as MutableState<String>).value = ""
            (meetingLinkState as MutableState<Any?>).value = null
            // The value just written is the chosen type, so this branch runs only for "In Person".
            // Choosing Hybrid leaves selectedEventOnlineOption as it was, while In Person forces
            // it to "Custom" and resets the live option name and value again.
            if ((expandedState as MutableState<String>).value == "In Person") {
                (viewModel as MutableState<String>).value = "Custom"
                (selectedOptionState as MutableState<String>).value = "Select"
                (selectedLiveOptionNameState as MutableState<Any?>).value = null
            }
        }

        }
    }
}
