/*
 * Opens the calendar module's reminder editor for a new reminder, an existing one, or one tied to
 * an event. onCreate fills a fresh ColorModel with the device time zone, fixed date and time
 * formats, the colour list and the intent extras. It then points the model's toast and close
 * callbacks at this activity, reads connectivity once, and composes a heading over
 * ShowSetReminderScreen. The view model outlives configuration changes, while the ColorModel and
 * repository are rebuilt on every onCreate.
 */
package com.ms.engage.ui.calendar

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.engage.utils.Utility
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.ui.calendar.ShowSetReminderScreen
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import java.util.TimeZone

/**
 * Hosts the calendar module's set/edit reminder screen: a new reminder of its own, the reminder in
 * [REMINDER_ID] to edit, or a reminder before the event in [EVENT_ID]. A save closes it with the server's
 * message.
 */
class ReminderActivity : ComponentActivity() {

    companion object {
        const val REMINDER_ID = "reminder_id"
        const val REMINDER_TITLE = "reminder_title"
        const val EVENT_ID = "event_id"
        const val EVENT_TITLE = "event_title"

        /** The colours a reminder can take, as the server's branding colours. */
        const val BRANDING_COLORS = """[{"value":"Blue","code":"#1C6FD1"},{"value":"Green","code":"#2E9E5B"},""" +
            """{"value":"Orange","code":"#F08C00"},{"value":"Red","code":"#D32F2F"},{"value":"Purple","code":"#7B4BC4"}]"""

        /**
         * Builds the launch intent with all four extras. Pass an empty string for an id that does
         * not apply: onCreate treats a missing and an empty reminder id alike, as a new reminder.
         */
        fun intent(activity: Activity, reminderId: String, reminderTitle: String, eventId: String, eventTitle: String): Intent =
            Intent(activity, ReminderActivity::class.java)
                .putExtra(REMINDER_ID, reminderId).putExtra(REMINDER_TITLE, reminderTitle)
                .putExtra(EVENT_ID, eventId).putExtra(EVENT_TITLE, eventTitle)
    }

    private val colorModel = ColorModel()
    private val viewModel: CalenderViewModel by viewModels()

    /**
     * Both ColorModel callbacks below go through this, so their messages appear as a short toast
     * on this activity.
     */
    private val handler = object : NativeMethodHandler {
        override fun showToast(message: String) {
            Toast.makeText(this@ReminderActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repo = CalendarRepo(Utility.getServerUrl(this))
        colorModel.timeZone = TimeZone.getDefault().id
        // With daylight=false and SHORT, this gives the zone's standard-time abbreviation even in
        // summer; for America/New_York it is "EST" in July as well.
        colorModel.timeZoneAbbreviation = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        // The formats as the server states a user's settings.
        colorModel.dateformat = "MM/DD/YYYY"
        colorModel.timeformat = "hh:mm A"
        // Handed over as JSON text; nothing here parses it.
        colorModel.brandingColorArray = BRANDING_COLORS
        // A reminder is private to its owner, who may always pick its colour.
        colorModel.userChangeEventColorSetting = true
        // A missing extra becomes an empty string, and an empty reminder id selects the "Set
        // Reminder" heading below.
        colorModel.reminderID = intent.getStringExtra(REMINDER_ID).orEmpty()
        colorModel.reminderTitle = intent.getStringExtra(REMINDER_TITLE).orEmpty()
        colorModel.originalEventID = intent.getStringExtra(EVENT_ID).orEmpty()
        colorModel.eventTitle = intent.getStringExtra(EVENT_TITLE).orEmpty()
        colorModel.showToastMessage = { handler.showToast(it) }
        // After a save, the message is shown, the caller receives RESULT_OK and the activity
        // closes.
        colorModel.closeAddEditScreen = { message ->
            handler.showToast(message)
            setResult(RESULT_OK)
            finish()
        }
        // Read once here. A null service, no active network or a disconnected one all give false,
        // and later connectivity changes are not passed to the screen.
        @Suppress("DEPRECATION")
        val online = getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
        setContent {
            MaterialTheme {
                Column(Modifier.fillMaxSize()) {
                    Text(
                        if (colorModel.reminderID.isEmpty()) "Set Reminder" else "Edit Reminder",
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.padding(16.dp)
                    )
                    HorizontalDivider()
                    // The connectivity flag goes over as the text "true" or "false".
                    ShowSetReminderScreen(repo, colorModel, online.toString(), handler, viewModel)
                }
            }
        }
    }
}
