/*
 * Shows one calendar event's details, and the dialogs for acting on it, as Compose UI.
 * ShowEventDetailsScreen asks CalenderViewModel to load the event and then switches on the view
 * model's stateExpose value. Once the event is loaded, ShowEventDetailScreen rebuilds its
 * permission and display flags on every composition from MSEventDetails, the parsed
 * event_detail_hash and ColorModel. It reports those flags to the host through
 * NativeMethodHandler.updateMoreMenuFlagsForEventDetails and lays out the rows that EventDetailRow
 * builds. Commands read from the view model's actionFromNativeState open the RSVP, cancel or join
 * dialogs through a shared set of remembered flags, and each dialog hands the user's answer back
 * to NativeMethodHandler.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.SubcomposeAsyncImage
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.EventAttachmentModel
import com.ms.masharemodule.model.EventAttendingUser
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.model.TeamDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalendarListState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.InitialsAvatar
import com.ms.masharemodule.ui.utility.decodeTags
import com.ms.masharemodule.ui.utility.formatToCustomDate
import com.ms.masharemodule.ui.utility.formattedTime
import com.ms.masharemodule.ui.utility.getDateFromEpochMills
import com.ms.masharemodule.ui.utility.getDefaultSingleConversationName
import com.ms.masharemodule.ui.utility.getEpochMillis
import com.ms.masharemodule.ui.utility.getNextColor
import com.ms.masharemodule.ui.utility.getTimeFromEpochMills
import com.ms.masharemodule.ui.utility.isDefaultPhoto
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.launch
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font
import kotlin.jvm.internal.Ref

/**
 * Card that asks for a cancellation reason and shows the event's title. Confirm hands the current
 * text to onConfirm exactly as typed, including an empty string. Neither button removes the card
 * itself, so the caller must drop it from composition to close it.
 */
@Composable
fun CancelEventDialog(
    colorUtil: ColorModel?,
    eventDetails: MSEventDetails?,
    eventDetailsHashModel: EventDetailsHashModel?,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // The value is remembered, so typed text survives recomposition of the card but starts empty
    // again each time the card enters composition.
    val cancelReason = remember { mutableStateOf("") }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color.White
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = eventDetails?.title.orEmpty(),
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            OutlinedTextField(
                value = cancelReason.value,
                onValueChange = { cancelReason.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDismiss) {
                    Text("Cancel")
                }
                TextButton(onClick = { onConfirm(cancelReason.value) }) {
                    Text("Confirm")
                }
            }
        }
    }
}

/**
 * Wraps the RSVP picker in a platform Dialog while showDialog is true and turns its answer into a
 * native call. Submit checks isNetworkAvailable at tap time. Online, the update runs in a
 * coroutine and the dialog is dismissed after the handler call. Offline, a toast is shown and
 * nothing else happens.
 */
@Composable
fun CenteredBottomSheetEventDetailsDialog(
    showDialog: Boolean,
    eventDetails: MSEventDetails?,
    eventDetailsHashModel: EventDetailsHashModel?,
    viewModel: CalenderViewModel,
    actionFromNative: String,
    onDismissRequest: () -> Unit,
    isNetworkAvailable: MutableState<Boolean>,
    nativeMethodHandler: NativeMethodHandler?,
    updatedRSVP: (String) -> Unit,
    backHandler: () -> Unit
) {
    // Work launched from this scope is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    if (showDialog) {
        Dialog(onDismissRequest = onDismissRequest) {
            ShowSelectedEventDetailsRSVPPopup(
                actionFromNative = actionFromNative,
                viewModel = viewModel,
                eventDetails = eventDetails,
                closeDialog = onDismissRequest,
                onSubmit = { rsvp, comment ->
                    if (isNetworkAvailable.value) {
                        coroutineScope.launch {
                            // With no event details, the RSVP is sent with an empty unique_string.
                            // On behalf of others, the picked users' ids go along and the own status stays.
                            if (actionFromNative == "showRSVPOnBehalfOfButtonPopup") {
                                // selectedTags is read from the view model at submit time and its
                                // ids are joined with commas. For example, tags with ids 7 and 9
                                // are sent as "7,9".
                                nativeMethodHandler?.updateRSVP(rsvp, comment, eventDetails?.unique_string.orEmpty(), viewModel.selectedTags.joinToString(",") { it.id })
                            } else {
                                nativeMethodHandler?.updateRSVP(rsvp, comment, eventDetails?.unique_string.orEmpty(), "")
                                updatedRSVP(rsvp)
                            }
                            onDismissRequest()
                        }
                    } else {
                        // Offline, nothing is sent and the dialog stays open, so the same answer
                        // can be submitted again.
                        nativeMethodHandler?.showToast("No network connection, please try after sometime.")
                    }
                }
            )
        }
    }
}

/**
 * Entry composable for the event details screen. It obtains a CalenderViewModel from the current
 * ViewModelStoreOwner and hands it repo, colorUtil and nativeMethodHandler. It starts loading
 * eventID once and renders whichever CalendarListState the view model exposes. The list-level
 * states Progress, Failed and ShowUI draw nothing here.
 */
@Composable
fun ShowEventDetailsScreen(
    repo: CalendarRepo,
    colorUtil: ColorModel?,
    eventID: String,
    eventTabName: String,
    nativeMethodHandler: NativeMethodHandler?,
    backHandler: () -> Unit,
    hideNoNetworkLayout: () -> Unit
) {
    // The factory lambda runs only when the owner has no CalenderViewModel yet, so later calls
    // reuse the existing instance and its loaded state.
    val calenderViewModel: CalenderViewModel = viewModel {
        CalenderViewModel()
    }
    // SideEffect runs after each successful composition, so the view model always holds the latest
    // handler. repo and colorUtil, by contrast, are assigned directly during composition.
    SideEffect {
        calenderViewModel.nativeMethodHandler = nativeMethodHandler
    }
    calenderViewModel.repo = repo
    calenderViewModel.colorUtil = colorUtil
    // The key never changes, so the load starts once when this composable enters composition and
    // is not repeated on recomposition. hideNoNetworkLayout runs after getEventDetails returns
    // inside the same coroutine.
    LaunchedEffect(false) {
        calenderViewModel.getEventDetails(repo, eventID, true)
        hideNoNetworkLayout()
    }


    val eventAction = calenderViewModel.stateExpose.collectAsState()
    when (eventAction.value) {
        CalendarListState.ProgressEventDetails -> {
            ShimmerEventDetailsItem()
        }

        is CalendarListState.FailedEventDetails -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment =  Alignment.TopStart
            ) {
                // The server message "Internal Server Error" is replaced with a generic retry
                // text. Any other message is shown, centred, exactly as received.
                val model = eventAction.value as CalendarListState.FailedEventDetails
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = (if (model.msg == "Internal Server Error") "Something went wrong! Please try again after sometime." else model.msg))
            }
        }

        is CalendarListState.ShowEventDetailsUI -> {
            // This call runs on every recomposition while the details are shown, not only on the
            // first one.
            hideNoNetworkLayout()
            val calendarListItem =
                (eventAction.value as CalendarListState.ShowEventDetailsUI)

            // nativeMethodHandler is asserted non-null here, so reaching this state with a null
            // handler throws.
            ShowEventDetailScreen(
                eventDetails = calendarListItem.data,
                teamDetails = calendarListItem.teamData,
                attendingUsersList = calendarListItem.attendingUserList,
                eventTabName = eventTabName,
                colorUtil = colorUtil,
                nativeMethodHandler = nativeMethodHandler!!,
                viewModel = calenderViewModel,
                backHandler = backHandler
            )
        }

        CalendarListState.Progress -> {

        }

        is CalendarListState.Failed -> {

        }

        is CalendarListState.ShowUI -> {

        }

    }
}

/**
 * Renders a loaded event and owns all of its dialogs. Every composition recomputes the permission
 * and display flags as plain locals from eventDetails and colorUtil, so they always follow the
 * latest inputs. Dialog visibility, by contrast, lives in remembered MutableStates that survive
 * recomposition. The function requires a non-null colorUtil and non-null title and location,
 * because all three are dereferenced with !!.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowEventDetailScreen(
    eventDetails: MSEventDetails,
    teamDetails: TeamDetails? = null,
    attendingUsersList: List<EventAttendingUser>? = null,
    eventTabName: String,
    colorUtil: ColorModel?,
    nativeMethodHandler: NativeMethodHandler? = null,
    viewModel: CalenderViewModel,
    backHandler: () -> Unit
) {
    // Starts as online and changes only when an "isNetworkAvailable::" command arrives from the
    // view model.
    val isNetworkAvailable = remember { mutableStateOf(true) }
    val richTextState = rememberRichTextState()

    var eventVisibilityTo = ""
    var reminderOn = false
    var showViewRSVPListButton = true
    var isEventAdmin = false
    var isRsvpLimitReached = false
    var isRecurringEvent = false
    var isPastEvent = false
    var eventDetailsHashModel: EventDetailsHashModel? = null
    val title = decodeTags(eventDetails.title!!)
    var location = decodeTags(eventDetails.location!!)
    var spaceResources = ""
    var occurrenceTimeStr = ""
    var otherResources = ""

    // The hash is parsed only when it looks like a non-empty JSON object. An empty object, any
    // other text, or a parse exception leaves eventDetailsHashModel null. Every later check on
    // audience, rsvp or allow_rsvp_on_behalf_of then treats the hash as absent.
    if (!eventDetails.event_detail_hash.isNullOrEmpty() && eventDetails.event_detail_hash.startsWith("{") && eventDetails.event_detail_hash != "{}") {
        try {
            eventDetailsHashModel = parseEventDetailsHash(eventDetails.event_detail_hash)
        } catch (e: Exception) {
            e.printStackTrace()
            eventDetailsHashModel = null
        }
    }

    // openDialog is the shared gate. The cancel and join dialogs draw only when both it and their
    // own flag are true, and the RSVP dialog receives it as showDialog.
    val openDialog = remember { mutableStateOf(false) }
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val openBottomSheetPopupRSVP = remember { mutableStateOf(false) }
    val openBottomSheetPopupRSVPOnBehalf = remember { mutableStateOf(false) }
    val openDialogPrivateFeatureActNotAvailable = remember { mutableStateOf(false) }
    val openDialogCancelEvent = remember { mutableStateOf(false) }
    val openDialogJoinEvent = remember { mutableStateOf(false) }
    // Remembered text for the Attending Count row. It is rewritten from eventDetails.rsvp during
    // composition and also by the RSVP dialog's updatedRSVP callback.
    val loggedUserAttendingUser = remember { mutableStateOf("You have not RSVP'ed") }

    val fontFamily = FontFamily(Font(Res.font.fa_regular_400))

    if (eventDetails.is_event_admin) {
        isEventAdmin = true
    }
    // isAdmin gates admin actions in the host menu, and enableViewRUserList gates the attendee
    // list. Both start from the company-wide admin flag and are raised for the event owner
    // (user_id equal to loginUserID) or for an event admin.
    var isAdmin = colorUtil!!.isAdmin
    var enableViewRUserList = colorUtil.isAdmin
    if ((colorUtil.loginUserID == eventDetails.user_id.toString()) || isEventAdmin) {
        isAdmin = true
        enableViewRUserList = true
    }
    // Resource reservations need the feature enabled for admin actions
    if (eventDetails.event_category == "R" && !colorUtil.isResourceReservationEnabled) {
        isAdmin = false
    }
    if (eventDetails.is_recurrence) {
        isRecurringEvent = true
    }

    // Decides whether the viewer sees the RSVP button or the join request. Past events show
    // neither and stop counting as recurring, and the owner gets neither. For company-audience
    // events (category C or hash audience C), a non-member gets the join request when the server
    // offers it, otherwise gets RSVP only when privacy is O, and a member always gets RSVP. For
    // example, category C, not a member, no join request offered and privacy O gives
    // showRSVPButton true. Category U with a hash rsvp other than O hides the RSVP list, and every
    // other case shows RSVP.
    var showRSVPButton = false
    var showJoinRequest = false
    var isQueued = false
    if (eventDetails.is_past) {
        isPastEvent = true
        isRecurringEvent = false
    } else if (colorUtil.loginUserID != eventDetails.user_id.toString()) {
        if ((!eventDetails.event_category.isNullOrEmpty() && eventDetails.event_category == "C") || (eventDetailsHashModel != null && eventDetailsHashModel.audience == "C")) {
            if (!eventDetails.is_member) {
                if (eventDetails.show_join_request_action) {
                    showJoinRequest = true
                } else if (!eventDetails.privacy.isNullOrEmpty() && eventDetails.privacy == "O") {
                    showRSVPButton = true
                }
                if (eventDetails.is_queued) {
                    isQueued = true
                }
            } else {
                showRSVPButton = true
            }
        } else if (!eventDetails.event_category.isNullOrEmpty() && eventDetails.event_category == "U" && eventDetailsHashModel != null && eventDetailsHashModel.rsvp != "O") {
            showViewRSVPListButton = false
        } else {
            showRSVPButton = true
        }
    }

    // Privacy N hides the RSVP list for every viewer, the owner included, overriding the decision
    // above.
    if (!eventDetails.privacy.isNullOrEmpty()) {
        if (eventDetails.privacy == "N") {
            showViewRSVPListButton = false
        }
    }

    // For events tied to a conversation, the team creator taken from teamDetails may also view the
    // attendee list.
    if (!eventDetails.conversation_id.isNullOrEmpty()) {
        if (teamDetails?.creator_id.toString() == colorUtil.loginUserID || isEventAdmin) {
            enableViewRUserList = true
        }
    }

    // Any non-null rsvp means the viewer has answered. Y means attending, N means not attending,
    // and any other value is read as maybe. Because this writes the remembered status text during
    // composition, each recomposition resets that text from eventDetails.rsvp.
    val rsvpButtonText: String = if (eventDetails.rsvp != null) {
        if (eventDetails.rsvp == "Y") {
            loggedUserAttendingUser.value = "You are attending"
        } else if (eventDetails.rsvp == "N") {
            loggedUserAttendingUser.value = "You are not attending"
        } else {
            loggedUserAttendingUser.value = "You are maybe attending"
        }
        "Change RSVP"
    } else {
        "RSVP Now"
    }
    // The share button starts visible. It is re-evaluated for a viewer who is not a member, not
    // the owner and not an event admin, when the event is not category C, offers a join request,
    // or is queued. For that viewer, sharing stays only if the hash audience is C, or the audience
    // is T with rsvp N.
    var showShareFileButton = true
    if (!eventDetails.is_member && eventDetails.user_id.toString() != colorUtil.loginUserID && !isEventAdmin && (eventDetails.event_category != "C" ||  eventDetails.show_join_request_action|| eventDetails.is_queued)) {
        showShareFileButton = (eventDetailsHashModel != null && eventDetailsHashModel.audience == "T" && eventDetailsHashModel.rsvp == "N") || (eventDetailsHashModel != null && eventDetailsHashModel.audience == "C")
    }
    // -1 stands for a missing value, and the limit checks below treat it as no limit.
    val rsvpLimit = if (eventDetails.rsvp_limit != null) eventDetails.rsvp_limit.toInt() else -1
    val attendingCount = if (eventDetails.attending_count != null) eventDetails.attending_count.toInt() else -1

    val isShowMultipleTeamEvent = eventDetails.is_show_multiple_team_event == true

    if (eventDetails.event_kind == "online" || eventDetails.event_kind == "both") {
        val eventKind = eventDetails.event_kind
        val onlineType = eventDetails.online_type
        val meeting_type = if (eventDetails.meeting_response_json != null) eventDetails.meeting_response_json.meeting_type else ""
        val embedLink = eventDetails.embed_meeting_link
    }

    if (colorUtil.isAdmin || colorUtil.loginUserID != eventDetails.user_id.toString()) {
    } else {
    }

    // Without a carrier feed id the share button is hidden, whatever was decided above.
    val carrierFeedId = if (eventDetails.carrier_feed_id != null) eventDetails.carrier_feed_id.toString() else ""
    if (carrierFeedId.isEmpty()) {
        showShareFileButton = false
    }

    val isEventPresentForToday = eventDetails.is_event_present_for_today

    val scrollState = rememberScrollState()
    // startDate and endDate use the timed start_datetime and end_datetime strings when present and
    // otherwise fall back to the custom dates.
    var isAllDay = eventDetails.all_day_flag
    var startDate =
        if (!eventDetails.start_datetime.isNullOrEmpty()) eventDetails.start_datetime else eventDetails.custom_start_date.toString()
    var isSameDay = false
    var endDate =
        if (!eventDetails.end_datetime.isNullOrEmpty()) eventDetails.end_datetime else eventDetails.custom_end_date.toString()

    // A 10-character value is a plain date without a time part
    endDate = if (endDate.length == 10) {
        formatToCustomDate(endDate, colorUtil.timeZone, colorUtil.dateformat)
    } else {
        // A timed end becomes its date, time and time zone abbreviation joined by spaces.
        formatToCustomDate(
            endDate,
            colorUtil.timeZone,
            colorUtil.dateformat
        ) + " " + formattedTime(
            endDate,
            colorUtil.timeZone,
            colorUtil.timeformat
        ) + " " + colorUtil.timeZoneAbbreviation
    }
    var cdate = ""
    // A timed start that is not all-day is given the same date, time and abbreviation form as the
    // end. Any other start is treated as all-day and keeps only its date. If that date equals the
    // formatted end, the event is a single all-day date. For example, date-only start and end on
    // the same day give isAllDay and isSameDay true. A date-only start with a timed end never
    // matches, because endDate then carries a time.
    if (startDate.length != 10 && !isAllDay) {
        cdate = formatToCustomDate(startDate, colorUtil.timeZone, colorUtil.dateformat)
        startDate =
            cdate + " " + formattedTime(
                startDate,
                viewModel.colorUtil!!.timeZone,
                viewModel.colorUtil!!.timeformat
            ) + " " + viewModel.colorUtil!!.timeZoneAbbreviation
    } else {
        isAllDay = true
        startDate = formatToCustomDate(startDate, colorUtil.timeZone, colorUtil.dateformat)
        if (startDate == endDate) {
            isSameDay = true
        }
        if (isAllDay && isSameDay) {
            startDate = "$startDate (All Day)"
        }
    }


    var nextRecurringDateTime = ""
    // next_recurrence_on is in epoch milliseconds. Only a positive value is formatted; otherwise
    // the recurring date row shows an empty string.
    if (eventDetails.next_recurrence_on != null && eventDetails.next_recurrence_on > 0L) {
        cdate = getDateFromEpochMills(eventDetails.next_recurrence_on.toString(),
            viewModel.colorUtil!!.timeZone,
            viewModel.colorUtil!!.dateformat
        )
        nextRecurringDateTime =
            cdate + " " +  getTimeFromEpochMills(eventDetails.next_recurrence_on.toString(),
                viewModel.colorUtil!!.timeZone,
                viewModel.colorUtil!!.timeformat
            ) + " " + viewModel.colorUtil!!.timeZoneAbbreviation
    }

    var agenda = ""
    // agenda holds the decoded text that is sent to the host. The agenda row below renders the raw
    // eventDetails.agenda instead.
    if (!eventDetails.agenda.isNullOrEmpty()) {
        agenda = decodeTags(eventDetails.agenda).toString()
    }

    val isKnownEventCategory = eventDetails.event_category == "M" || eventDetails.event_category == "T" || eventDetails.event_category == "C" || eventDetails.event_category == "U"

    // Category T is visible to the team. Category U takes its visibility from the hash audience
    // code, and the org-chart codes M, R and O prefix organizer_name, which must then be non-null.
    // Any other category, or U without a hash or with an unlisted code, leaves the text empty.
    if (eventDetails.event_category == "T") {
        eventVisibilityTo = "Visible to team"
    } else if (eventDetails.event_category == "U") {
        if (eventDetailsHashModel != null) {
            if (eventDetailsHashModel.audience == "C") {
                eventVisibilityTo = "Full Company (Visible to everyone)"
            } else if (eventDetailsHashModel.audience == "T") {
                eventVisibilityTo = "Visible to team"
            } else if (eventDetailsHashModel.audience == "G") {
                eventVisibilityTo = "Visible to location group"
            } else if (eventDetailsHashModel.audience == "S") {
                eventVisibilityTo = "Specific Set of Users (Visible to invitees)"
            } else if (eventDetailsHashModel.audience == "M") {
                eventVisibilityTo = eventDetails.organizer_name!! + "'s Org Chart (Peers and Direct Manager)"
            } else if (eventDetailsHashModel.audience == "R") {
                eventVisibilityTo = eventDetails.organizer_name!! + "'s Org Chart (Direct Reportees)"
            } else if (eventDetailsHashModel.audience == "O") {
                eventVisibilityTo = eventDetails.organizer_name!! + "'s Org Chart (Direct Managers and Direct Reportees)"
            }
        }
    }

    // The handler is remembered without a key, so it keeps the colorUtil of the first composition.
    // Every link opened through it goes to colorUtil.handleLink.
    val myUriHandler = remember {
        mutableStateOf(object : UriHandler {
            override fun openUri(uri: String) {
                println("myUriHandler>>>>>>$uri")
                colorUtil.handleLink.invoke(uri)
            }
        })
    }

    // RSVP on behalf of others and the limit checks apply only to upcoming events with a parsed
    // hash. In every other case allowRSVPOnBehalfOf stays false.
    var allowRSVPOnBehalfOf = false
    if (!isPastEvent) {
        if (eventDetailsHashModel != null) {
                // The owner or an event admin keeps the on-behalf option while seats remain. A
                // full event only raises isRsvpLimitReached.
                if (eventDetails.user_id.toString() == colorUtil.loginUserID || isEventAdmin) {
                    // For example, a limit of 20 with 19 attending passes 19 < 20 and copies
                    // allow_rsvp_on_behalf_of. With 20 attending, the else branch marks the limit
                    // as reached.
                    if (rsvpLimit == -1 || attendingCount == -1 || (attendingCount < rsvpLimit)) {
                        allowRSVPOnBehalfOf =
                            eventDetailsHashModel.allow_rsvp_on_behalf_of
                    } else if (attendingCount >= rsvpLimit) {
                        isRsvpLimitReached = true
                    }
                } else {
                    // For other viewers, a full event hides both the RSVP list and the RSVP button
                    // from non-members and forces both visible for members, overriding the earlier
                    // decision. For example, rsvp_limit 20 with attending_count 20 gives 20 >= 20,
                    // so a non-member sees neither.
                    if (rsvpLimit != -1 && attendingCount != -1 && (attendingCount >= rsvpLimit)) {
                        isRsvpLimitReached = true
                        if (!eventDetails.is_member) {
                            showViewRSVPListButton = false
                            showRSVPButton = false
                        } else {
                            showViewRSVPListButton = true
                            showRSVPButton = true
                        }
                    }
                }
        }
    }

    var reminderId = ""
    var reminderOff = false
    // The reminder flags are complementary for upcoming events that are not day-based: without a
    // reminder the menu can turn one on, and with one it can turn it off. Past or day-based events
    // leave both flags false and reminderId empty.
    if (!isPastEvent && !eventDetails.day_based_flag) {
        if (!eventDetails.is_reminder) {
            reminderOn = true
        } else {
            reminderOn = false
            reminderOff = true
        }
        reminderId = eventDetails.reminder_id.toString()
    }

    // Without a location, the first booked space is shown in its place
    if (location.isEmpty() && eventDetails.space_resources != null && eventDetails.space_resources.isNotEmpty()) {
        location = decodeTags(eventDetails.space_resources[0].name!!)
    }
    // Only the first entry of other_resources is shown.
    if (eventDetails.other_resources != null && eventDetails.other_resources.isNotEmpty()) {
        otherResources = decodeTags(eventDetails.other_resources[0].name!!)
    }


    // Handles one pending command from the view model. An "isNetworkAvailable::" command is split
    // on "::" and its second part sets the network state; for example, "isNetworkAvailable::false"
    // marks the screen offline. RSVPNOW, RSVPOnBehalfOf, CancelEvent and SendJoinRequest each open
    // their own dialog and clear the other dialog flags, or show a toast when offline. The command
    // is then reset to an empty string, which this check reads as nothing pending.
    if (viewModel.actionFromNativeState.collectAsState().value.isNotEmpty()) {
        val rsvpActionState = viewModel.actionFromNativeState.collectAsState().value
        if (rsvpActionState.isNotEmpty() && rsvpActionState.startsWith("isNetworkAvailable::")) {
            val result = rsvpActionState.split("::")
            if (result.isNotEmpty()) {
                if (result[1] == "true") {
                    isNetworkAvailable.value = true
                } else {
                    isNetworkAvailable.value = false
                }
            }
            viewModel.actionFromNative.value = ""
        }
        println("viewModel.rsvpActionState.collectAsState().value>>>${viewModel.actionFromNativeState.collectAsState().value}")
        if (viewModel.actionFromNativeState.collectAsState().value == "RSVPNOW" ||
            viewModel.actionFromNativeState.collectAsState().value == "RSVPOnBehalfOf") {

            if (isNetworkAvailable.value) {
                openDialog.value = true
                openBottomSheetPopupRSVP.value = true
                openDialogPrivateFeatureActNotAvailable.value = false

                // RSVPOnBehalfOf opens the same RSVP dialog with the on-behalf flag added. That
                // flag switches the dialog's actionFromNative to showRSVPOnBehalfOfButtonPopup
                // below.
                if (viewModel.actionFromNativeState.collectAsState().value == "RSVPOnBehalfOf") {
                    openBottomSheetPopupRSVPOnBehalf.value = true
                }

                openDialogJoinEvent.value = false
                openDialogCancelEvent.value = false
            } else {
                nativeMethodHandler?.showToast("No network connection, please try after sometime.")
            }

        } else if (viewModel.actionFromNativeState.collectAsState().value == "CancelEvent") {

            if (isNetworkAvailable.value) {
                openDialog.value = true
                openDialogCancelEvent.value = true
                openBottomSheetPopupRSVPOnBehalf.value = false
                openBottomSheetPopupRSVP.value = false
                openDialogJoinEvent.value = false
                openDialogPrivateFeatureActNotAvailable.value = false
            } else {
                nativeMethodHandler?.showToast("No network connection, please try after sometime.")
            }

        } else if (viewModel.actionFromNativeState.collectAsState().value == "SendJoinRequest") {

            if (isNetworkAvailable.value) {
                openDialog.value = true
                openDialogJoinEvent.value = true
                openBottomSheetPopupRSVPOnBehalf.value = false
                openBottomSheetPopupRSVP.value = false
                openDialogCancelEvent.value = false
                openDialogPrivateFeatureActNotAvailable.value = false
            } else {
                nativeMethodHandler?.showToast("No network connection, please try after sometime.")
            }
        }

        viewModel.actionFromNative.value = ""
    }

    val utcDate: String
    val utcEndDate: String
    // The epoch strings for the host follow the same choice as startDate. When start_datetime is
    // present both values come from the datetime fields, so end_datetime must then be non-null.
    // Otherwise both custom dates must be non-null.
    if (!eventDetails.start_datetime.isNullOrEmpty()) {
        utcDate = getEpochMillis(eventDetails.start_datetime).toString()
        utcEndDate = getEpochMillis(eventDetails.end_datetime!!).toString()
    } else {
        utcDate = getEpochMillis(eventDetails.custom_start_date!!).toString()
        utcEndDate = getEpochMillis(eventDetails.custom_end_date!!).toString()
    }

    // The team row shows conversation_name first, then the team name, and otherwise stays empty.
    var multipleTeam = ""
    if (!eventDetails.conversation_name.isNullOrEmpty()) {
        multipleTeam = eventDetails.conversation_name
    }

    if (multipleTeam.isEmpty() && teamDetails!=null && !teamDetails.name.isNullOrEmpty()) {
        multipleTeam = teamDetails.name.toString()
    }

    var meetingLink = ""
    if (!eventDetails.meeting_link.isNullOrEmpty()) {
        meetingLink = decodeTags(eventDetails.meeting_link)
    }

    // Pushes the computed flags and texts to the host on every composition, so the host menu
    // follows the latest state. The agenda is sent with every span between < and > removed; for
    // example, "<b>Plan</b>" becomes "Plan".
    if (nativeMethodHandler != null) {
        nativeMethodHandler.updateMoreMenuFlagsForEventDetails(
            isAdmin,
            enableViewRUserList,
            showRSVPButton,
            false,
            showJoinRequest,
            isQueued,
            rsvpButtonText,
            carrierFeedId,
            reminderOn,
            reminderOff,
            title,
            location,
            agenda.replace("<[^>]+>".toRegex(), ""),
            utcDate,
            utcEndDate,
            allowRSVPOnBehalfOf,
            "",
            false,
            meetingLink,
            showShareFileButton,
            reminderId
        )
    }

    // The Scaffold's content padding is applied only to the scrolling details column, not to the
    // images row below it.
    Scaffold(backgroundColor = colorUtil.feedListBGColor.toComposeColor()) { padding ->
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The details scroll in the height the images row below leaves them.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(padding)
            ) {
                // The title is capped at six lines and ends with an ellipsis when it overflows.
                Text(
                    text = title,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(top = 16.dp, start = 8.dp, end = 8.dp)
                        .wrapContentWidth(),
                    maxLines = 6,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Left,
                    color = colorUtil.black_dark.toComposeColor()
                )

                // Caption under the date row: past events show "Your RSVP", upcoming recurring
                // events show "Recurring Occurrence", and all others show nothing.
                var shownText = ""
                if (isPastEvent) {
                    shownText = "Your RSVP"
                } else if (eventDetails.is_recurrence) {
                    shownText = "Recurring Occurrence"
                }

                // Recurring events show only the next occurrence, single-date all-day events show
                // only the labelled start, and all others show "start - end". Past events were
                // marked non-recurring above, so they always take the second or third case.
                EventDetailRow(
                    key = "",
                    icon = "\uF017",
                    label = "",
                    value = if (isRecurringEvent) nextRecurringDateTime else if (isAllDay && isSameDay) startDate else "$startDate - $endDate",
                    colorUtil = colorUtil,
                    onClick = {

                    },
                    isLongDescription = false,
                )


                if (shownText.isNotEmpty()) {
                    Text(
                        text = shownText,
                        style = MaterialTheme.typography.overline,
                        color = colorUtil.themeColor.toComposeColor(),
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    )
                }


                // location may be the first space resource, which was substituted above when the
                // event has no location of its own.
                if (location.isNotEmpty()) {
                    EventDetailRow(
                        key = "location",
                        icon = "\uF3C5",
                        label = "Location",
                        value = location,
                        colorUtil = colorUtil,
                        onClick = {

                        },
                        isLongDescription = false,
                    )
                }


                // The team row appears only for category U events, and it is shown even when
                // multipleTeam is empty.
                if (eventDetails.event_category == "U") {
                    EventDetailRow(
                        key = "multipleTeam",
                        icon = "\uF0C0",
                        label = "Team",
                        value = multipleTeam,
                        colorUtil = colorUtil,
                        onClick = {

                        },
                        isLongDescription = false,
                    )
                }


                // The row shows the visibility text computed above. A tap passes meeting_link, or
                // an empty string when it is null, to the host's link handler.
                EventDetailRow(
                    key = "link",
                    icon = "\uF08E",
                    label = "Link",
                    value = eventVisibilityTo,
                    colorUtil = colorUtil,
                    onClick = {
                        myUriHandler.value.openUri(eventDetails.meeting_link.orEmpty())
                    },
                    isLongDescription = true,
                )


                if (spaceResources.isNotEmpty()) {
                    EventDetailRow(
                        key = "spaceResources",
                        icon = "\uF005",
                        label = "My Workspace",
                        value = spaceResources,
                        colorUtil = colorUtil,
                        onClick = {

                        },
                        isLongDescription = false,
                    )
                }

                if (otherResources.isNotEmpty()) {
                    EventDetailRow(
                        key = "otherResources",
                        icon = "\uE07F",
                        label = "Resources",
                        value = otherResources,
                        colorUtil = colorUtil,
                        onClick = {

                        },
                        isLongDescription = false,
                    )
                }

                // Tapping the organizer hands both the viewer's id and the organizer's user_id to
                // the host.
                EventDetailRow(
                    key = "organizerName",
                    icon = "\uF007",
                    label = "Organizer",
                    value = eventDetails.organizer_name.orEmpty(),
                    colorUtil = colorUtil,
                    onClick = {
                        colorUtil.handleUserClickAction(colorUtil.loginUserID, eventDetails.user_id.toString())
                    },
                    isLongDescription = true,
                )

                // The description and agenda rows render HTML through EventDetailRow's rich-text
                // branch and appear only when their text is non-empty.
                if (!eventDetails.description.isNullOrEmpty()) {
                    EventDetailRow(
                        key = "description",
                        icon = "\uF022",
                        label = "Description",
                        value = eventDetails.description,
                        colorUtil = colorUtil,
                        onClick = {

                        },
                        isLongDescription = true,
                    )
                }

                if (!eventDetails.agenda.isNullOrEmpty()) {
                    EventDetailRow(
                        key = "agenda",
                        icon = "\uE609",
                        label = "Event Attachments",
                        value = eventDetails.agenda,
                        colorUtil = colorUtil,
                        onClick = {

                        },
                        isLongDescription = false,
                    )
                }

                // Join Event button, shown for upcoming events while the RSVP list is allowed.
                // Past the RSVP deadline it turns grey with theme-coloured text, drops its icon
                // and ignores taps. Otherwise a tap opens the RSVP dialog for the viewer's own
                // answer, because the on-behalf flag is left unchanged.
                if (showViewRSVPListButton && !isPastEvent) {
                    val buttonText: String
                    if (eventDetails.rsvp_dead_line_exceed) {
                        buttonText = "RSVP Deadline Over"
                    } else {
                        buttonText = "Join Event"
                    }
                    val backgroundColor: Color
                    val textColor: Color
                    if (eventDetails.rsvp_dead_line_exceed) {
                        backgroundColor =
                            colorUtil.greyButtonBGColor.toComposeColor()
                        textColor =
                            colorUtil.themeColor.toComposeColor()
                    } else {
                        backgroundColor =
                            colorUtil.themeColor.toComposeColor()
                        textColor = Color.White
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp, start = 16.dp, end = 16.dp)
                            .wrapContentHeight()
                            .clickable {
                                if (!eventDetails.rsvp_dead_line_exceed) {
                                    openDialog.value = true
                                    openBottomSheetPopupRSVP.value = true
                                }
                            }
                            .background(backgroundColor, RoundedCornerShape(8.dp))
                            .border(
                                width = 1.5.dp,
                                color = backgroundColor,
                                shape = RoundedCornerShape(8.dp)
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                       if (!eventDetails.rsvp_dead_line_exceed) {
                            Text(
                                "\uF234",
                                color = textColor,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily
                            )
                        }

                        Text(
                            text = buttonText,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            color = textColor,
                            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
                        )
                    }
                }

                // The row shows the remembered status text, not a number of attendees.
                val numberText = loggedUserAttendingUser.value

                EventDetailRow(
                    key = "numberText",
                    icon = "\uF234",
                    label = "Attending Count",
                    value = numberText,
                    colorUtil = colorUtil,
                    onClick = {

                    },
                    isLongDescription = false,
                )

                // Attendee avatars scroll sideways inside the vertically scrolling column. The row
                // is left out when the list is null or empty.
                if (!attendingUsersList.isNullOrEmpty()) {
                    LazyRow(
                        modifier = Modifier.padding(8.dp)
                    ) {
                        items(attendingUsersList) { user ->
                            UserAttendingRow(user, colorUtil)
                        }
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 8.dp, end = 8.dp),
            ) {
                // Only attachments whose extension is exactly jpg, jpeg or png are kept. The match
                // is case-sensitive, so JPG is excluded, and a null attachments list yields no
                // row.
                val imagesAttachmentList = eventDetails.attachments.orEmpty().filter { attachment ->
                    attachment.extension == "jpg" ||
                        attachment.extension == "jpeg" ||
                        attachment.extension == "png"
                }

                if (imagesAttachmentList.isNotEmpty()) {
                    LazyRow(
                        modifier = Modifier.padding(8.dp)
                    ) {
                        items(imagesAttachmentList) { eventAttachmentModel ->
                            showAttachmentRow(eventAttachmentModel, colorUtil)
                        }
                    }
                }
            }
        }

        // The RSVP dialog stays in composition while its flag is set. onDismissRequest clears
        // every RSVP-related flag, so the next command starts from a closed state. updatedRSVP
        // maps Y, M and N to their status text and any other code to the not-answered text.
        if (openBottomSheetPopupRSVP.value) {
            CenteredBottomSheetEventDetailsDialog(
                showDialog = openDialog.value,
                eventDetails = eventDetails,
                eventDetailsHashModel = eventDetailsHashModel,
                viewModel = viewModel,
                actionFromNative = if (openBottomSheetPopupRSVPOnBehalf.value) "showRSVPOnBehalfOfButtonPopup" else "RSVPNOW",
                onDismissRequest = {
                    openDialog.value = false
                    openBottomSheetPopupRSVP.value = false
                    openBottomSheetPopupRSVPOnBehalf.value = false
                    openDialogPrivateFeatureActNotAvailable.value = false
                },
                isNetworkAvailable = isNetworkAvailable,
                nativeMethodHandler = nativeMethodHandler,
                updatedRSVP = {
                    when (it) {
                        "Y" -> "You are attending"
                        "M" -> "You are maybe attending"
                        "N" -> "You are not attending"
                        else -> { "You have not RSVP'ed" }
                    }.also { loggedUserAttendingUser.value = it }
                },
                backHandler = backHandler
            )
        }

        // Confirming closes the dialog and reports CancelEvent with the typed reason to the host.
        // Dismissing only closes it.
        if (openDialog.value && openDialogCancelEvent.value) {
            CancelEventDialog(colorUtil, eventDetails, eventDetailsHashModel, { reason ->
                openDialogCancelEvent.value = false
                openDialog.value = false
                nativeMethodHandler?.onPrivateFeatureActionCompleted(
                    "CancelEvent",
                    reason
                )
            }, {
                openDialogCancelEvent.value = false
                openDialog.value = false
            })
        }

        // For a member whose answer is N, only openDialogPrivateFeatureActNotAvailable is set, and
        // this block draws no dialog. Every other viewer sees the not-available dialog while that
        // flag is true, and the join request dialog otherwise.
        if (openDialog.value && openDialogJoinEvent.value) {
            val rsvpText = eventDetails.rsvp
            val isMember = eventDetails.is_member
            if (rsvpText != null && rsvpText == "N" && isMember) {
                openDialogPrivateFeatureActNotAvailable.value = true
            } else {
                if (openDialogPrivateFeatureActNotAvailable.value) {
                    PrivateFeatureActionNotAvailableDialog(
                        eventDetails,
                        eventDetailsHashModel,
                        nativeMethodHandler,
                        { openDialogPrivateFeatureActNotAvailable.value = false },
                        { openDialogPrivateFeatureActNotAvailable.value = false }
                    )
                } else {
                    ShowSendJoinEventRequestDialog(
                        eventDetails, eventDetailsHashModel,
                        { message ->
                            openDialogJoinEvent.value = false
                            openDialog.value = false

                            // When the server offers a join request, the message goes to
                            // sendRequestToJoin together with the event's unique_string. Otherwise
                            // the not-available flag is raised and the message is reported as an
                            // Audience action.
                            if (eventDetails.show_join_request_action) {
                                nativeMethodHandler?.sendRequestToJoin(
                                    eventDetails.unique_string,
                                    message
                                )
                            } else {
                                openDialogPrivateFeatureActNotAvailable.value = true
                                nativeMethodHandler?.onPrivateFeatureActionCompleted(
                                    "Audience",
                                    message
                                )
                            }

                        },
                        {
                            openDialogJoinEvent.value = false
                            openDialog.value = false
                        }
                    )

                }
            }
        }
    }
}

/**
 * One icon, label and value row of the details list. key selects the styling and behaviour:
 * organizerName, link and multipleTeam values are bold, description and agenda render as HTML, and
 * only rows with isLongDescription call onClick on tap. For example, key organizerName with
 * isLongDescription true gives a bold, theme-coloured, clickable value.
 */
@Composable
fun EventDetailRow(
    key: String,
    icon: String,
    label: String,
    value: String,
    isMultiline: Boolean = false,
    colorUtil: ColorModel,
    onClick: () -> Unit,
    isLongDescription: Boolean = false
) {
    val fontFamily = FontFamily(Font(Res.font.fa_regular_400))
    val richTextState = rememberRichTextState()

    // The handler is remembered without a key, so it keeps the colorUtil from this row's first
    // composition. It replaces LocalUriHandler only for the HTML content.
    val myUriHandler = remember {
        mutableStateOf(object : UriHandler {
            override fun openUri(uri: String) {
                println("myUriHandler EventDetailRow>>>>>>$uri")
                colorUtil.handleLink.invoke(uri)
            }
        })
    }

    // A multipleTeam row with isLongDescription false is drawn in black_dark, even though
    // linkColor picked the theme colour, and it stays bold.
    val defaultColor = colorUtil.black_dark.toComposeColor()
    val linkColor = if ((key == "organizerName") || (key == "link") || (key == "multipleTeam")) {
        colorUtil.themeColor.toComposeColor()
    } else {
        defaultColor
    }
    // A team row only looks like a link when it can be clicked
    val valueColor = if (key == "multipleTeam" && !isLongDescription) {
        colorUtil.black_dark.toComposeColor()
    } else {
        linkColor
    }

    val fontWeight = if ((key == "organizerName") || (key == "link")  || (key == "multipleTeam")) {
        FontWeight.Bold
    } else {
        FontWeight.Normal
    }

    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(vertical = 4.dp)
    ){
                // The icon is a glyph from the bundled font, drawn on a 36 dp rounded tile whose
                // colours follow dark mode. An empty icon leaves an empty 36 dp box, so the values
                // stay aligned with the other rows.
                if (icon.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .background(
                                (if (colorUtil.isDarkMode) "#1C1C1E" else "#EFEFF0").toComposeColor(),
                                RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            icon,
                            color = if (colorUtil.isDarkMode) Color.White else Color.Gray,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily,
                            textDecoration = TextDecoration.None
                        )
                    }
                }
                else {
                    Box(
                        modifier = Modifier
                            .size(36.dp),
                        contentAlignment = Alignment.Center
                    ) {

                    }
                }
        Spacer(modifier = Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 10.dp)
        ) {

            Text(
                text = label,
                color = colorUtil.dark_gray.toComposeColor()
            )


            // The description and the agenda are HTML: drawn as rich text, their links opened through handleLink.
            if (key == "description" || key == "agenda") {
                CompositionLocalProvider(LocalUriHandler provides myUriHandler.value) {
                    // The value is wrapped in a Ref.ObjectRef, the form HtmlTextContent receives
                    // it in. richTextState is remembered separately for each row.
                    HtmlTextContent(richTextState, Ref.ObjectRef<String>().apply { element = value }, colorUtil).Content()
                }
            } else {
                // Plain values pass through decodeTags first, and only long-description rows
                // respond to taps.
                if (isLongDescription) {
                    Text(
                        text = decodeTags(value).toString(),
                        modifier = Modifier.clickable {
                            onClick()
                        },
                        color = valueColor,
                        fontWeight = fontWeight
                    )
                } else {
                    Text(
                        text = decodeTags(value).toString(),
                        modifier = Modifier
                            .padding(0.dp),
                        color = valueColor,
                        fontWeight = fontWeight
                    )
                }
            }

        }
    }
}

/**
 * Shimmer placeholder for EventDetailsItem layout.
 */
@Composable
fun ShimmerEventDetailsItem() {
    val shimmerColor = Color.Gray.copy(alpha = 0.5f)
    val shimmerDarkColor = Color.Black.copy(alpha = 0.5f)

    val roundedShape = RoundedCornerShape(4.dp)

    // A single shimmer modifier on the outer column animates every bar inside it. The bars are two
    // dark heading bars, a taller lighter bar, and a card holding one full-width bar and one bar
    // at 60 percent width.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(5.dp, 10.dp, 5.dp, 5.dp)
            .shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .padding(horizontal = 16.dp)
                .height(15.dp)
                .background(shimmerDarkColor, roundedShape)
        )

        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 5.dp)
                .padding(bottom = 10.dp)
                .height(15.dp)
                .background(shimmerDarkColor, roundedShape)
        )

        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(35.dp)
                .background(shimmerColor, roundedShape)
        )

        Card(
            modifier = Modifier
                .padding(16.dp)
                .wrapContentHeight(),
            elevation = 2.dp
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(15.dp)
                        .background(shimmerDarkColor, roundedShape)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Box(
                    Modifier
                        .fillMaxWidth(0.6f)
                        .height(15.dp)
                        .background(shimmerDarkColor, roundedShape)
                )
            }
        }
    }
}

/**
 * RSVP picker content shown inside the dialog above. It preselects the viewer's current answer and
 * offers three options plus a free-text comment. On Submit it maps the chosen label back to Y, M
 * or N and passes that code with the comment to onSubmit, while Cancel calls closeDialog. In
 * on-behalf mode it also shows AutoCompleteTagInput for picking users.
 */
@Composable
fun ShowSelectedEventDetailsRSVPPopup(
    actionFromNative: String,
    viewModel: CalenderViewModel,
    eventDetails: MSEventDetails?,
    closeDialog: () -> Unit,
    onSubmit: (String, String) -> Unit
) {
    val rsvp = eventDetails?.rsvp
    var currentRsvp = ""
    if (!rsvp.isNullOrEmpty()) {
        currentRsvp = rsvp
    }
    // The existing answer preselects its option once, when the popup opens; a tap then changes it.
    val selectedOption = remember {
        // For example, rsvp M preselects Maybe Attending, N preselects Not Attending, and Y, null
        // or any other value preselects Attending.
        mutableStateOf(
            if (currentRsvp == "M") {
                "Maybe Attending"
            } else if (rsvp == "N") {
                "Not Attending"
            } else {
                "Attending"
            }
        )
    }
    val comment = remember { mutableStateOf("") }
    val selectedUsers = remember { mutableStateOf(emptyList<EventAttendingUser>()) }
    // Number of users picked in AutoCompleteTagInput, as reported through its callback.
    val pickedUsers = remember { mutableStateOf(0) }
    val onBehalfOf = actionFromNative == "showRSVPOnBehalfOfButtonPopup"

    // The heading defaults to RSVP Now and becomes Change RSVP for an existing Y or N answer; an M
    // answer keeps RSVP Now. RSVP On Behalf Of takes precedence whenever on-behalf is enabled on
    // the event or requested by the caller.
    var buttonText = "RSVP Now"
    if (rsvp == "N" || rsvp == "Y") {
        buttonText = "Change RSVP"
    }
    if ((eventDetails != null && eventDetails.is_rsvp_on_behalf_of_enabled) || actionFromNative == "showRSVPOnBehalfOfButtonPopup") {
        buttonText = "RSVP On Behalf Of"
    }

    // The popup's height is capped at 800 dp.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 800.dp)
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color.White
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = buttonText,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            // On behalf of others, Submit waits for at least one picked user.
            if (onBehalfOf && eventDetails != null) {
                AutoCompleteTagInput(eventDetails.id, viewModel) { pickedUsers.value = it }
            }
            listOf("Attending", "Maybe Attending", "Not Attending").forEach { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { selectedOption.value = option },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = selectedOption.value == option,
                        onClick = { selectedOption.value = option }
                    )
                    Text(option)
                }
            }
            OutlinedTextField(
                value = comment.value,
                onValueChange = { comment.value = it },
                modifier = Modifier.fillMaxWidth()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = closeDialog) {
                    Text("Cancel")
                }
                // Maybe Attending maps to M, Not Attending to N, and Attending to Y.
                TextButton(enabled = !onBehalfOf || pickedUsers.value > 0, onClick = {
                    val selectedRsvp = when (selectedOption.value) {
                        "Maybe Attending" -> "M"
                        "Not Attending" -> "N"
                        else -> "Y"
                    }
                    onSubmit(selectedRsvp, comment.value)
                }) {
                    Text("Submit")
                }
            }
        }
    }
}

/**
 * Join request card. The message starts as an editable default greeting that is remembered for as
 * long as the card stays in composition. Send passes the current text to onConfirm and Cancel
 * calls onDismiss; the card closes only when the caller removes it.
 */
@Composable
fun ShowSendJoinEventRequestDialog(
    eventDetails: MSEventDetails?,
    eventDetailsHashModel: EventDetailsHashModel?,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val requestMessage = remember { mutableStateOf("Hello, I'd like to attend this event.") }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color.White
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            OutlinedTextField(
                value = requestMessage.value,
                onValueChange = { requestMessage.value = it },
                modifier = Modifier.fillMaxWidth()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDismiss) {
                    Text("Cancel")
                }
                TextButton(onClick = { onConfirm(requestMessage.value) }) {
                    Text("Send")
                }
            }
        }
    }
}

/**
 * Avatar tile for one attendee, 60 dp wide. Tapping it hands the viewer's id and the attendee's id
 * to handleUserClickAction. The viewer's own entry reads "You" in bold theme colour, and every
 * other entry shows its first name.
 */
@Composable
fun UserAttendingRow(user: EventAttendingUser, colorUtil: ColorModel) {
    val fontFamily = FontFamily(Font(Res.font.fa_regular_400))
    val displayName: String
    val isLoggedUser: Boolean
    if (!user.name.isNullOrEmpty()) {
        if (user.id.toString() == colorUtil.loginUserID) {
            displayName = "You"
            isLoggedUser = true
        } else {
            // First name only; a single-word name is shown whole
            val spaceIndex = user.name.indexOf(" ")
            // For example, a name whose first space is at index 4 shows its first four characters.
            displayName = if (spaceIndex >= 0) user.name.substring(0, spaceIndex) else user.name
            isLoggedUser = false
        }
    } else {
        // Without a name the caption is empty.
        displayName = ""
        isLoggedUser = false
    }

    val photoStyleSquare = colorUtil.photoStyleSquare
    val isCircle = !photoStyleSquare
    Column(
        modifier = Modifier
            .width(60.dp)
            .wrapContentHeight()
            .clickable {
                colorUtil.handleUserClickAction(colorUtil.loginUserID, user.id.toString())
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A non-default photo loads asynchronously, clipped to a circle or a rounded square
        // according to photoStyleSquare. A spinner shows while it loads and a font glyph replaces
        // it on failure. Default photos use an initials avatar coloured by getNextColor.
        if (!isDefaultPhoto(user.photo)) {
            SubcomposeAsyncImage(
                model = user.photo,
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .clip(if (!photoStyleSquare) CircleShape else RoundedCornerShape(8.dp))
                    .background(Color.Gray),
                loading = {
                    CircularProgressIndicator()
                },
                error = {
                    Text(
                        "\uE061",
                        modifier = Modifier.fillMaxSize(),
                        color = Color.White,
                        fontFamily = fontFamily,
                        fontSize = 42.sp,
                        textAlign = TextAlign.Center
                    )
                },
                onError = { it.result.throwable.printStackTrace() }
            )
        } else {
            InitialsAvatar(
                getDefaultSingleConversationName(user.name.orEmpty()),
                getNextColor(),
                60.dp,
                Color.White,
                20.sp,
                isCircle
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = displayName,
            color = (if (isLoggedUser) colorUtil.themeColor else colorUtil.black_dark).toComposeColor(),
            fontWeight = if (isLoggedUser) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Tile for one image attachment, showing a font glyph and the attachment's extension. A tap passes
 * file_id, converted to a string, to colorUtil.handleLink.
 */
@Composable
fun showAttachmentRow(attachmentItem: EventAttachmentModel, colorUtil: ColorModel) {
    val fontFamily = FontFamily(Font(Res.font.fa_regular_400))
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                colorUtil.handleLink.invoke(attachmentItem.file_id.toString())
            },
        shape = RoundedCornerShape(8.dp),
        color = Color(0xFFF5F5F5),
        shadowElevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "\uE173",
                color = Color.Gray,
                fontSize = 22.sp,
                fontFamily = fontFamily
            )
            Text(
                text = attachmentItem.extension.toString(),
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
}
