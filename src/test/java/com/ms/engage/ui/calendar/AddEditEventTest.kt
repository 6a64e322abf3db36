/*
 * Robolectric Compose UI tests that drive the add/edit event screen and its neighbouring
 * activities, then check what the stub server stored. Each test launches screens through
 * ActivityScenario and records them in `opened`, and the empty compose rule finds nodes in
 * whatever is on screen. Helpers scroll to fields, pick menu options, dates and times, and then
 * press Create. `create` compares the server's event ids before and after the save to find the one
 * new event, and `sent` reads single fields of the form the screen posted. The default time zone
 * is set to UTC before any field is initialised, so the screen's dates agree with the UTC dates
 * the tests compute. `@After` closes every recorded activity before stopping the server.
 */
package com.ms.engage.ui.calendar

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import com.ms.engage.ui.LauncherActivity
import com.ms.engage.waitForText
import com.ms.engage.waitForToast
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubEvent
import stubserver.events

/** The add/edit event screen (ADD-1 to ADD-9) in its host activity, against the stub server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
class AddEditEventTest {

    /**
     * Runs before the property initialisers below, because Kotlin runs them in declaration order;
     * the asserts expect UTC instants and a "time_zone_server" of "UTC".
     */
    init {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own server with its own
     * events; `stop` shuts it down.
     */
    private val server = TestHost.startServer()

    /**
     * The empty rule launches no activity itself; it only queries and waits on the Compose content
     * of the scenarios the tests start.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Every scenario a test launched through `open` or `follow`, kept so that `closeAll` can close
     * them.
     */
    private val opened = mutableListOf<ActivityScenario<*>>()

    @After
    fun stop() {
        // The activities are closed before the server stops.
        closeAll()
        server.stop()
    }

    /**
     * Both dates are computed once per test in UTC; `nextYear` is far enough ahead to pass the
     * screen's check that the start is after now.
     */
    private val tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1)
    private val nextYear = LocalDate.now(ZoneOffset.UTC).plusYears(1)

    /** Opens the screen for a new event, or to edit [eventId]; what the test opened before is closed. */
    private fun open(eventId: String? = null): ActivityScenario<AddEditEventActivity> {
        // Only one add/edit screen stays open at a time, so text and tag lookups match nodes from
        // a single form.
        closeAll()
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddEditEventActivity::class.java)
        // Without the extra the screen creates a new event; with it the screen edits that id.
        eventId?.let { intent.putExtra(AddEditEventActivity.EVENT_ID, it) }
        // Waiting for "Title" ensures the form is composed before a caller types into it.
        return ActivityScenario.launch<AddEditEventActivity>(intent).also { opened += it; rule.waitForText("Title") }
    }

    private fun closeAll() {
        opened.forEach { it.close() }
        opened.clear()
    }

    /**
     * Whatever scenario the shared `follow` returns is also recorded, so `closeAll` closes it.
     */
    private fun <A : android.app.Activity, B : android.app.Activity> follow(scenario: ActivityScenario<A>): ActivityScenario<B> =
        com.ms.engage.follow<A, B>(scenario).also { opened += it }


    /**
     * Fails with an error if the tag matches no node or more than one.
     */
    private fun field(tag: String) = rule.onNode(hasTestTag(tag))

    private fun click(text: String) {
        // The form scrolls, so the node is brought on screen before the click; waiting for idle
        // lets recomposition settle before the next lookup.
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** Switches to the event type tab [name]. */
    private fun tab(name: String) = click(name)

    /** Picks [option] from the menu that the field showing [shown] opens ([index] among several such fields). */
    private fun choose(shown: String, option: String, index: Int = 0) {
        // The index picks among several nodes with the same text; for example, the weekly test
        // passes 1 to open the second field showing "1".
        rule.onAllNodes(hasText(shown))[index].performScrollTo().performClick()
        rule.waitForIdle()
        rule.waitForText(option)
        // Requires exactly one node with the option's text once the menu is open.
        rule.onNodeWithText(option).performClick()
        rule.waitForIdle()
    }

    /** Picks [date] on the start date's wheels; the end date follows it. */
    private fun startOn(date: LocalDate) {
        // A new form shows today's UTC date as MM/dd/yyyy; the first match is taken because the
        // end date shows the same text.
        val today = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        rule.onAllNodes(hasText(today))[0].performScrollTo().performClick()
        rule.waitForText("Start Date")
        // This code expects the three wheels in the order day, month, year. Each index is
        // zero-based, so March scrolls the month wheel to 2, the 15th scrolls the day wheel to 14,
        // and the year wheel's index is the year minus 1922.
        val wheels = rule.onAllNodes(hasScrollToIndexAction())
        wheels[2].performScrollToIndex(date.year - 1922)
        wheels[1].performScrollToIndex(date.monthValue - 1)
        wheels[0].performScrollToIndex(date.dayOfMonth - 1)
        rule.waitForIdle()
        rule.onNodeWithText("Done").performClick()
        // Seeing the new date confirms that the picker closed and that the value was applied.
        rule.waitForText(date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
    }

    /** Picks [time] in the time selector tagged [tag]. */
    private fun time(tag: String, time: String) {
        // Opening the selector must leave exactly one node that can scroll to a child; the list is
        // scrolled until the wanted time exists, and then it is clicked.
        field(tag).performScrollTo().performClick()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(time))
        rule.onNodeWithText(time).performClick()
        rule.waitForIdle()
    }

    /** A new event of the type [tab] (the first, a meeting, when null) titled [title], next year, with [link] when given. */
    private fun startEvent(title: String, tab: String? = null, link: String? = null) {
        // Opens a fresh screen, so nothing typed by an earlier call carries over.
        open()
        // With no tab the screen stays on its first tab; the start time is left as it is.
        tab?.let { tab(it) }
        field("eventTitle").performTextInput(title)
        startOn(nextYear)
        link?.let { field("meetingLink").performTextInput(it) }
    }

    private fun pickTeams(vararg names: String) {
        // Teams are toggled by name in the dialog; calling with no names throws on `names.last()`.
        click("Select team")
        rule.waitForText("Select teams")
        names.forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithText("Done").performClick()
        // Seeing the last name on the form shows that the dialog closed and the selection was
        // applied.
        rule.waitForText(names.last())
    }

    private fun create(message: String = "Event Created Successfully"): StubEvent {
        // The ids known before the save let the new event be told apart from the events already
        // stored.
        val before = server.events.keys.toSet()
        // Toasts recorded so far are cleared so that the wait can only match a toast shown by this
        // save.
        org.robolectric.shadows.ShadowToast.reset()
        click("Create")
        rule.waitForToast(message)
        // Throws unless the save added exactly one event.
        return server.events.values.single { it.id !in before }
    }

    /**
     * The form value's text is taken with its surrounding quotes stripped, so a string field
     * stored as "\"week\"" reads as week; an absent field gives null, and a missing form throws.
     */
    private fun StubEvent.sent(name: String) = form!![name]?.toString()?.trim('"')

    @Test
    fun fromTheLauncherCreateAMeetingTheListAndDetailsShow() {
        val launcher = ActivityScenario.launch(LauncherActivity::class.java)
        rule.onNodeWithText("New event").performScrollTo().performClick()
        // The add screen is reached from the launcher's "New event" button; the launcher is closed
        // once the new screen is held.
        val scenario = follow<LauncherActivity, AddEditEventActivity>(launcher)
        launcher.close()
        rule.waitForText("Where event?")
        field("eventTitle").performTextInput("Roadmap review")
        startOn(tomorrow)
        time("startTime", "10:00 AM")
        time("endTime", "11:00 AM")
        // Choosing "Hybrid" is sent as online_option "both", as asserted below.
        choose("Online", "Hybrid")
        field("meetingLink").performTextInput("https://meet.example/roadmap")
        field("eventLocation").performTextInput("Room 2A")
        click("Event color")
        // The colour swatch is found by its hex content description, and that hex is sent as
        // template_id.
        rule.onNode(androidx.compose.ui.test.hasContentDescription("#2E9E5B")).performClick()
        field("agenda").performTextInput("Next quarter's goals & risks")
        scenario.onActivity { ScreenDump.write(rule, it, "addevent-new") }
        val event = create()
        // A successful create finishes the activity.
        scenario.onActivity { assertTrue(it.isFinishing) }
        assertEquals("Roadmap review", event.title)
        assertEquals(tomorrow.atTime(10, 0).toInstant(ZoneOffset.UTC), event.start)
        assertEquals(tomorrow.atTime(11, 0).toInstant(ZoneOffset.UTC), event.end)
        assertEquals("https://meet.example/roadmap" to "Room 2A", event.meetingLink to event.location)
        assertEquals("both" to "UTC", event.sent("online_option") to event.sent("time_zone_server"))
        assertEquals("#2E9E5B", event.sent("template_id"))
        // The agenda is sent as HTML, so the description starts with a paragraph tag.
        assertTrue(event.description, event.description.startsWith("<p>Next quarter"))
        // The calendar's list and the event's details show it.
        closeAll()
        // `use` closes each scenario after its checks, so the list and the details screen are
        // never open together.
        ActivityScenario.launch(CalendarActivity::class.java).use {
            rule.waitForText("Roadmap review")
        }
        ActivityScenario.launch<EventDetailsActivity>(
            Intent(ApplicationProvider.getApplicationContext(), EventDetailsActivity::class.java)
                .putExtra(EventDetailsActivity.EVENT_ID, event.id)
        ).use {
            rule.waitForText("Room 2A")
            rule.onNodeWithText("Roadmap review").assertExists()
            // The agenda, as the description and in its own row, is drawn from its HTML.
            assertEquals(2, rule.onAllNodesWithText("Next quarter's goals & risks").fetchSemanticsNodes().size)
            rule.onNodeWithText("<p>", substring = true).assertDoesNotExist()
        }
    }

    @Test
    fun tabsChangeTheFields() {
        open()
        // A meeting is online with a typed link, invites teams or by e-mail, and books a space and a resource.
        listOf("Online", "Custom", "Where", "Resource", "More Options").forEach { rule.onNodeWithText(it).assertExists() }
        // A meeting shows the online option, the "Where event?" field and resources; an
        // appointment swaps "Where event?" for a plain location field.
        tab("Appointment")
        rule.onNodeWithText("Where event?").assertDoesNotExist()
        rule.onNodeWithText("Location").assertExists()
        tab("Company Event")
        rule.waitForText("RSVP Settings")
        tab("Store Visit")
        rule.waitForText("Location group")
        // A store visit asks for a location group and drops the company event's RSVP settings.
        rule.onNodeWithText("RSVP Settings").assertDoesNotExist()
    }

    @Test
    fun eachRefusalCreatesNothing() {
        // The count taken before any attempt must be unchanged at the end, after every refused
        // save.
        val count = server.events.size
        open()
        click("Create")
        rule.waitForToast("Event title should not be empty")
        field("eventTitle").performTextInput("Stand-up")
        // 12:00 AM today is already past, so only the start-time check can fail at this step.
        time("startTime", "12:00 AM")
        click("Create")
        rule.waitForToast("Start date/time should be greater than today's date/time")
        startOn(nextYear)
        time("startTime", "10:00 AM")
        // An end at 09:00 before a 10:00 start trips the end-after-start check.
        time("endTime", "09:00 AM")
        click("Create")
        rule.waitForToast("End date/time should be greater than Start's date/time")
        time("endTime", "11:00 AM")
        click("Create")
        rule.waitForToast("Meeting link missing")
        // The title and times entered so far remain as tabs change, so each tab's own requirement
        // is the one that refuses next.
        tab("Team Event")
        click("Create")
        rule.waitForToast("Please select team")
        tab("Store Visit")
        click("Create")
        rule.waitForToast("Please select location")
        tab("Workshop")
        click("Create")
        rule.waitForToast("Please invite members to event.")
        tab("Training")
        pickTeams("Design Guild")
        rule.onNode(hasTestTag("switch:RSVP limit")).performScrollTo().performClick()
        click("Create")
        rule.waitForToast("Please specify RSVP limit value when RSVP limit is enabled")
        // A limit of zero counts as entered but not valid, which gives a different message from an
        // empty field.
        field("rsvpLimit").performTextInput("0")
        click("Create")
        rule.waitForToast("Please specify a valid non-zero RSVP limit value")
        assertEquals(count, server.events.size)
    }

    @Test
    fun editAnEventFromItsDetails() {
        startEvent("Budget sync", link = "https://meet.example/budget")
        val created = create()
        closeAll()
        val details = ActivityScenario.launch<EventDetailsActivity>(
            Intent(ApplicationProvider.getApplicationContext(), EventDetailsActivity::class.java)
                .putExtra(EventDetailsActivity.EVENT_ID, created.id)
        )
        // The details load from the server, so the test waits up to twenty seconds for the "More"
        // menu before opening it.
        rule.waitUntil(20_000) {
            rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("More")).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNode(androidx.compose.ui.test.hasContentDescription("More")).performClick()
        rule.onNodeWithText("Edit Event").performClick()
        val scenario = follow<EventDetailsActivity, AddEditEventActivity>(details)
        rule.waitForText("Edit Event")
        // The title field is filled from the saved event after the screen opens, so the test waits
        // until the field holds the old title.
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("eventTitle") and hasText("Budget sync")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("https://meet.example/budget")).assertExists()
        // Both the start date and the end date show next year's date, giving two nodes.
        assertEquals(2, rule.onAllNodes(hasText(nextYear.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))).fetchSemanticsNodes().size)
        field("eventTitle").performTextReplacement("Budget sync, Q3")
        click("Update")
        rule.waitForToast("Event updated successfully")
        scenario.onActivity { assertTrue(it.isFinishing) }
        assertEquals("Budget sync, Q3", server.events[created.id]!!.title)
        // Changing the title leaves the saved start as it was.
        assertEquals(created.start, server.events[created.id]!!.start)
        details.close()
    }

    @Test
    fun teamsMeetingLinkAfterSignIn() {
        val scenario = open()
        field("eventTitle").performTextInput("Vendor call")
        startOn(nextYear)
        choose("Custom", "Microsoft Team Meeting")
        rule.waitForText("Sign in to your Microsoft account to create the meeting link.")
        click("Sign in")
        // The provider's page opens outside the app; signing in there connects the account.
        lateinit var page: Intent
        // Robolectric records the intent that "Sign in" started instead of opening another app;
        // this reads it.
        scenario.onActivity { page = shadowOf(it).nextStartedActivity }
        assertTrue(page.dataString!!.startsWith(server.url + "/oauth2/widget_init"))
        // Fetching the page performs the request the browser would make, and by the comment above
        // that connects the account on the stub server.
        URL(page.dataString).readText()
        // The activity goes back to CREATED and then to RESUMED, the cycle of a user returning
        // from the browser, after which the meeting link should appear on the form.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForText("https://teams.example/meet/1")
        val event = create()
        assertEquals("https://teams.example/meet/1", event.meetingLink)
        // The chat data is posted as a JSON object, not as a string, so it is read with
        // jsonObject.
        val chat = event.form!!["event_chat_data"]!!.jsonObject
        assertEquals("microsoft", chat["meeting_type"]!!.jsonPrimitive.content)
    }

    @Test
    fun weeklyRecurrenceOnTuesdayAndThursdayEndingAfterFourTimes() {
        open()
        field("eventTitle").performTextInput("Yoga")
        startOn(tomorrow)
        field("meetingLink").performTextInput("https://meet.example/yoga")
        rule.onNode(hasTestTag("switch:Repeat")).performScrollTo().performClick()
        // Turning on Repeat starts with a daily rule.
        rule.onNode(hasTestTag("recurrenceSummary") and hasText("Daily")).assertExists()
        choose("day", "week")
        // The start's weekday name in title case, so TUESDAY becomes "Tuesday", matching the
        // summary's wording.
        val startDay = tomorrow.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() }
        rule.onNode(hasTestTag("recurrenceSummary") and hasText("Weekly On $startDay")).assertExists()
        // Tuesday and Thursday are added, then the start's own day is taken off unless it is one of them.
        listOf("Tue", "Thu").filter { !startDay.startsWith(it) }.forEach { click(it) }
        // For example, when tomorrow is Monday the test clicks Tue, Thu and then Mon, leaving
        // Tuesday and Thursday; when tomorrow is Tuesday only Thu is clicked.
        if (startDay != "Tuesday" && startDay != "Thursday") click(startDay.take(3))
        click("After")
        // Index 1 selects the second field showing "1", and its value is set to 4.
        choose("1", "4", 1)
        // The summary's text is read from its semantics and joined into one string.
        val summary = rule.onNode(hasTestTag("recurrenceSummary")).fetchSemanticsNode().config
            .getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.joinToString()
        assertTrue(summary, summary.startsWith("Weekly on ") && summary.endsWith(", 4 times"))
        // A summary such as "Weekly on Tuesday, Thursday, 4 times" splits on commas into three
        // parts: the two days and the count.
        assertTrue(summary, "Tuesday" in summary && "Thursday" in summary && summary.split(",").size == 3)
        opened.last().onActivity { ScreenDump.write(rule, it, "addevent-recurrence") }
        val event = create()
        assertEquals("true" to "week", event.sent("repeat") to event.sent("recurrence_frequency"))
        assertEquals("after" to "4", event.sent("repeat_until") to event.sent("untills_hidden"))
        val weekDays = event.sent("weekDays")
        // The days arrive as a list string with escaped quotes; the brackets, backslashes and
        // quotes are stripped so that only the lowercase day names are compared.
        assertEquals(setOf("tuesday", "thursday"), weekDays!!.trim('[', ']').split(", ").map { it.trim('\\', '"') }.toSet())
        // Edited, the form shows the rule as saved and the update keeps its days.
        open(event.id)
        // The edit form rebuilds the same summary text from the saved rule.
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("recurrenceSummary") and hasText(summary)).fetchSemanticsNodes().isNotEmpty() }
        click("Update")
        rule.waitForToast("Event updated successfully")
        assertEquals(weekDays, event.sent("weekDays"))
        opened.last().onActivity { ScreenDump.write(rule, it, "addevent-recurrence-edit") }
    }

    @Test
    fun dailyRecurrenceEndingOnADateKeepsItsEndWhenEdited() {
        startEvent("Stand-up", link = "https://meet.example/standup")
        rule.onNode(hasTestTag("switch:Repeat")).performScrollTo().performClick()
        // "On" ends the recurrence on a date, and the form posts that date as end_recurrence_on.
        click("On")
        val event = create()
        val end = event.sent("end_recurrence_on")!!
        // The saved date is ISO yyyy-MM-dd and the summary shows it as MM/dd/yyyy, so it is parsed
        // and reformatted before the comparison.
        val until = "Daily, until " + LocalDate.parse(end).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        open(event.id)
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("recurrenceSummary") and hasText(until)).fetchSemanticsNodes().isNotEmpty() }
        click("Update")
        rule.waitForToast("Event updated successfully")
        assertEquals(end, event.sent("end_recurrence_on"))
    }

    @Test
    fun secretTeamIsDroppedOnConfirmation() {
        startEvent("Offsite planning", tab = "Team Event", link = "https://meet.example/offsite")
        pickTeams("Mobile Team", "Leadership Circle")
        choose("More Options", "Invite specific members only")
        rule.waitForText("Select colleagues")
        rule.onNodeWithText("Taylor Kim").performClick()
        rule.onNodeWithText("Done").performClick()
        rule.waitForText("Taylor Kim")
        // Create is clicked directly instead of through `create`, because a confirmation about
        // secret teams comes up before any save.
        click("Create")
        rule.waitForText("Yes")
        rule.onNode(hasText("Secret teams", substring = true)).assertExists()
        opened.last().onActivity { ScreenDump.write(rule, it, "addevent-secretteam") }
        val before = server.events.keys.toSet()
        rule.onNodeWithText("Yes").performClick()
        rule.waitForToast("Event Created Successfully")
        val event = server.events.values.single { it.id !in before }
        // After confirming, only the first picked team is kept, both as the event's team and as
        // subscribed_to.
        assertEquals("7" to "Mobile Team", event.team)
        assertEquals("7", event.sent("subscribed_to"))
        // The users field is a one-item JSON array, so the brackets and quotes are stripped before
        // the comparison.
        assertEquals(listOf("5"), event.form!!["users"].toString().let { listOf(it.trim('[', ']').trim('"')) })
    }

    @Test
    fun emailsAreTagsThatCanBeRemoved() {
        startEvent("Client kickoff", link = "https://meet.example/kickoff")
        choose("More Options", "Invite via Email")
        // A trailing comma turns the typed address into a tag, and the IME action turns the second
        // address into a tag as well.
        field("inviteEmail").performTextInput("pat@example.com,")
        field("inviteEmail").performTextInput("lee@example.com")
        field("inviteEmail").performImeAction()
        rule.waitForText("lee@example.com")
        rule.onNodeWithText("pat@example.com").assertExists()
        // The first "×" belongs to the first tag, so clicking it removes the first address.
        rule.onAllNodes(hasText("×"))[0].performClick()
        rule.onNodeWithText("pat@example.com").assertDoesNotExist()
        val event = create()
        assertEquals("[\"lee@example.com\"]", event.form!!["emails"].toString())
    }

    @Test
    fun resourcesReachTheSavedEvent() {
        startEvent("Design critique", link = "https://meet.example/critique")
        // The second call again takes the first "Select", which relies on the field just chosen no
        // longer showing that text.
        choose("Select", "Room 4B")
        choose("Select", "Projector")
        val meeting = create()
        val detailsOf = meeting.form!!.toString()
        // The form is checked as serialised JSON text, so the substrings must match its exact key
        // order and spacing.
        assertTrue(detailsOf, "\"location_group\":[{\"id\":11,\"name\":\"Room 4B\"" in detailsOf)
        assertTrue(detailsOf, "\"resources\":[{\"id\":21" in detailsOf)
        startEvent("Store audit", tab = "Store Visit")
        choose("Select", "North Region")
        val visit = create()
        // A store visit's chosen location group is sent as subscribed_to.
        assertEquals("1", visit.sent("subscribed_to"))
        startEvent("Van for the fair", tab = "Resource Booking")
        click("Select")
        rule.waitForText("Delivery Van")
        // An out-of-service resource isn't offered.
        rule.onNodeWithText("Forklift").assertDoesNotExist()
        rule.onNodeWithText("Delivery Van").performClick()
        val booking = create()
        assertTrue("\"id\":32" in booking.form!!["resources"].toString())
    }

    @Test
    fun rsvpOptionsReachTheSavedEvent() {
        startEvent("All hands", tab = "Company Event", link = "https://meet.example/all-hands")
        choose("Anyone can RSVP", "RSVP by Invitation Only")
        // RSVP by invitation only is saved with privacy "C".
        assertEquals("C", create().privacy)
        startEvent("First aid", tab = "Training")
        pickTeams("Design Guild")
        rule.onNode(hasTestTag("switch:RSVP limit")).performScrollTo().performClick()
        field("rsvpLimit").performTextInput("25")
        // The typed limit is stored on the event as a number, not as text.
        assertEquals(25, create().rsvpLimit)
    }
}
