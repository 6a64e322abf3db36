/*
 * Builds a ColorModel whose callbacks open links, files, profiles and the reminder screen, and
 * fetches the signed-in user's id. It then composes either the shared details screen for the given
 * id or a list of upcoming events whose rows reopen this activity with an id. The details screen
 * reports menu flags through Handler.updateMoreMenuFlagsForEventDetails into the menu state, and
 * TopBar turns that state into menu entries. Each entry either opens a screen here or is written
 * to actionFromNative for the module. Handler's RSVP, cancel and join callbacks read the shown
 * event from the view model's state and call the module's request functions in lifecycleScope.
 */
package com.ms.engage.ui.calendar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.ms.engage.utils.Utility
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.ShowEventDetailsScreen
import com.ms.masharemodule.ui.calendar.cancelEventRequest
import com.ms.masharemodule.ui.calendar.joinEventRequest
import com.ms.masharemodule.ui.calendar.sendRsvp
import com.ms.masharemodule.ui.calendar.viewmodel.CalendarListState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.utility.formatToCustomDate
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Hosts the calendar module's event details for the event in [EVENT_ID]; without one it lists the server's
 * upcoming events to pick from. Its menu offers the actions the details screen enables and hands the chosen
 * one to the screen as the view model's native action; it answers the screen's callbacks.
 */
class EventDetailsActivity : ComponentActivity() {

    companion object {
        /**
         * When this extra is missing the activity is in list mode: it shows no menu, and onResume
         * loads the events.
         */
        const val EVENT_ID = "event_id"
    }

    /** The actions the details screen enables, from updateMoreMenuFlagsForEventDetails. */
    data class EventMenu(
        val isAdmin: Boolean = false,
        val showRSVPButton: Boolean = false,
        val rsvpButtonText: String = "",
        val showJoinRequest: Boolean = false,
        val isQueued: Boolean = false,
        val allowRSVPOnBehalfOf: Boolean = false,
        val reminderOn: Boolean = false,
        val reminderOff: Boolean = false,
        val reminderId: String = "",
        val title: String = ""
    )

    private lateinit var repo: CalendarRepo
    private val colorModel = ColorModel()
    private val viewModel: CalenderViewModel by viewModels()
    /**
     * Starts with every flag off, so the menu stays hidden until the details screen reports its
     * flags.
     */
    private val menu = mutableStateOf(EventMenu())
    private val signedIn = mutableStateOf(false)
    /**
     * Null until the first load finishes, and EventList draws nothing while it is null; an empty
     * list shows the no-events text instead.
     */
    private val events = mutableStateOf<List<Event>?>(null)

    /**
     * Handler is an inner class so that its callbacks can use this activity's view model, repo and
     * lifecycleScope.
     */
    private val handler: NativeMethodHandler = Handler()

    private inner class Handler : NativeMethodHandler {
        override fun showToast(message: String) {
            Toast.makeText(this@EventDetailsActivity, message, Toast.LENGTH_SHORT).show()
        }

        override fun updateRSVP(rsvp: String, comment: String, uniqueString: String, onBehalfOfUserIds: String) {
            val details = shownEvent() ?: return
            // An empty id list means the user's own RSVP and any ids mean an RSVP on behalf of
            // others; the module's popup action name is picked to match.
            val action = if (onBehalfOfUserIds.isEmpty()) "showRSVPButtonPopup" else "showRSVPOnBehalfOfButtonPopup"
            lifecycleScope.launch {
                // sendRsvp takes the answer wrapped in a Ref.ObjectRef. After it returns, the
                // details are fetched again so the screen can show the new RSVP.
                sendRsvp(viewModel, details, Ref.ObjectRef<String>().apply { element = rsvp }, comment, action, {}, this@Handler) {}
                // selectedTags is reset to an empty list only after an on-behalf RSVP.
                if (onBehalfOfUserIds.isNotEmpty()) viewModel.selectedTags = mutableListOf()
                viewModel.getEventDetails(repo, details.id, false)
            }
        }

        // Only "CancelEvent" is acted on. Any other action, or no event on screen, returns without
        // a request; the request's last callback closes this screen.
        override fun onPrivateFeatureActionCompleted(action: String, message: String) {
            val details = shownEvent() ?: return
            if (action == "CancelEvent") {
                lifecycleScope.launch { cancelEventRequest(viewModel, details, message, {}, this@Handler) { finish() } }
            }
        }

        override fun sendRequestToJoin(uniqueString: String?, message: String) {
            val details = shownEvent() ?: return
            // As with cancelling, the request's last callback closes this screen.
            lifecycleScope.launch { joinEventRequest(viewModel, details, message, {}, this@Handler) { finish() } }
        }

        // The details screen hands over no view model of its own; this host already shares the activity's.
        override fun updateMoreMenuFlagsForEventDetails(
            isAdmin: Boolean, enableViewRUserList: Boolean, showRSVPButton: Boolean, showRSVPOnBehalfOfButton: Boolean,
            showJoinRequest: Boolean, isQueued: Boolean, rsvpButtonText: String, carrierFeedId: String,
            reminderOn: Boolean, reminderOff: Boolean, title: String, location: String, agenda: String,
            utcDate: String, utcEndDate: String, allowRSVPOnBehalfOf: Boolean, shareText: String,
            showShareButton: Boolean, meetingLink: String, showShareFileButton: Boolean, reminderId: String
        ) {
            // Only the flags the menu uses are kept and the other arguments are dropped; each call
            // replaces the whole menu.
            menu.value = EventMenu(
                isAdmin, showRSVPButton, rsvpButtonText, showJoinRequest, isQueued, allowRSVPOnBehalfOf,
                reminderOn, reminderOff, reminderId, title
            )
        }
    }

    /**
     * Returns null unless the view model's state is ShowEventDetailsUI, so the Handler callbacks
     * do nothing while the details are loading or in list mode.
     */
    private fun shownEvent(): MSEventDetails? =
        (viewModel.stateExpose.value as? CalendarListState.ShowEventDetailsUI)?.data

    /**
     * Hands any address to the system viewer.
     */
    private fun view(uri: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serverUrl = Utility.getServerUrl(this)
        repo = CalendarRepo(serverUrl)
        colorModel.timeZone = TimeZone.getDefault().id
        colorModel.timeZoneAbbreviation = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        colorModel.showToastMessage = { handler.showToast(it) }
        colorModel.openURL = { view(it) }
        // Links are web addresses; an attachment hands over its file id, opened at the server's files address. A blank
        // link (an event without a meeting link) opens nothing.
        colorModel.handleLink = { if (it.isNotBlank()) view(if (Uri.parse(it).scheme != null) it else "$serverUrl/api/v2/files/$it") }
        colorModel.openWebView = { view(it) }
        // Both user callbacks open the user's page on the server and ignore their first argument.
        colorModel.handleUserClickAction = { _, userId -> view("$serverUrl/users/$userId") }
        colorModel.showUserProfile = { _, userId -> view("$serverUrl/users/$userId") }
        // Passes all four values on to ReminderActivity's intent; the menu calls this with an
        // empty reminder id for a new reminder.
        colorModel.openSetAReminderScreen = { reminderId, reminderTitle, eventId, eventTitle ->
            startActivity(ReminderActivity.intent(this, reminderId, reminderTitle, eventId, eventTitle))
        }
        lifecycleScope.launch {
            // loginUserID is set only when the reply has a user, but signedIn turns true either
            // way.
            repo.getLoginUser()?.ms_response?.user?.let { colorModel.loginUserID = it.id }
            signedIn.value = true
        }
        val eventId = intent.getStringExtra(EVENT_ID)
        setContent {
            MaterialTheme {
                Column(Modifier.fillMaxSize()) {
                    // The menu is offered only in details mode.
                    TopBar(if (eventId == null) "Events" else "Event Details", eventId != null)
                    HorizontalDivider()
                    // Until the login fetch ends, only the bar and the divider are drawn.
                    if (!signedIn.value) return@Column
                    if (eventId == null) {
                        EventList()
                    } else {
                        // The details screen gets finish() as its callback for closing this
                        // activity.
                        ShowEventDetailsScreen(repo, colorModel, eventId, "", handler, { finish() }, {})
                    }
                }
            }
        }
    }

    // Back from the reminder screen: the event's reminder may have changed.
    override fun onRestart() {
        super.onRestart()
        // In list mode there is no id and nothing reloads here; onResume reloads the list instead.
        intent.getStringExtra(EVENT_ID)?.let { viewModel.getEventDetails(repo, it, false) }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, the first start included, so it is fresh after a
        // details screen opened from it closes. A null reply shows as no events.
        if (intent.getStringExtra(EVENT_ID) == null) {
            lifecycleScope.launch { events.value = repo.getEvents()?.ms_response?.events ?: emptyList() }
        }
    }

    @Composable
    private fun TopBar(title: String, showMenu: Boolean) {
        // Tracks whether the dropdown is open, kept across recompositions of the bar.
        val expanded = remember { mutableStateOf(false) }
        Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f).padding(vertical = 12.dp))
            val flags = menu.value
            // Each entry pairs its label with an action string. For example, an admin with
            // reminderOn gets Edit Event, Cancel Event and Set A Reminder. A join request is
            // offered only while the user is not queued.
            val actions = buildList {
                if (flags.showRSVPButton) add(flags.rsvpButtonText to "RSVPNOW")
                if (flags.allowRSVPOnBehalfOf) add("RSVP On Behalf Of" to "RSVPOnBehalfOf")
                if (flags.isAdmin) add("Edit Event" to "EditEvent")
                if (flags.isAdmin) add("Cancel Event" to "CancelEvent")
                if (flags.showJoinRequest && !flags.isQueued) add("Send Join Request" to "SendJoinRequest")
                if (flags.reminderOn) add("Set A Reminder" to "SetReminder")
                if (flags.reminderOff) add("Edit Reminder" to "EditReminder")
            }
            // No icon is drawn when no action applies.
            if (showMenu && actions.isNotEmpty()) {
                Box {
                    IconButton(onClick = { expanded.value = true }) { Icon(Icons.Filled.MoreVert, "More") }
                    DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                        // SetReminder and EditReminder open ReminderActivity, the first with an
                        // empty reminder id, and EditEvent opens AddEditEventActivity with this
                        // event's id. Every other action (RSVPNOW, RSVPOnBehalfOf, CancelEvent,
                        // SendJoinRequest) is written to actionFromNative for the details screen.
                        actions.forEach { (label, action) ->
                            DropdownMenuItem(text = { Text(label) }, onClick = {
                                expanded.value = false
                                val eventId = intent.getStringExtra(EVENT_ID).orEmpty()
                                when (action) {
                                    "SetReminder" -> colorModel.openSetAReminderScreen("", "", eventId, flags.title)
                                    "EditReminder" -> colorModel.openSetAReminderScreen(flags.reminderId, "", eventId, flags.title)
                                    "EditEvent" -> startActivity(
                                        Intent(this@EventDetailsActivity, AddEditEventActivity::class.java)
                                            .putExtra(AddEditEventActivity.EVENT_ID, eventId)
                                    )
                                    else -> viewModel.actionFromNative.value = action
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun EventList() {
        // Nothing is drawn until the first load sets the list.
        val list = events.value ?: return
        // There is no early return, so the message is drawn above an empty LazyColumn.
        if (list.isEmpty()) {
            Text("No upcoming events", modifier = Modifier.padding(16.dp))
        }
        LazyColumn {
            items(list) { event ->
                Column(
                    Modifier.fillMaxWidth()
                        .clickable {
                            // A row opens a new instance of this activity with the event's id, so
                            // that instance shows the details and its menu.
                            startActivity(Intent(this@EventDetailsActivity, EventDetailsActivity::class.java).putExtra(EVENT_ID, event.id))
                        }
                        .padding(16.dp)
                ) {
                    Text(event.title_for_device.orEmpty(), style = MaterialTheme.typography.titleMedium)
                    // The start is formatted with the local time zone id and ColorModel's
                    // dateformat, which is not set in this activity; a missing start or location
                    // becomes an empty string.
                    Text(
                        formatToCustomDate(event.start.orEmpty(), colorModel.timeZone, colorModel.dateformat) +
                            " · " + event.event_location.orEmpty()
                    )
                }
                HorizontalDivider()
            }
        }
    }
}
