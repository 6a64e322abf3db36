/*
 * Builds the event-details screen for one event: a scrolling column of status notes, a card with
 * the event's details, an optional join button, and a modal bottom sheet shown above the column.
 * Every input arrives through the constructor, and calling the instance with the scaffold's inner
 * padding draws the screen. The Ref holders are plain fields read once per composition, so
 * changing them does not redraw the screen by itself; only the MutableState values are observed.
 * The showBottomSheet state is read here to open the sheet and is also handed to the sheet's
 * dismiss action and content.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.ms.masharemodule.model.EventAttendingUser
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import androidx.compose.ui.platform.UriHandler
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.isFutureTime
import com.ms.masharemodule.ui.utility.getInstantFromEpochMills
import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import kotlinx.datetime.Clock
import kotlin.jvm.internal.Ref

/**
 * Holds every input the screen needs, so the composable entry point needs only the padding. Most
 * fields are not used here directly but are passed on unchanged to EventDetailsContent or
 * EventDetailsSheetContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
class EventDetailsContent2(
    private val colors: ColorModel,
    private val scrollState: ScrollState,
    private val sheetState: SheetState,
    private val titleText: Ref.ObjectRef<String>,
    private val showRecurringNote: Ref.BooleanRef,
    private val showPastNote: Ref.BooleanRef,
    private val showMaxRsvpNote: Ref.BooleanRef,
    private val eventDetails: MSEventDetails,
    private val eventName: String,
    private val labelWithNumber: Ref.ObjectRef<String>,
    private val showRsvpSheet: Ref.BooleanRef,
    private val rsvpSuccess: Ref.BooleanRef,
    private val rsvpData: Ref.ObjectRef<String>,
    private val rsvpUserProfile: Ref.ObjectRef<String>,
    private val eventDetailsResponse: Ref.ObjectRef<String>,
    private val customVenue: Ref.ObjectRef<String>,
    private val venueRsvpEnabled: Ref.ObjectRef<String>,
    private val isShowRequest: Ref.ObjectRef<String>,
    private val organiserFirstName: Ref.ObjectRef<String>,
    private val organiserProfilePic: Ref.ObjectRef<String>,
    private val profileFetched: Ref.BooleanRef,
    private val detailResponse: Ref.ObjectRef<String>,
    private val isRsvpListVisible: Ref.BooleanRef,
    private val attendeeList: List<EventAttendingUser>,
    private val isCalendarView: Ref.BooleanRef,
    private val fontFamily: FontFamily,
    private val fontState: MutableState<UriHandler>,
    private val richTextState: RichTextState,
    private val descriptionState: MutableState<String>,
    private val showBottomSheet: MutableState<Boolean>,
    private val responseList: Ref.ObjectRef<EventDetailsHashModel?>,
    private val calendarViewModel: CalenderViewModel,
    private val selectedDateState: MutableState<Boolean>,
    private val nativeMethodHandler: NativeMethodHandler,
    private val onDismissCallback: () -> Unit,
    private val weekDaysState: MutableState<Boolean>,
    private val selectedWeekState: MutableState<Boolean>,
    private val highlightedWeekIndexState: MutableState<Boolean>,
    private val sheetContentState: MutableState<Boolean>,
    private val weekIdentifierState: MutableState<Boolean>
) {
    // Composable entry point, called as a function with the scaffold's inner padding. The
    // scrolling column and the bottom sheet are emitted side by side, so the sheet is not part of
    // the scrolled content.
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues
    ) {
        // Modifier order matters here. The background comes before the inset padding, so the
        // colour also fills the area under the insets. The inset padding comes before
        // verticalScroll, so the scroll viewport stays inside the insets. The last padding comes
        // after the scroll, so it pads the scrolled content; its 50dp bottom adds room after the
        // last item.
        Column(
            modifier = Modifier
                .background(color = colors.feedListBGColor.toComposeColor())
                .padding(innerPadding)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(
                    start = 5.dp,
                    top = 10.dp,
                    end = 5.dp,
                    bottom = 50.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title comes from the caller's titleText holder and shows whatever value it held at
            // this composition.
            Text(
                text = titleText.element,
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 10.dp
                ),
                textAlign = null,
                color = colors.black_dark.toComposeColor(),
                fontFamily = null,
                fontWeight = FontWeight.Bold,
                fontStyle = null,
                fontSize = 16.sp
            )
            // The three notes below are independent flags, so any mix can appear, always in this
            // order: recurring, past, max RSVP. Each uses the same rounded background, with one
            // colour for light mode and another for dark mode.
            if (showRecurringNote.element) Box(
                modifier = CornerBackgroundHelper.cornerBackground(
                    8,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 10.dp),
                    if (!colors.isDarkMode) "#DEDEDE".toComposeColor() else "#3A3A3A".toComposeColor()
                ),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                // Box stacks its children rather than laying them out in sequence, so this spacer
                // sits under the text and only gives the box a minimum height of 20dp.
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "This is a recurring event",
                    modifier = Modifier.padding(
                        start = 10.dp,
                        top = 10.dp,
                        end = 10.dp,
                        bottom = 10.dp
                    ),
                    textAlign = null,
                    color = colors.black_dark.toComposeColor(),
                    fontFamily = null,
                    fontWeight = FontWeight.Normal,
                    fontStyle = null,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.None,
                    maxLines = 2
                )
            }
            // Past-event note, shown when the caller's showPastNote flag is set. It does not use
            // the isUpcomingEvent value worked out further down.
            if (showPastNote.element) Box(
                modifier = CornerBackgroundHelper.cornerBackground(
                    8,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 10.dp),
                    if (!colors.isDarkMode) "#DEDEDE".toComposeColor() else "#3A3A3A".toComposeColor()
                ),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "This event is past now",
                    modifier = Modifier.padding(
                        start = 10.dp,
                        top = 10.dp,
                        end = 10.dp,
                        bottom = 10.dp
                    ),
                    textAlign = null,
                    color = colors.black_dark.toComposeColor(),
                    fontFamily = null,
                    fontWeight = FontWeight.Normal,
                    fontStyle = null,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.None,
                    maxLines = 2
                )
            }
            // Max-RSVP note, shown when the caller's showMaxRsvpNote flag is set. Unlike the other
            // two notes, it uses italic text and 15dp inner padding.
            if (showMaxRsvpNote.element) Box(
                modifier = CornerBackgroundHelper.cornerBackground(
                    8,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 10.dp),
                    if (!colors.isDarkMode) "#DEDEDE".toComposeColor() else "#3A3A3A".toComposeColor()
                ),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "The maximum number of RSVP for this event has been reached",
                    modifier = Modifier.padding(
                        start = 15.dp,
                        top = 15.dp,
                        end = 15.dp,
                        bottom = 15.dp
                    ),
                    textAlign = null,
                    color = colors.black_dark.toComposeColor(),
                    fontFamily = null,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Italic,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.None,
                    maxLines = 2
                )
            }
            // Card wrapping the main event details, inset 16dp at the sides to line up with the
            // notes and the join button.
            Card(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 5.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
                    .wrapContentHeight(),
                shape = RoundedCornerShape(6.dp),
                backgroundColor = colors.cardWhiteColor.toComposeColor(),
                border = null,
                elevation = 2.dp
            ) {
                // A new EventDetailsContent is built on every recomposition from the same holders
                // and states this class received, and its Content is drawn inside the card.
                EventDetailsContent(
                    eventName,
                    colors,
                    labelWithNumber,
                    showRsvpSheet,
                    rsvpSuccess,
                    rsvpData,
                    rsvpUserProfile,
                    eventDetails,
                    eventDetailsResponse,
                    customVenue,
                    venueRsvpEnabled,
                    isShowRequest,
                    organiserFirstName,
                    organiserProfilePic,
                    profileFetched,
                    detailResponse,
                    isRsvpListVisible,
                    attendeeList,
                    isCalendarView,
                    fontFamily,
                    fontState,
                    richTextState,
                    descriptionState
                ).Content()
            }
            // Uses the event's own link text when it is non-null and non-empty. For example, a
            // meeting_link_text of "" or null gives "Join Live Event".
            val buttonLabel = if (!eventDetails.meeting_link_text.isNullOrEmpty()) eventDetails.meeting_link_text else "Join Live Event"
            // Start time falls back to custom_start_date when start_datetime is null or empty.
            var startDateTimeText = eventDetails.start_datetime
            if (startDateTimeText.isNullOrEmpty()) {
                startDateTimeText = eventDetails.custom_start_date
            }
            // Requires that at least one of the two start fields is non-null: if start_datetime is
            // null or empty and custom_start_date is null, the !! throws NullPointerException
            // during composition.
            var isUpcomingEvent = isFutureTime(startDateTimeText!!)
            // A past recurring event still counts as upcoming while its next occurrence lies ahead.
            if (!isUpcomingEvent && eventDetails.is_recurrence && eventDetails.next_recurrence_on != null &&
                getInstantFromEpochMills(eventDetails.next_recurrence_on.toString()).compareTo(Clock.System.now()) > 0
            ) {
                isUpcomingEvent = true
            }
            // The join button appears only when event_kind is "online" or "both" and online_type
            // is "B". The upcoming flag changes only its background colour, not whether it can be
            // clicked: a DetailActionHandler built from the event and colours is the click action
            // in both cases.
            if ((eventDetails.event_kind == "online" || eventDetails.event_kind == "both") && eventDetails.online_type == "B") Box(
                modifier = CornerBackgroundHelper.cornerBackground(
                    8,
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp
                        ),
                    if (isUpcomingEvent) Color(color = 4292030255) else Color.DarkGray
                ).clickable(
                    onClick = DetailActionHandler(eventDetails, colors)
                ),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Row centred inside the box, with 15dp vertical padding that sets the button's
                // height.
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = 10.dp,
                            vertical = 15.dp
                        )
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The word "video" is drawn in the caller's fontFamily, bold and white, 10dp
                    // before the label.
                    Text(
                        text = "video",
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 10.dp,
                            bottom = 0.dp
                        ),
                        textAlign = null,
                        color = Color.White,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Bold,
                        fontStyle = null,
                        fontSize = 16.sp,
                        textDecoration = TextDecoration.None
                    )
                    // Shows the label chosen above, with the default font and size.
                    Text(
                        text = buttonLabel,
                        textAlign = null,
                        color = Color.White,
                        fontFamily = null,
                        fontWeight = FontWeight.Bold,
                        fontStyle = null
                    )
                }
            }
            // Fixed 20dp gap after the last item. It adds to the column's 50dp bottom content
            // padding.
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The sheet is part of the composition only while showBottomSheet is true; setting it to
        // false removes it.
        if (showBottomSheet.value) {
            // remember has no keys, so one SheetDismissAction is built when the sheet enters
            // composition and kept while it stays there, rather than being rebuilt on each
            // recomposition.
            val dismissAction = remember {
                SheetDismissAction(showBottomSheet, 19)
            }
            // The content lambda runs with the sheet's ColumnScope as its receiver.
            // EventDetailsSheetContent is built with the event, response holder, view model and
            // week states, then invoked with that scope as this. It gets the same showBottomSheet
            // state used to open the sheet.
            ModalBottomSheet(
                onDismissRequest = dismissAction,
                sheetState = sheetState,
                containerColor = "#efeff4".toComposeColor(),
                dragHandle = { BottomSheetDefaults.DragHandle() },
                content = {
                    EventDetailsSheetContent(
                        eventDetails,
                        responseList,
                        calendarViewModel,
                        selectedDateState,
                        nativeMethodHandler,
                        onDismissCallback,
                        weekDaysState,
                        selectedWeekState,
                        highlightedWeekIndexState,
                        sheetContentState,
                        weekIdentifierState,
                        showBottomSheet
                    )(this)
                }
            )
        }
    }
}
