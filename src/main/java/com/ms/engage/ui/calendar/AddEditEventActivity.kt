/*
 * Fills a ColorModel with the device's time zone, fixed formats, event types and callbacks, then
 * hands it to the shared module's ShowAddEventScreen once the signed-in user's id has been
 * fetched. The module talks back through the ColorModel callbacks and the view model's
 * actionFromNative strings. Picker requests run openPicker, which loads teams or team members and
 * shows PickerDialog; pick then writes the ticked entries into the view model and names the list
 * to redraw. The signingIn flag links openWebView to onRestart, so only a return from the
 * provider's page sends signInSuccess.
 */
package com.ms.engage.ui.calendar

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.ms.engage.utils.Utility
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.UserListResponse
import com.ms.masharemodule.ui.calendar.ShowAddEventScreen
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import java.util.TimeZone
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/**
 * Hosts the calendar module's add/edit event screen: a new event, or the event in [EVENT_ID] to edit. Its pickers
 * choose the teams to invite and colleagues from the first of them; a Teams or Zoom sign-in opens the provider's
 * page and, back from it, has the screen ask for the meeting link again. A save closes it with the server's message.
 */
class AddEditEventActivity : ComponentActivity() {

    companion object {
        /**
         * When this extra is absent the screen creates a new event; its presence drives
         * screenType, originalEventID and the title.
         */
        const val EVENT_ID = "event_id"

        /** The event types the company offers, one tab each, as the server's settings state them. */
        val EVENT_TYPES = listOf(
            CustomEventSettingItemModel("1", "Meeting", "M", "O"),
            CustomEventSettingItemModel("2", "Appointment", "A", "O"),
            CustomEventSettingItemModel("3", "Team Event", "T", "O"),
            CustomEventSettingItemModel("4", "Company Event", "C", "O"),
            CustomEventSettingItemModel("5", "Resource Booking", "R", "O"),
            CustomEventSettingItemModel(
                "6", "Store Visit", "U", "O", eventDetailHash = """{"audience":"G","rsvp":"O"}""", additionalInfo = "{}"
            ),
            CustomEventSettingItemModel(
                "7", "Training", "U", "O",
                eventDetailHash = """{"audience":"T","rsvp":"O","allow_rsvp_limit":true}""", additionalInfo = "{}"
            ),
            CustomEventSettingItemModel(
                "8", "Workshop", "U", "O", eventDetailHash = """{"audience":"S","rsvp":"O"}""", additionalInfo = "{}"
            )
        )
    }

    /** A picker the screen opened: the teams, or the colleagues of [teamId]; [selected] holds the ticked ids. */
    private class Picker(val teamId: String?, val selected: Set<String>)

    /**
     * Wraps the teams reply as ms_response holding teams; the defaults let a reply without either
     * key decode to no teams.
     */
    @Serializable
    private class TeamListResponse(val ms_response: TeamListResult? = null)

    @Serializable
    private class TeamListResult(val teams: List<AttendeesTeamModel> = emptyList())

    /**
     * Set first thing in onCreate from the server URL; openPicker and the module screen use it
     * afterwards.
     */
    private lateinit var repo: CalendarRepo
    private val colorModel = ColorModel()
    private val viewModel: CalenderViewModel by viewModels()
    /**
     * Stays false until the login-user fetch ends, which keeps the module screen out of the
     * composition until then.
     */
    private val signedIn = mutableStateOf(false)
    /**
     * Null means no picker dialog. Each tick replaces it with a new Picker so that Compose
     * redraws.
     */
    private val picker = mutableStateOf<Picker?>(null)
    /**
     * Holds the picker's rows as (id, name) pairs. It is filled before picker is set, so the
     * dialog opens with its list.
     */
    private val pickerChoices = mutableStateOf<List<Pair<String, String>>>(emptyList())
    /**
     * Holds the last fetched teams; pick filters these by the ticked ids to give full team models
     * back to the view model.
     */
    private var teams: List<AttendeesTeamModel> = emptyList()
    /**
     * Set only by openWebView and cleared by onRestart, so other returns to this screen don't send
     * signInSuccess.
     */
    private var signingIn = false

    /**
     * runOnUiThread lets the module call showToast from any thread.
     */
    private val handler = object : NativeMethodHandler {
        override fun showToast(message: String) {
            runOnUiThread { Toast.makeText(this@AddEditEventActivity, message, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serverUrl = Utility.getServerUrl(this)
        repo = CalendarRepo(serverUrl)
        val eventId = intent.getStringExtra(EVENT_ID)
        colorModel.timeZone = TimeZone.getDefault().id
        colorModel.timeZoneAbbreviation = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        // The formats and version as the server states a user's settings.
        colorModel.dateformat = "MM/DD/YYYY"
        colorModel.timeformat = "hh:mm A"
        colorModel.mangoapps_version = "18.0"
        colorModel.mangodomainURL = serverUrl
        colorModel.brandingColorArray = ReminderActivity.BRANDING_COLORS
        colorModel.customEventArray = EVENT_TYPES
        colorModel.userChangeEventColorSetting = true
        colorModel.canInviteOONUsersToEvent = true
        colorModel.isResourceReservationEnabled = true
        // Uses "createevent" when there is no id and "eventedit" otherwise; orEmpty gives a new
        // event an empty originalEventID.
        colorModel.screenType = if (eventId == null) "createevent" else "eventedit"
        colorModel.originalEventID = eventId.orEmpty()
        colorModel.showToastMessage = { handler.showToast(it) }
        // A finished save shows the module's message, returns RESULT_OK to the caller and closes.
        colorModel.closeAddEditScreen = { message ->
            handler.showToast(message)
            setResult(RESULT_OK)
            finish()
        }
        // The provider's sign-in page; back from it the screen asks for the link again (onRestart).
        colorModel.openWebView = {
            signingIn = true
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
        // Only the comma-separated team ids are used. "12,34" gives ["12", "34"], and an empty
        // string gives [""], which openPicker filters out.
        colorModel.showTeamSelectionDialog = { teamIds, _, _, _ -> openPicker(null, teamIds.split(",")) }
        // Members arrive as a bracketed list string: "[5, 9]" loses its brackets, is split on
        // commas and trimmed to ["5", "9"]. "[]" ends as one empty id, which is dropped later.
        colorModel.showColleagueSelectionDialog = { members, teamId, _, _ ->
            openPicker(teamId, members.trim('[', ']').split(",").map { it.trim() })
        }
        // A missing connectivity service or no active network gives false.
        @Suppress("DEPRECATION")
        val online = getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
        // This is passed before the screen is composed, as "isNetworkAvailable::true" or
        // "isNetworkAvailable::false".
        viewModel.actionFromNative.value = "isNetworkAvailable::$online"
        // loginUserID is set only when the reply has a user, but signedIn turns true either way,
        // so the screen appears once the fetch returns.
        lifecycleScope.launch {
            repo.getLoginUser()?.ms_response?.user?.let { colorModel.loginUserID = it.id }
            signedIn.value = true
        }
        setContent {
            MaterialTheme {
                Column(Modifier.fillMaxSize()) {
                    Text(
                        if (eventId == null) "New Event" else "Edit Event",
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.padding(16.dp)
                    )
                    HorizontalDivider()
                    if (signedIn.value) ShowAddEventScreen(repo, colorModel, handler, viewModel)
                }
                // The picker dialog is drawn over the screen while a picker is open.
                picker.value?.let { PickerDialog(it) }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Only a return after openWebView counts as a sign-in. The flag is cleared first so that a
        // later restart doesn't repeat it.
        if (signingIn) {
            signingIn = false
            viewModel.actionFromNative.value = "signInSuccess"
        }
    }

    /**
     * Fetches the choices first and then opens the dialog. With no teamId it loads all teams,
     * otherwise that team's members. A null reply gives an empty list, so the dialog opens with no
     * rows.
     */
    private fun openPicker(teamId: String?, selected: List<String>) {
        lifecycleScope.launch {
            if (teamId == null) {
                teams = repo.getJson<TeamListResponse>("/api/v2/teams")?.ms_response?.teams.orEmpty()
                pickerChoices.value = teams.map { it.id.orEmpty() to it.title.orEmpty() }
            } else {
                val users = repo.getJson<UserListResponse>("/api/v2/teams/$teamId/members")?.ms_response?.users.orEmpty()
                pickerChoices.value = users.map { it.id to it.name.orEmpty() }
            }
            // Empty ids left by the string splits are dropped, and duplicate ids collapse in the
            // set.
            picker.value = Picker(teamId, selected.filter { it.isNotEmpty() }.toSet())
        }
    }

    /** The ticked teams or colleagues become the screen's selection; the screen redraws its chips from them. */
    private fun pick(shown: Picker) {
        // The team selection is rebuilt from the fetched team models, so a ticked id not among
        // them is dropped.
        if (shown.teamId == null) {
            viewModel.selectedTeamList = teams.filter { it.id in shown.selected }.toMutableList()
            viewModel.actionFromNative.value = "UpdateSelectedTeamList"
        } else {
            // Colleagues become new AttendeesUserModel objects built from each ticked row's id and
            // name.
            viewModel.selectedUserList = pickerChoices.value.filter { it.first in shown.selected }
                .map { AttendeesUserModel(it.first, it.second) }.toMutableList()
            viewModel.actionFromNative.value = "UpdateSelectedUserList"
        }
        picker.value = null
    }

    @androidx.compose.runtime.Composable
    private fun PickerDialog(shown: Picker) {
        // Cancel and tapping outside both discard the ticks; only Done passes them to pick.
        AlertDialog(
            onDismissRequest = { picker.value = null },
            title = { Text(if (shown.teamId == null) "Select teams" else "Select colleagues") },
            text = {
                LazyColumn {
                    items(pickerChoices.value) { (id, name) ->
                        val ticked = id in shown.selected
                        Row(
                            Modifier.fillMaxWidth().clickable {
                                // Toggling builds a new Picker instead of changing the set, and
                                // that state change is what redraws the dialog with the new tick.
                                picker.value = Picker(shown.teamId, if (ticked) shown.selected - id else shown.selected + id)
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null onCheckedChange leaves the click to the row, so tapping the
                            // box or the name toggles the same way.
                            Checkbox(ticked, null)
                            Text(name)
                        }
                    }
                }
            },
            confirmButton = { TextButton({ pick(shown) }) { Text("Done") } },
            dismissButton = { TextButton({ picker.value = null }) { Text("Cancel") } }
        )
    }
}
