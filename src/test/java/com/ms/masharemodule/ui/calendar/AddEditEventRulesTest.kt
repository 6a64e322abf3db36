/*
 * Tests the calendar's add/edit rules as plain functions with no screen: the recurrence summary
 * text, the monthly choices derived from a start date, and submitCreateEvent run against a stub
 * server through a CalenderViewModel. One ColorModel supplies the server version, date format and
 * zone to every call. Once the view model is built, it also carries the toast and close callbacks
 * that the tests record. A save's outcome is read in two places: the event the stub server stored,
 * and which callback fired.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.mutableStateOf
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.WeekDayModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubserver.StubServer
import stubserver.events

/** The add/edit screen's rules under its form: the recurrence summary, the monthly options, what a save sends and how its reply is read. */
class AddEditEventRulesTest {

    /**
     * Property initializers run in declaration order for each test instance; this object is later
     * mutated by the view model's setup and by the edit test.
     */
    private val colorUtil = ColorModel().apply {
        mangoapps_version = "18.0"
        dateformat = "MM/DD/YYYY"
        timeZone = "UTC"
    }
    /**
     * Each day carries its lowercase name in quotes as keyValue, the same form the chosen days are
     * passed in.
     */
    private val week = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
        .map { WeekDayModel(title = it, keyValue = "\"${it.lowercase()}\"") }

    private fun summary(
        end: String, interval: String, type: String, days: List<String> = emptyList(), after: String = "1",
        until: String = "2031-06-30", monthly: String = "", start: String = "2031-03-11"
    ): String {
        // Starts from a marker text, so a call that changes nothing can be told apart from one
        // that writes a summary.
        val text = mutableStateOf("unchanged")
        // start is passed for both date arguments the function takes.
        updateReminderSummaryText(text, end, interval, type, week, days, after, until, monthly, start, start, colorUtil)
        return text.value
    }

    @Test
    fun recurrenceSummaryFollowsEveryChoice() {
        assertEquals("Daily", summary("Never", "1", "day"))
        assertEquals("Weekly On Tuesday, Thursday", summary("Never", "1", "week", listOf("\"tuesday\"", "\"thursday\"")))
        assertEquals("Every 2 weeks on Friday", summary("Never", "2", "weeks", listOf("\"friday\"")))
        assertEquals("Monthly On day 11", summary("Never", "1", "month", monthly = "Monthly on day 11"))
        assertEquals("Monthly on the second  Tuesday", summary("Never", "1", "month", monthly = "Monthly on the second  Tuesday"))
        assertEquals("Yearly On March 11", summary("Never", "1", "year"))
        // The "On" end appends the until date in the MM/DD/YYYY form the ColorModel sets.
        assertEquals("Daily, until 06/30/2031", summary("On", "1", "day"))
        assertEquals("Yearly on March 11, until 06/30/2031", summary("On", "1", "year"))
        assertEquals("Every 3 days, until 06/30/2031", summary("On", "3", "days"))
        // A yearly rule ending "After" a count of 1 reads "Annually on" and shows no count, while
        // the weekly case below shows its count of 4.
        assertEquals("Annually on March 11", summary("After", "1", "year"))
        assertEquals("Weekly on Tuesday, Thursday, 4 times", summary("After", "1", "week", listOf("\"tuesday\"", "\"thursday\""), "4"))
        assertEquals("Every 2 months on day 11, 5 times", summary("After", "2", "months", after = "5", monthly = "Monthly on day 11"))
        // A singular type with an interval above one, or an unknown end, leaves the text as it was.
        assertEquals("unchanged", summary("Never", "2", "day"))
        assertEquals("unchanged", summary("Later", "1", "day"))
    }

    @Test
    fun monthlyOptionsFollowTheStartDatesPlaceInItsMonth() {
        // The function fills both states: every option for the date, and the first option as the
        // selection.
        val options = mutableStateOf(listOf<String>())
        val selected = mutableStateOf("")
        // 2031-03-11 is the second Tuesday of March.
        setMonthlyOccuranceDataBasedOnDate("2031-03-11", options, selected)
        assertEquals(listOf("Monthly on day 11", "Monthly on the second  Tuesday"), options.value)
        assertEquals("Monthly on day 11", selected.value)
        // 2031-03-25 is the fourth and last Tuesday: "last" is offered too.
        setMonthlyOccuranceDataBasedOnDate("2031-03-25", options, selected)
        // The ordinal wording keeps its double space and capital exactly as the function produces
        // them.
        assertEquals(listOf("Monthly on day 25", "Monthly on the Fourth  Tuesday", "Monthly on last Tuesday"), options.value)
        // 2031-03-31 is the fifth Monday, which only "last" describes.
        setMonthlyOccuranceDataBasedOnDate("2031-03-31", options, selected)
        assertEquals(listOf("Monthly on day 31", "Monthly on last Monday"), options.value)
    }

    /**
     * Declared before viewModel because the view model's repo reads server.url when it is built.
     */
    private val server = StubServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Filled by the ColorModel callbacks the view model is given, so a test can see which way a
     * save ended.
     */
    private val toasts = mutableListOf<String>()
    private val closedWith = mutableListOf<String>()
    private val viewModel = CalenderViewModel().also { vm ->
        vm.repo = CalendarRepo(server.url)
        vm.colorUtil = colorUtil.apply {
            showToastMessage = { toasts += it }
            closeAddEditScreen = { closedWith += it }
        }
    }

    /**
     * Sends a fixed event built around the given choices; a non-null limit also switches the RSVP
     * limit on. runBlocking makes the call finish before save returns, so the assertions that
     * follow see its results.
     */
    private fun save(
        type: CustomEventSettingItemModel, title: String = "Board meeting", allDay: Boolean = false,
        notify: Boolean = false, unit: String = "minutes", rsvp: String = "Anyone can RSVP", limit: String? = null
    ) = runBlocking {
        submitCreateEvent(
            viewModel, type, title, "#1C6FD1", "In Person", "", "Room 4B", "", null, null, "", "<p>Agenda</p>",
            "2031-03-11", "10:00 AM", "10:00:00", "2031-03-11", "11:00 AM", "11:00:00", false, "1", "day", "Never", "1",
            "2031-03-31", emptyList(), "", allDay, notify, notify, "2", unit, TimeZoneInfo("UTC", "Etc/UTC"), null, null,
            null, null, limit != null, limit.orEmpty(), mutableStateOf(rsvp), emptyList(), emptyList(), "", mutableStateOf(true), true
        )
    }

    @Test
    fun saveSendsTheFormsRulesAndReadsTheReply() {
        val company = CustomEventSettingItemModel("4", "Company Event", "C", "O")
        save(company, allDay = true, notify = true, unit = "hours", rsvp = "No RSVP")
        assertEquals(listOf("Event Created Successfully"), closedWith)
        val created = server.events.values.last()
        // Each form value is turned to text with its JSON quotes trimmed, so strings and numbers
        // compare alike.
        val sent = created.form!!.mapValues { it.value.toString().trim('"') }
        // A company event's privacy follows its RSVP choice; all day ends at 23:59; notify in hours is unit 1.
        assertEquals("N", sent["privacy"])
        assertEquals("inperson", sent["online_option"])
        // The end time sits nested inside the form's select_time object, so it is read from the
        // raw form rather than from the flattened map.
        assertEquals("23:59:00", created.form!!["select_time"]!!.jsonObject["end_hour"]!!.jsonObject["hour"]!!.jsonPrimitive.content)
        // Comparing a pair checks both keys in one assertion.
        assertEquals("2" to "1", sent["auto_reminder_unit"] to sent["repeat_on_timezone"])
        // The server refuses a blank title: the form stays with the message.
        save(company, title = " ")
        assertEquals("Event title can't be blank.", toasts.last())
        // The close callback still holds only the first success, so the refused save left the form
        // open.
        assertEquals(1, closedWith.size)
    }

    @Test
    fun editRepliesKeepTheFormOpenOrCloseIt() {
        // Switches submitCreateEvent to editing; originalEventID then names the stored event to
        // update.
        colorUtil.screenType = "eventedit"
        val meeting = CustomEventSettingItemModel("1", "Meeting", "M", "O")
        // Someone else's event can't be edited.
        colorUtil.originalEventID = "102"
        save(meeting)
        assertEquals("Only the event's organizer can edit it.", toasts.last())
        // A limit below those already attending is refused.
        colorUtil.originalEventID = "101"
        // Two users answering Y give the event two attendees before a limit of 1 is tried.
        server.events["101"]!!.rsvps.putAll(mapOf("2" to "Y", "3" to "Y"))
        save(meeting, limit = "1")
        assertEquals("2 people already attend; the RSVP limit can't be lower.", toasts.last())
        // Neither refused edit closed the form.
        assertNull(closedWith.firstOrNull())
        save(meeting, title = "Design review, v2", limit = "5")
        assertEquals(listOf("Event updated successfully"), closedWith)
        // The stub stored the new title and the limit as the number 5.
        assertEquals("Design review, v2" to 5, server.events["101"]!!.title to server.events["101"]!!.rsvpLimit)
    }
}
