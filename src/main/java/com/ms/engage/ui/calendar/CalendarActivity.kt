/*
 * Sets the time zone and callbacks on a ColorModel, fetches the signed-in user's id, and only then
 * composes the shared calendar list with it. The list reaches back through the callbacks: links
 * open in the system viewer, and an event opens EventDetailsActivity with its id. onRestart asks
 * the view model to reload.
 */
package com.ms.engage.ui.calendar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.ms.engage.utils.Utility
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.ui.calendar.ShowCalendarUI
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Hosts the calendar module's list (ShowCalendarUI) against the server of the app's setting; an event card opens
 * EventDetailsActivity for that event.
 */
class CalendarActivity : ComponentActivity() {

    private val colorModel = ColorModel()
    private val viewModel: CalenderViewModel by viewModels()
    /**
     * Stays false until the login-user fetch ends, so ShowCalendarUI is not composed before
     * loginUserID has had its chance to be set.
     */
    private val signedIn = mutableStateOf(false)

    private val handler = object : NativeMethodHandler {
        override fun showToast(message: String) {
            // runOnUiThread lets the module call showToast from any thread.
            runOnUiThread { Toast.makeText(this@CalendarActivity, message, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repo = CalendarRepo(Utility.getServerUrl(this))
        colorModel.timeZone = TimeZone.getDefault().id
        colorModel.timeZoneAbbreviation = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        colorModel.showToastMessage = { handler.showToast(it) }
        colorModel.handleLink = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        // Only the event id is passed on; the second argument is ignored.
        colorModel.showEventDetailScreen = { eventId, _ ->
            startActivity(Intent(this, EventDetailsActivity::class.java).putExtra(EventDetailsActivity.EVENT_ID, eventId))
        }
        lifecycleScope.launch {
            repo.getLoginUser()?.ms_response?.user?.let { colorModel.loginUserID = it.id }
            signedIn.value = true
        }
        setContent {
            MaterialTheme {
                Column(Modifier.fillMaxSize()) {
                    // calendarModuleName is not set in this activity, so the title is the value
                    // ColorModel starts with.
                    Text(colorModel.calendarModuleName, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(16.dp))
                    if (signedIn.value) ShowCalendarUI(repo, colorModel, handler, viewModel)
                }
            }
        }
    }

    // Back from the details screen the list shows what changed there.
    override fun onRestart() {
        super.onRestart()
        // onRestart runs on any return from the stopped state, so the reload also follows a return
        // from another app.
        viewModel.refreshCalendar()
    }
}
