/*
 * Opens each picker or dialog through DialogsActivity, chosen by the DIALOG extra, and drives it
 * through Compose or Robolectric's dialog shadows. Tests check the Picked text the activity shows,
 * what lands in the shared Cache and ConfigurationCache objects, and which activity is started.
 * Several tests also draw the latest dialog's window to files. Option caches are cleared before
 * each test and the server is stopped after it.
 */
package com.ms.engage.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.Cache.Cache
import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.Cache.EngageUser
import com.ms.engage.Engage
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.TrackerOptionSaveAction
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel
import com.ms.engage.utils.PulsePreferencesUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.ms.engage.waitForText

/**
 * The pickers and dialogs the launcher opens (PCK-1, PCK-2, PCK-5, AVA-1, RWD-1, AST-1), against the stub server.
 * 320dp wide: wider windows make Robolectric loop on a text field in a dialog (robolectric/robolectric#8460).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp-xhdpi")
class DialogsTest {

    /**
     * Started in the constructor, so the app's server setting points at the stub before any test
     * opens an activity.
     */
    private val server = TestHost.startServer()
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * An empty rule: tests launch their own activities, and the rule only finds Compose nodes in
     * them.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The option caches are shared objects, so an option one test adds would otherwise show up in
     * the next.
     */
    @Before
    fun clearCaches() {
        Cache.trackerOptions.clear()
        Cache.trackerTeamOptions.clear()
        Cache.trackerUserOptions.clear()
    }

    @After
    fun stop() = server.stop()

    /**
     * The extras block runs on the intent after DIALOG is set, so a test can add a limit or a
     * mode.
     */
    private fun open(dialog: String, extras: Intent.() -> Unit = {}): ActivityScenario<DialogsActivity> =
        ActivityScenario.launch(Intent(app, DialogsActivity::class.java).putExtra(DialogsActivity.DIALOG, dialog).apply(extras))


    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * The dialog has its own window, so its decor view is drawn rather than the activity's.
     */
    private fun dumpDialog(name: String) = ScreenDump.write(rule, ShadowDialog.getLatestDialog().window!!.decorView, name)

    @Test
    fun projectPickerHandsBackTicksUpToTheLimit() {
        // With a limit of 3, the first round ticks two projects and Done hands both back.
        open(DialogsActivity.PROJECTS) { putExtra(DialogsActivity.LIMIT, 3) }
        rule.waitForText("Apollo")
        rule.onNodeWithText("Fjord").assertDoesNotExist()
        click("Apollo")
        click("Borealis")
        dumpDialog("project-picker")
        click("Done")
        rule.onNodeWithText("Picked: Apollo, Borealis").assertExists()

        // Reopening keeps the earlier ticks, so Cascade becomes the third. Delta would be a
        // fourth, so it brings up the Limit reached alert instead of a tick.
        click("Open")
        rule.waitForText("Cascade")
        click("Cascade")
        click("Delta")
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Limit reached", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        alert.dismiss()
        click("Done")
        rule.onNodeWithText("Picked: Apollo, Borealis, Cascade").assertExists()
    }

    @Test
    fun trackerPickerPicksOneThenSeveralAndAddsAnOption() {
        // In single mode one click picks and closes the list, so the other colours are gone.
        val single = open(DialogsActivity.TRACKER) { putExtra(DialogsActivity.MULTIPLE, false) }
        rule.waitForText("Green")
        click("Green")
        rule.onNodeWithText("Red").assertDoesNotExist()
        rule.onNodeWithText("Picked: Green").assertExists()
        single.close()

        open(DialogsActivity.TRACKER)
        rule.waitForText("Red")
        click("Red")
        click("Blue")
        // The search field also shows the typed text, so more than one node reads Purple; the last
        // one is clicked.
        rule.onNodeWithText("Search").performTextInput("Purple")
        rule.onAllNodesWithText("Purple").onLast().performClick()
        dumpDialog("tracker-picker")
        click("Done")
        rule.onNodeWithText("Picked: Red, Blue, Purple").assertExists()
        // The added option is cached under the column id colour, with an empty id.
        assertTrue(TrackerFormOptionsModel("", "Purple") in Cache.trackerOptions["colour"]!!)
    }

    @Test
    fun addedOptionIsNotCachedForAColumnWithNoOptions() {
        // Builds the save action directly, with a view model whose column has no cached options.
        // The option still reaches the callback, but no cache entry is made.
        val viewModel = SelectTrackerViewModel().apply { columnId = "size"; trackerType = 2 }
        var reported: TrackerFormOptionsModel? = null
        TrackerOptionSaveAction(false, { _, option -> reported = option }, TrackerFormOptionsModel("", "XL"), viewModel).invoke()
        assertEquals("XL", reported?.name)
        assertFalse(Cache.trackerOptions.containsKey("size"))
    }

    @Test
    fun weekDayChipTogglesItsDay() {
        open(DialogsActivity.TRACKER)
        click("Monday")
        rule.onNodeWithText("Monday").assertIsSelected()
        // The summary uses the lower-case day name.
        rule.onNodeWithText("Week days: monday").assertExists()
        click("Monday")
        rule.onNodeWithText("Monday").assertIsNotSelected()
    }

    /** A user of a 19.0 server whose avatar is made but not applied, on the sheet's Avatar tab. */
    private fun openAvatarTab(): ActivityScenario<DialogsActivity> {
        PulsePreferencesUtility.get(app).edit().putString("mangoapps_current_version", "19.0").commit()
        ConfigurationCache.avatarUrl = server.url + "/avatars/u1.png"
        ConfigurationCache.isAvatarSet = false
        Engage.myUser = EngageUser("u1", "Sam Reed")
        val scenario = open(DialogsActivity.AVATAR)
        // Waits for the sheet, then switches to its Avatar tab.
        rule.waitForText("Avatar")
        click("Avatar")
        return scenario
    }

    @Test
    fun avatarSheetAppliesTheAvatar() {
        val scenario = openAvatarTab()
        dumpDialog("avatar-sheet")
        click("Apply avatar")
        // Applying goes through the stub server, so the test waits up to 20 s for the flag. After
        // that the user's image is the avatar URL and the sheet's fragment is no longer added.
        rule.waitUntil(20_000) { ConfigurationCache.isAvatarSet }
        assertEquals(ConfigurationCache.avatarUrl, Engage.myUser!!.imageUrl)
        scenario.onActivity { assertTrue((it.supportFragmentManager.findFragmentByTag(DialogsActivity.AVATAR) as DialogFragment?)?.isAdded != true) }
    }

    @Test
    fun avatarEditOpensTheServersEditor() {
        openAvatarTab()
        click("Edit avatar")
        // The editor's intent is read from the application's shadow, and its url extra points at
        // the stub's edit path.
        val started = shadowOf(app as Application).nextStartedActivity
        assertEquals(server.url + "/avatar/edit", started.getStringExtra("url"))
    }

    @Test
    fun rewardsHistoryShowsGiftCardsAndPoints() {
        open(DialogsActivity.REWARDS)
        rule.waitForText("Book Nook")
        rule.onNodeWithText("+50 points").assertExists()
        rule.onNodeWithText("Dana Lee: Thanks for the launch help").assertExists()
        // Two entries spend 1000 points each, so two nodes carry that text.
        assertEquals(2, rule.onAllNodesWithText("-1000 points").fetchSemanticsNodes().size)
        dumpDialog("rewards-history")
        // A gift card's brand: its about view, and back to the list.
        click("Book Nook")
        rule.waitForText("Books, e-books and audiobooks from independent bookshops.")
        rule.onNodeWithText("Delivered by e-mail").assertExists()
        // Clicking the brand name again, from its about view, returns to the list.
        click("Book Nook")
        rule.waitForText("+50 points")
    }

    @Test
    fun assistantListOpensAndCloses() {
        open(DialogsActivity.ASSISTANTS)
        rule.waitForText("Writing assistant")
        dumpDialog("assistants")
        // Close removes the list, and Open shows it again, loading entries from the stub.
        click("Close")
        rule.onNodeWithText("Writing assistant").assertDoesNotExist()
        click("Open")
        rule.waitForText("Translator")
    }
}
