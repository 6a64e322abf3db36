/*
 * Drives ReminderActivity under Robolectric against a stub server. It sets a new reminder from the
 * launcher, edits a seeded one, sets one tied to an event, and covers two cases where nothing is
 * saved. Each test types into the single text field from note(), saves through save(), and checks
 * the toast, that the activity is finishing, and the fields the stub stored. saved() reads those
 * fields back as plain strings.
 */
package com.ms.engage.ui.calendar

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import com.ms.engage.ui.LauncherActivity
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.SetEditReminderModel
import com.ms.masharemodule.model.SetEditReminderRequest
import com.ms.masharemodule.model.SetReminderRequestData
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.reminders
import com.ms.engage.waitForText
import com.ms.engage.waitForToast
import com.ms.engage.follow

/** The set/edit reminder screen (REM-1 to REM-4) in its host activity, against the stub server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReminderTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stop() = server.stop()

    /**
     * The REMINDER_ID extra is put in every case, holding the given id or the default.
     */
    private fun open(reminderId: String = ""): ActivityScenario<ReminderActivity> =
        ActivityScenario.launch(
            Intent(ApplicationProvider.getApplicationContext(), ReminderActivity::class.java)
                .putExtra(ReminderActivity.REMINDER_ID, reminderId)
        )



    /**
     * onNode requires exactly one node with a set-text action on screen.
     */
    private fun note() = rule.onNode(hasSetTextAction())

    private fun save() {
        // Save may lie below the fold, so it is scrolled into view before the click.
        rule.onNodeWithText("Save").performScrollTo().performClick()
    }

    /**
     * Takes each stored reminder's fields and trims the double quotes from each value's text, so a
     * quoted "Dentist" reads as Dentist.
     */
    private fun saved() = server.reminders.values.map { it.fields.mapValues { (_, v) -> v.toString().trim('"') } }


    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun fromTheLauncherSetANewReminder() {
        val launcher = ActivityScenario.launch(LauncherActivity::class.java)
        rule.onNodeWithText("New reminder").performScrollTo().performClick()
        val scenario = follow<LauncherActivity, ReminderActivity>(launcher)
        launcher.close()
        // The counter starts at 250 for an empty note.
        rule.waitForText("Characters Left: 250")
        // More than 250 characters isn't taken.
        note().performTextInput("x".repeat(251))
        rule.waitForText("Characters Left: 250")
        note().performTextInput("Call the plumber")
        // Call the plumber has 16 characters, so the counter drops to 250 - 16 = 234.
        rule.waitForText("Characters Left: 234")
        // Date: the year wheel one year on; time: the day's last slot; colour: green.
        val today = LocalDate.now()
        // The date field starts on today and is found by that text. LocalDate.now() here uses the
        // default zone.
        rule.onNodeWithText(today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))).performClick()
        rule.waitForText("Start Date")
        // The third node with a scroll-to-index action is taken as the year wheel. Its index is
        // derived from next year's number less a fixed offset, so it must change with the wheel's
        // contents.
        rule.onAllNodes(hasScrollToIndexAction())[2].performScrollToIndex(today.year + 1 - 1922)
        rule.waitForIdle()
        rule.onNodeWithText("Done").performClick()
        val date = today.plusYears(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        rule.waitForText(date)
        // The time field is found as the node whose text holds both an M and a colon, as a time
        // like 11:45 PM does.
        rule.onNode(hasText("M", substring = true) and hasText(":", substring = true)).performClick()
        rule.waitForText("Select Start Time")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("11:45 PM"))
        rule.onNodeWithText("11:45 PM").performClick()
        rule.waitForText("11:45 PM")
        // The swatch is the one clickable without text.
        rule.onNode(hasClickAction() and SemanticsMatcher("no text") {
            SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config
        }).performClick()
        rule.onNode(hasContentDescription("#2E9E5B")).performClick()
        scenario.onActivity { ScreenDump.write(rule, it, "reminder-new") }
        save()
        rule.waitForToast("Reminder set successfully")
        scenario.onActivity { assertTrue(it.isFinishing) }
        // single() fails unless exactly one reminder was stored.
        val reminder = saved().single()
        assertEquals("Call the plumber", reminder["title"])
        assertEquals("global", reminder["source"])
        assertEquals("absolute_time", reminder["remind_date_type"])
        assertEquals(date, reminder["reminder_date"])
        // 11:45 PM is stored in 24-hour form, as hour 23 and minute 45.
        assertEquals("23" to "45", reminder["reminder_hour"] to reminder["reminder_min"])
        assertEquals("#2E9E5B", reminder["color"])
    }

    @Test
    fun editAReminder() {
        val repo = CalendarRepo(server.url)
        runBlocking {
            repo.setReminderEvent("", SetEditReminderModel(SetEditReminderRequest(SetReminderRequestData(
                source = "global", status = "new", title = "Dentist", remind_date_type = "absolute_time",
                reminder_date = "03/14/2031", reminder_time = "09:30:00", color = "#7B4BC4"
            ))))
        }
        // The seed is the only reminder, so its key is the id to edit.
        val id = server.reminders.keys.single()
        val scenario = open(id)
        rule.waitForText("Dentist")
        // The screen shows the seeded values in display form, with 09:30:00 shown as 09:30 AM.
        listOf("Edit Reminder", "03/14/2031", "09:30 AM").forEach { rule.onNodeWithText(it).assertExists() }
        note().performTextReplacement("Dentist, bring the forms")
        save()
        rule.waitForToast("Reminder updated successfully")
        scenario.onActivity { assertTrue(it.isFinishing) }
        val reminder = saved().single()
        // The edit keeps the same id and carries over the untouched date and colour.
        assertEquals(id, reminder["id"])
        assertEquals("Dentist, bring the forms", reminder["title"])
        assertEquals("03/14/2031", reminder["reminder_date"])
        assertEquals("#7B4BC4", reminder["color"])
    }

    @Test
    fun fromAnEventSetAReminderHoursBefore() {
        val details = ActivityScenario.launch<EventDetailsActivity>(
            Intent(ApplicationProvider.getApplicationContext(), EventDetailsActivity::class.java)
                .putExtra(EventDetailsActivity.EVENT_ID, "101")
        )
        rule.waitForText("Room 4B")
        rule.onNode(hasContentDescription("More")).performClick()
        rule.onNodeWithText("Set A Reminder").performClick()
        val scenario = follow<EventDetailsActivity, ReminderActivity>(details)
        details.close()
        rule.waitForText("before start time")
        // The note field is prefilled with the event's title.
        rule.onNode(hasSetTextAction() and hasText("Design Review")).assertExists()
        // Minutes to hours resets the interval to 1; then 3 is picked.
        rule.onNodeWithText("minutes").performClick()
        rule.onNodeWithText("hours").performClick()
        rule.waitForText("1")
        rule.onNodeWithText("1").performClick()
        rule.waitForText("Select Time")
        rule.onNodeWithText("3").performClick()
        save()
        rule.waitForToast("Reminder set successfully")
        scenario.onActivity { assertTrue(it.isFinishing) }
        val reminder = saved().single()
        assertEquals("event" to "101", reminder["source"] to reminder["source_id"])
        assertEquals("relative", reminder["remind_date_type"])
        assertEquals("hour" to "3", reminder["remind_occurrence_type"] to reminder["remind_occurrence_type_interval"])
        // The event now has the reminder, so its details offer to edit it.
        val again = ActivityScenario.launch<EventDetailsActivity>(
            Intent(ApplicationProvider.getApplicationContext(), EventDetailsActivity::class.java)
                .putExtra(EventDetailsActivity.EVENT_ID, "101")
        )
        rule.waitForText("Room 4B")
        rule.onNode(hasContentDescription("More")).performClick()
        rule.onNodeWithText("Edit Reminder").assertExists()
        again.close()
    }

    @Test
    fun emptyNoteAndOfflineSaveNothing() {
        val first = open()
        rule.waitForText("Characters Left: 250")
        save()
        // With an empty note, save stops at the toast.
        rule.waitForToast("Short note should not be empty")
        first.close()
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // With no active network, save is refused before anything is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        open()
        rule.waitForText("Characters Left: 250")
        note().performTextInput("Water the plants")
        save()
        rule.waitForToast("No network connection, please try after sometime.")
        // The store is empty, which shows that neither attempt in this test saved a reminder.
        assertTrue(server.reminders.isEmpty())
    }
}
