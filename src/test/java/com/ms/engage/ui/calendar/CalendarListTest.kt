/*
 * Drives the calendar list screen under Robolectric against a stub server started for each test,
 * and checks what the list shows and what its cards do. Each test seeds or reroutes the stub,
 * opens CalendarActivity through open() or the launcher, and acts on Compose nodes found by their
 * text. It then checks the result on screen, in the activity's CalenderViewModel, or by reading
 * the stub back through a CalendarRepo pointed at the same URL. Every scenario launched is kept in
 * scenarios so that the @After step can close it. Dates are worked in UTC, both for the JVM
 * default zone and for today.
 */
package com.ms.engage.ui.calendar

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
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
import com.ms.masharemodule.model.SetEditReminderModel
import com.ms.masharemodule.model.SetEditReminderRequest
import com.ms.masharemodule.model.SetReminderRequestData
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.ms.engage.waitForText
import stubserver.StubServer
import stubserver.reminders

/** The calendar list (CAL-1 to CAL-6) in CalendarActivity, against the stub server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalendarListTest {

    /**
     * This init block comes before the property initializers below, so it runs first and the
     * default zone is already UTC before the stub starts or any screen formats a date.
     */
    init {
        // The stub keeps a reminder's own date and time in UTC, as the list is read here.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
    }

    /**
     * There is one stub per test instance, and repo talks to the same URL. Seeds written here
     * therefore show up on screen, and what the screen changes can be read back here.
     */
    private val server = TestHost.startServer()
    private val repo = CalendarRepo(server.url)

    @get:Rule
    val rule = createEmptyComposeRule()

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @After
    fun stop() {
        // Only scenarios added to this list get closed here, which covers those from open() and
        // from the launcher path. The stub is stopped after all of them are closed.
        scenarios.forEach { it.close() }
        server.stop()
    }


    /**
     * Reads an event's current RSVP code straight from the stub. Each !! throws and fails the test
     * if the reply, its ms_response or its event is missing. The result is null when the event
     * holds no answer.
     */
    private fun rsvpOf(id: String) = runBlocking { repo.getEventDetails(id, "1") }!!.ms_response!!.event!!.rsvp

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun fromTheLauncherListThenOpenAnEvent() {
        // Only this test enters through the launcher and fixes a screen size, because it writes
        // the calendar-list picture.
        val launcher = ActivityScenario.launch(LauncherActivity::class.java)
        rule.onNodeWithText("Calendar").performScrollTo().performClick()
        // Robolectric records the intent fired by the launcher's Calendar entry instead of
        // starting it. The intent is taken from the shadow and launched by hand below, so any
        // extras the launcher put on it reach CalendarActivity.
        lateinit var started: Intent
        launcher.onActivity { started = shadowOf(it).nextStartedActivity }
        launcher.close()
        val calendar = ActivityScenario.launch<CalendarActivity>(started).also { scenarios.add(it) }
        rule.waitForText("Design Review")
        calendar.onActivity { ScreenDump.write(rule, it, "calendar-list") }
        rule.onNodeWithText("Week").assertExists()
        rule.onNodeWithText("Design Review").performClick()
        // Tapping a card also only records an intent. The check reads it back: it must target
        // EventDetailsActivity and carry Design Review's id, 101, under EVENT_ID.
        calendar.onActivity {
            val next = shadowOf(it).nextStartedActivity
            assertEquals(EventDetailsActivity::class.java.name, next.component!!.className)
            assertEquals("101", next.getStringExtra(EventDetailsActivity.EVENT_ID))
        }
    }

    /**
     * Launches CalendarActivity with no extras and registers it for closing. It then blocks until
     * the given title, Design Review by default, is on screen, so the first page has loaded before
     * the caller acts.
     */
    private fun open(first: String = "Design Review"): ActivityScenario<CalendarActivity> =
        ActivityScenario.launch<CalendarActivity>(CalendarActivity::class.java).also { scenarios.add(it); rule.waitForText(first) }

    /**
     * ViewModelProvider keyed on the activity returns the CalenderViewModel held in that
     * activity's ViewModelStore, creating one there if none exists. onActivity runs its block on
     * the main thread and returns only after it finishes, so viewModel is set before it is
     * returned.
     */
    private fun viewModel(scenario: ActivityScenario<CalendarActivity>): CalenderViewModel {
        lateinit var viewModel: CalenderViewModel
        scenario.onActivity { viewModel = ViewModelProvider(it)[CalenderViewModel::class.java] }
        return viewModel
    }

    @Test
    fun rsvpFromACard() {
        open()
        // The first card is Team Lunch's or Design Review's, whichever starts first: Design Review.
        rule.onAllNodesWithText("RSVP")[0].performClick()
        rule.onNodeWithText("Not Attending").performClick()
        rule.onNodeWithText("Confirm").performClick()
        // Polls the stub for up to 10 seconds, letting Compose settle before each read, until
        // event 101's RSVP is N, the code this test expects for Not Attending.
        rule.waitUntil(10_000) { rule.waitForIdle(); rsvpOf("101") == "N" }
        rule.waitForText("Not Attending")
        // Event 103 is also on the list, and its RSVP staying null shows that only the tapped
        // card's event was answered.
        assertNull(rsvpOf("103"))
    }

    @Test
    fun rsvpWhenTheServerLeavesOutTheOnBehalfFlagAndTheMessage() {
        // Keeps the stub's own list handler so the new route can still build its reply from it.
        // The !! fails at once if no such route is registered.
        val list = server.handler("GET", "/api/v2/calendar/list")!!
        server.route("GET", "/api/v2/calendar/list") { call ->
            list(call).let { StubServer.Reply(it.status, it.body.replace(Regex(",\"is_rsvp_on_behalf_of_enabled\":\\w+"), "")) }
        }
        // The RSVP reply is a bare success that carries no message text.
        server.route("POST", "/api/v2/calendar/events/101/rsvp") { StubServer.Reply(200, "{\"ms_response\":{\"success\":{}}}") }
        open()
        rule.onAllNodesWithText("RSVP")[0].performClick()
        // The Comment field being present shows that the RSVP popup opened.
        rule.onNodeWithText("Comment").assertExists()
        rule.onNodeWithText("Confirm").performClick()
        rule.waitForIdle()
        // Without a message the answer isn't taken as done: the popup stays.
        rule.onNodeWithText("Confirm").assertExists()
    }

    @Test
    fun deleteAReminderFromItsCard() {
        runBlocking {
            // Seeds a reminder on event 103, set 15 minutes before it, so its card loads with a
            // reminder row.
            repo.setReminderEvent("", SetEditReminderModel(SetEditReminderRequest(SetReminderRequestData(
                source = "event", source_id = "103", status = "new", title = "Team Lunch", remind_date_type = "relative",
                remind_occurrence_type = "minute", remind_occurrence_type_interval = "15"
            ))))
        }
        open()
        // The first node with a scroll action is taken as the list, and it is scrolled until a
        // node whose text contains Reminder is composed.
        rule.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Reminder", substring = true))
        rule.onNodeWithText("Delete").performClick()
        // Once the confirm dialog is open, two Delete nodes exist, and the test relies on the
        // dialog's button being the last match.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        // The row must leave the screen, and the stub must then report no reminder_id for event
        // 103.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Reminder", substring = true).fetchSemanticsNodes().isEmpty() }
        assertNull(runBlocking { repo.getEventDetails("103", "1") }!!.ms_response!!.event!!.reminder_id)
    }

    @Test
    fun scrollToTheEndLoadsTheNextWeeks() {
        val viewModel = viewModel(open())
        // Looks in the view model's loaded items rather than on screen, so the test tells an event
        // being loaded apart from it being shown.
        fun loaded(title: String) = viewModel.calendarItems.value.any { it.title_for_device == title }
        // The first page holds two weeks; the third week's events come when its last card is reached.
        assertEquals(false, loaded("Mentoring Hour"))
        rule.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Security Training"))
        rule.waitUntil(10_000) { rule.waitForIdle(); loaded("Mentoring Hour") }
        // Once it is loaded, the new card must also be reachable by scrolling the list.
        rule.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Mentoring Hour"))
    }

    @Test
    fun pickAnEarlierDayThenTheListLoadsMore() {
        val scenario = open()
        val viewModel = viewModel(scenario)
        // firstEventDate holds an ISO date text, which LocalDate.parse reads.
        val shown = LocalDate.parse(viewModel.firstEventDate)
        // kotlinx DayOfWeek ordinals run from Monday 0 to Sunday 6, so (ordinal + 1) % 7 counts
        // days since Sunday, and weekStart is the Sunday on or before shown. For example, a
        // Wednesday (ordinal 2) goes back 3 days, and a Sunday (ordinal 6) stays put.
        val weekStart = shown.minus((shown.dayOfWeek.ordinal + 1) % 7, DateTimeUnit.DAY)
        // The test relies on two presses of < bringing the week that holds picked into view.
        // waitForIdle lets each page change settle.
        rule.onNodeWithText("<").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("<").performClick()
        rule.waitForIdle()
        // picked is the Sunday two weeks before weekStart. Its day-of-month text must match
        // exactly one node, or onNodeWithText fails.
        val picked = weekStart.minus(14, DateTimeUnit.DAY)
        rule.onNodeWithText(picked.dayOfMonth.toString()).performClick()
        // The picked day lies before the loaded range: the list starts over from it up to now, and as nothing
        // falls in it the list's end loads the next two weeks.
        rule.waitUntil(10_000) { rule.waitForIdle(); viewModel.firstEventDate == picked.toString() }
        // The end is pinned to shown plus 14 days: if shown is the 10th of a month, lastEventDate
        // must reach the 24th.
        rule.waitUntil(10_000) { rule.waitForIdle(); viewModel.lastEventDate == shown.plus(14, DateTimeUnit.DAY).toString() }
        rule.waitForText("Design Review")
    }

    /**
     * Today's date in UTC, which matches the default zone set above and the UTC zone given to
     * events made by event().
     */
    private val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC)

    /**
     * Creates a reminder on the stub and returns its ms_response. !! fails the test if the reply
     * or its ms_response is missing.
     */
    private fun reminder(data: SetReminderRequestData) =
        runBlocking { repo.setReminderEvent("", SetEditReminderModel(SetEditReminderRequest(data))) }!!.ms_response!!

    /** An event on the stub from [start] 10:00 to [end] 11:00 (UTC); its id. */
    private fun event(title: String, start: java.time.LocalDate, end: java.time.LocalDate, weekly: Boolean = false): String {
        // Event creation takes day-first dates, while the reminder dates and card texts checked in
        // these tests are month-first.
        val day = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // repeat is the Boolean's text, true or false, and the weekly recurrence fields are sent
        // either way.
        val basic = com.ms.masharemodule.model.CreateEditEventBasic(
            title = title, category = "M", originaleventid = "1", time_zone_server = "UTC", repeat = weekly.toString(),
            recurrence_frequency = "week", repeat_every = "1", repeat_until = "never",
            select_time = com.ms.masharemodule.model.CreateEventSelectTime(
                start.format(day), com.ms.masharemodule.model.StartHour("10:00:00"),
                end.format(day), com.ms.masharemodule.model.EndHour("11:00:00")
            )
        )
        val model = com.ms.masharemodule.model.CreateEditEventModel(com.ms.masharemodule.model.CreateEditEventRequest(basic))
        return runBlocking { repo.createEvent("createevent", "", model) }!!.ms_response!!.event!!.id
    }

    /**
     * The substring match lets a short text such as Reminder find a longer label.
     */
    private fun scrollTo(text: String) = rule.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(text, substring = true))

    @Test
    fun ownReminderShowsOnItsDateAndItsCardDeletesIt() {
        // TemporalAdjusters.next is strictly after today, so on a Monday it gives the following
        // week's Monday.
        val monday = today.with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.MONDAY))
        reminder(SetReminderRequestData(
            source = "global", status = "new", title = "Water the plants", remind_date_type = "absolute_time",
            reminder_date = monday.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")), reminder_time = "08:00:00"
        ))
        val scenario = open()
        scrollTo("Water the plants")
        // Its card opens its sheet, which has no details to offer a reminder.
        rule.onNodeWithText("Water the plants").performClick()
        rule.waitForText("Close")
        rule.onNodeWithText("View Details").assertDoesNotExist()
        // The sheet shows its start as the card does: the user's date format and time.
        rule.onNodeWithText(monday.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 08:00 AM").assertExists()
        scenario.onActivity { ScreenDump.write(rule, it, "calendar-own-reminder") }
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Would you like to delete this reminder?")
        // This reminder does not recur, so the delete dialog must not offer the recurring choice.
        rule.onNodeWithText("This and all the recurring instances", substring = true).assertDoesNotExist()
        rule.onAllNodesWithText("Delete").onLast().performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Water the plants").fetchSemanticsNodes().isEmpty() }
        // The stub's reminder store must be empty once the card is gone.
        assertEquals(0, server.reminders.size)
    }

    @Test
    fun recurringReminderWarnsWhenDeleted() {
        // Makes a weekly event starting tomorrow, and the reminder below is tied to it through its
        // returned id in source_id.
        val id = event("Weekly sync", today.plusDays(1), today.plusDays(1), weekly = true)
        reminder(SetReminderRequestData(
            source = "event", source_id = id, status = "new", title = "Weekly sync", remind_date_type = "relative",
            remind_occurrence_type = "minute", remind_occurrence_type_interval = "15"
        ))
        // Waits for the new event's title rather than the seeded Design Review.
        open("Weekly sync")
        scrollTo("Reminder")
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Would you like to delete this reminder?")
        rule.onNodeWithText("This and all the recurring instances", substring = true).assertExists()
    }

    @Test
    fun aCardShowsItsEventsTwoDates() {
        event("Hack days", today.plusDays(1), today.plusDays(2))
        open("Hack days")
        scrollTo("Hack days")
        // Both dates are month-first, and the card must show them joined by " - " inside a longer
        // text.
        val dates = listOf(today.plusDays(1), today.plusDays(2)).map { it.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")) }
        rule.onNodeWithText("${dates[0]} - ${dates[1]}", substring = true).assertExists()
    }
}
