/*
 * Drives EventDetailsActivity under Robolectric against a stub server, opening it either by event
 * id or by following intents from the launcher. Actions go through the overflow menu via menu().
 * Results are checked on screen, as toasts, as intents that Robolectric recorded instead of
 * starting, or by reading the event back from the stub with event(). The stub is stopped after
 * each test.
 */
package com.ms.engage.ui.calendar

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import com.ms.engage.waitForToast
import com.ms.engage.ui.LauncherActivity
import com.ms.masharemodule.CalendarRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The event details screen (DET-1 to DET-6) in its host activity, against the stub server. Only the picture
 * takes a screen size: with one, Robolectric never idles a text field in a dialog (robolectric#8460).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventDetailsTest {

    private val server = TestHost.startServer()
    private val repo = CalendarRepo(server.url)

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stop() = server.stop()

    private fun open(eventId: String?): ActivityScenario<EventDetailsActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EventDetailsActivity::class.java)
        // With a null id, no EVENT_ID extra is put at all.
        if (eventId != null) intent.putExtra(EventDetailsActivity.EVENT_ID, eventId)
        return ActivityScenario.launch(intent)
    }

    /**
     * Waits up to 10 seconds for at least one node with the text, matched exactly unless substring
     * is set. Unlike onNodeWithText, a second match does not fail the wait.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntilAtLeastOneExists(hasText(text, substring), 10_000)

    /**
     * Opens the overflow found by its More content description, then taps the named entry. This
     * fails if that entry is not offered for the event.
     */
    private fun menu(action: String) {
        rule.onNode(hasContentDescription("More")).performClick()
        rule.onNodeWithText(action).performClick()
    }


    /**
     * Returns the whole reply, so tests can check either ms_response or ms_errors. The !! fails
     * only when there is no reply at all.
     */
    private fun event(id: String) = runBlocking { repo.getEventDetails(id, "1") }!!

    /** Starts the activity [scenario] asked for last, as the system would, and closes [scenario]. */
    private fun <A : android.app.Activity> follow(scenario: ActivityScenario<A>): ActivityScenario<EventDetailsActivity> {
        // Reads the recorded intent from the shadow, closes the old scenario, then launches
        // whatever class that intent names.
        lateinit var started: Intent
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        scenario.close()
        return ActivityScenario.launch(started)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun fromTheLauncherOpenAnEvent() {
        val launcher = ActivityScenario.launch(LauncherActivity::class.java)
        rule.onNodeWithText("Event details").performScrollTo().performClick()
        val list = follow(launcher)
        waitFor("Company Town Hall")
        rule.onNodeWithText("Design Review").performClick()
        val details = follow(list)
        waitFor("Organizer")
        // These are the seeded fields of event 101, and png matches an attachment's text.
        listOf("Design Review", "Room 4B", "Priya Shah", "Join Event", "You have not RSVP'ed", "png").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        rule.onNodeWithText("new checkout", substring = true).assertExists()
        details.onActivity { ScreenDump.write(rule, it, "event-details") }
    }

    @Test
    fun failedLoadShowsItsMessage() {
        // Id 999 is not in the stub, so the load fails and its message is shown.
        open("999")
        waitFor("This event is not available.")
    }

    @Test
    fun rsvpYesWithCommentThenMaybe() {
        open("101")
        waitFor("Design Review")
        menu("RSVP Now")
        rule.onNodeWithText("Attending").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("See you there")
        rule.onNodeWithText("Submit").performClick()
        rule.waitForToast("Your RSVP has been updated.")
        waitFor("You are attending")
        waitFor("You")
        // The second answer goes through the Join Event button rather than the menu.
        rule.onNodeWithText("Join Event").performClick()
        rule.onNodeWithText("Maybe Attending").performClick()
        rule.onNodeWithText("Submit").performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); event("101").ms_response?.event?.rsvp == "M" }
        waitFor("You are maybe attending")
    }

    @Test
    fun rsvpOnBehalfOfTwoUsers() {
        open("101")
        waitFor("Design Review")
        menu("RSVP On Behalf Of")
        // Submit stays disabled until at least one user is picked.
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        pick("Sa", "Sam Lee")
        // The fragment is lowercase while the name is not, so this relies on the lookup ignoring
        // case.
        pick("tay", "Taylor Kim")
        rule.onNodeWithText("Submit").performClick()
        rule.waitForToast("RSVP sent on behalf of Sam Lee, Taylor Kim.")
        val attending = event("101").ms_response?.attending_users.orEmpty().map { it.name }
        // The attendees come back in the order they were picked.
        assertEquals(listOf("Sam Lee", "Taylor Kim"), attending)
        // Answering for others leaves the user's own status unset.
        waitFor("You have not RSVP'ed")
    }

    private fun pick(typed: String, name: String) {
        // The field is found by its Type a name text. Replacing the text rather than appending it
        // keeps the second fragment from joining the first.
        rule.onNode(hasSetTextAction() and hasText("Type a name")).performTextReplacement(typed)
        waitFor(name)
        rule.onNodeWithText(name).performClick()
    }

    @Test
    fun cancelEventWithReason() {
        val scenario = open("103")
        waitFor("Team Lunch")
        menu("Cancel Event")
        rule.onNode(hasSetTextAction()).performTextInput("Venue closed")
        rule.onNodeWithText("Confirm").performClick()
        rule.waitForToast("Event cancelled successfully.")
        // The activity finishes after the toast, and the stub then treats event 103 as
        // unavailable.
        scenario.onActivity { assertTrue(it.isFinishing) }
        assertEquals("This event is not available.", event("103").ms_errors?.error?.message)
    }

    @Test
    fun sendJoinRequest() {
        val scenario = open("102")
        waitFor("Company Town Hall")
        menu("Send Join Request")
        rule.onNodeWithText("Send").performClick()
        rule.waitForToast("Your request to join has been sent.")
        scenario.onActivity { assertTrue(it.isFinishing) }
        // The stub marks event 102 as queued once the request is sent.
        assertTrue(event("102").ms_response!!.event!!.is_queued)
    }

    @Test
    fun linkAndOrganizerOpen() {
        val scenario = open("101")
        waitFor("Design Review")
        rule.onNodeWithText("Priya Shah").performClick()
        // The Link row is tapped by the visibility text it shows.
        rule.onNodeWithText("Specific Set of Users (Visible to invitees)").performClick()
        scenario.onActivity {
            val shadow = shadowOf(it)
            // The latest start comes first.
            assertEquals("https://meet.example/design-review", shadow.nextStartedActivity.dataString)
            // The organizer opens the user's page at the stub's own URL.
            assertEquals("${server.url}/users/2", shadow.nextStartedActivity.dataString)
        }
    }

    @Test
    fun blankLinkOpensNothing() {
        val scenario = open("102")
        waitFor("Company Town Hall")
        // The Link row shows the visibility; without a meeting link a tap opens nothing.
        rule.onNodeWithText("Link").performClick()
        scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
    }
}
