package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.ms.masharemodule.model.EventAdditionalInfoModel
import com.ms.masharemodule.model.EventAttendingUser
import com.ms.masharemodule.model.EventReminderRecurrenceModel
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlinx.serialization.json.Json

private val hashJson = Json { ignoreUnknownKeys = true }

/** The event type's settings from an event's event_detail_hash JSON text; throws on text that isn't one. */
fun parseEventDetailsHash(json: String): EventDetailsHashModel = hashJson.decodeFromString(json)

/** The event type's additional_info JSON text as its model; throws on text that isn't one. */
fun parseEventAdditionalInfoData(json: String): EventAdditionalInfoModel = hashJson.decodeFromString(json)

/** An event's recurrence rule from its recurrece_rule JSON text; throws on text that isn't one. */
fun parseEventReminderRecurrencData(json: String): EventReminderRecurrenceModel = hashJson.decodeFromString(json)

/** The app's string [id] in the user's language. */
@Composable
fun getStringRes(id: Int): String = stringResource(id)

/**
 * The detail screen's actions on the event: kind 0 joins the live event (its embedded link, else the meeting
 * link, in the app's web view), 1 opens "Set A Reminder" for the event, 2 the organizer's profile.
 */
class DetailActionHandler(val colorModel: ColorModel, val eventDetails: MSEventDetails, val kind: Int) : () -> Unit {
    constructor(eventDetails: MSEventDetails, colorModel: ColorModel) : this(colorModel, eventDetails, 0)

    override fun invoke() {
        when (kind) {
            0 -> colorModel.openWebView(eventDetails.embed_meeting_link ?: eventDetails.meeting_link.orEmpty())
            1 -> colorModel.openSetAReminderScreen("", "", eventDetails.id, eventDetails.title.orEmpty())
            else -> colorModel.handleUserClickAction(colorModel.loginUserID, eventDetails.user_id)
        }
    }
}

/** Sets [state] false: closes the sheet, picker or popup it shows; kind only tells the callers apart. */
class SheetDismissAction(val state: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}

/** Closes the selected event's popups: the sheet's dialog, the RSVP popup, delete reminder and on-behalf. */
class DetailsPopupStateAction(
    val kind: Int,
    val selectedState: MutableState<Boolean>,
    val isSheetOpenState: MutableState<Boolean>,
    val deleteReminderState: MutableState<Boolean>,
    val rsvpOnBehalfState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedState.value = false
        isSheetOpenState.value = false
        deleteReminderState.value = false
        rsvpOnBehalfState.value = false
    }
}

/** Calls [callback]; kind only tells the callers apart. */
class CallbackWrapperAction(val callback: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = callback()
}

/** Calls [callback]; kind only tells the callers apart. */
class DismissCallbackAction(val callback: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = callback()
}

/** Flips the selected event's sheet and leaves its RSVP popup closed. */
class ToggleStateAction(
    val selectedState: MutableState<Boolean>,
    val isSheetOpenState: MutableState<Boolean>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        selectedState.value = !selectedState.value
        isSheetOpenState.value = false
    }
}

/** Opens the selected event's RSVP popup in the sheet, closing the delete-reminder popup. */
class ResetDetailsStateAction(
    val selectedState: MutableState<Boolean>,
    val isSheetOpenState: MutableState<Boolean>,
    val deleteReminderState: MutableState<Boolean>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        selectedState.value = true
        isSheetOpenState.value = true
        deleteReminderState.value = false
    }
}

/** The RSVP answers: the code the server keeps, the label the popups show, the status text after an answer. */
enum class RSVPActionsEnum(val code: String, val label: String, val statusText: String) {
    Attending("Y", "Attending", "You are attending"),
    MaybeAttending("M", "Maybe Attending", "You are maybe attending"),
    NotAttending("N", "Not Attending", "You are not attending")
}

/** One attendee of [items] (EventAttendingUser) for a lazy row. */
fun eventDetailItemContent(items: List<*>, colorUtil: ColorModel): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        @Suppress("UNCHECKED_CAST")
        EventAttendingUserItem(index, items as List<EventAttendingUser>, colorUtil)
    }

/** Closes the details dialog, then reloads the event it showed without the shimmer. */
suspend fun eventDetailsDialogCoroutine(viewModel: CalenderViewModel, eventDetails: MSEventDetails?, onDismissRequest: () -> Unit) {
    onDismissRequest()
    val repo = viewModel.repo
    if (eventDetails != null && repo != null) {
        viewModel.getEventDetails(repo, eventDetails.id, false)
    }
}

/**
 * Tells the user the action can't be taken on this event (a private event's join request, or an answer
 * already refused). Both buttons only report back; the caller hides the dialog.
 */
@Composable
fun PrivateFeatureActionNotAvailableDialog(
    eventDetails: MSEventDetails?,
    eventDetailsHashModel: EventDetailsHashModel?,
    nativeMethodHandler: NativeMethodHandler?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color.White
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = eventDetails?.title.orEmpty(), fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text(
                text = "This action is not available for this event.",
                modifier = Modifier.padding(top = 8.dp)
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { Text("Cancel") }
                TextButton(onClick = onConfirm) { Text("OK") }
            }
        }
    }
}
