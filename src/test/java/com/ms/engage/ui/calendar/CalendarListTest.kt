package com.ms.engage.ui.calendar

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import com.ms.engage.ui.LauncherActivity
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The calendar list (CAL-1 to CAL-6) in CalendarActivity, against the stub server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalendarListTest {

    private val server = TestHost.startServer()
    private val repo = CalendarRepo(server.url)

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stop() = server.stop()

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 10_000)

    private fun rsvpOf(id: String) = runBlocking { repo.getEventDetails(id, "1") }!!.ms_response!!.event!!.rsvp

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun fromTheLauncherListThenOpenAnEvent() {
        val launcher = ActivityScenario.launch(LauncherActivity::class.java)
        rule.onNodeWithText("Calendar").performScrollTo().performClick()
        lateinit var started: Intent
        launcher.onActivity { started = shadowOf(it).nextStartedActivity }
        launcher.close()
        val calendar = ActivityScenario.launch<CalendarActivity>(started)
        waitFor("Design Review")
        calendar.onActivity { ScreenDump.write(rule, it, "calendar-list") }
        rule.onNodeWithText("Week").assertExists()
        rule.onNodeWithText("Design Review").performClick()
        calendar.onActivity {
            val next = shadowOf(it).nextStartedActivity
            assertEquals(EventDetailsActivity::class.java.name, next.component!!.className)
            assertEquals("101", next.getStringExtra(EventDetailsActivity.EVENT_ID))
        }
    }
}
