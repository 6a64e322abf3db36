/*
 * Drives the task navigation screen against a per-test stub server. One test walks from division
 * to region to store and into that store's task list, ticks a task and backs out, checking on the
 * way that the counts update. The other opens the mega menu, picks a sub menu, follows one of its
 * links and reopens the menu.
 */
package com.ms.engage.ui.task

import androidx.compose.ui.test.assertAll
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.Cache.Cache
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.ms.engage.waitForText

/** NAV-1: walk division, region, store and task list and back; the mega menu and its remembered sub menu. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TaskNavTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createAndroidComposeRule<TaskNavActivity>()

    @After
    fun stop() = server.stop()


    /**
     * Back presses go through the activity's dispatcher on the UI thread, as a system back would.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun walkToAStoreTasksTickOneAndBack() {
        rule.waitForText("East")
        rule.onNodeWithText("East").performClick()
        rule.waitForText("1 of 3 tasks done")
        rule.onNodeWithText("Coastal").performClick()
        rule.waitForText("Store 101 Pier")
        rule.onNodeWithText("1 of 2 tasks done").assertExists()
        rule.onNodeWithText("Store 101 Pier").performClick()
        rule.waitForText("Set up the spring display")
        rule.onNodeWithText("Store 101 Pier: tasks").assertExists()
        ScreenDump.write(rule, rule.activity, "task-list")
        rule.onAllNodes(isToggleable())[0].performClick()
        // The store began with one of its two tasks done, so ticking the first one brings the
        // number of ticked toggles to 2.
        rule.waitUntil(20_000) { rule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().size == 2 }
        back()
        // Backing out to the region level must show the store's updated count.
        rule.waitForText("2 of 2 tasks done")
        back()
        back()
        rule.waitForText("Divisions")
        ScreenDump.write(rule, rule.activity, "task-divisions")
    }

    @Test
    fun megaMenuOpensASubMenuAndReopensIt() {
        // Cache holds this id outside the test instance, so it is cleared first; that way the menu
        // opens with no sub menu remembered from an earlier test.
        Cache.megaMenuParentSelectionId = ""
        rule.waitForText("East")
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.waitForText("Stores")
        rule.onNodeWithText("Stores").performClick()
        rule.waitForText("Opening hours")
        assertEquals("m2", Cache.megaMenuParentSelectionId)
        rule.onNodeWithText("Opening hours").performClick()
        rule.waitForIdle()
        // Robolectric records the started activity instead of launching it; its url extra must be
        // the stub server's page address.
        assertEquals(server.url + "/pages/opening-hours", shadowOf(rule.activity).nextStartedActivity.getStringExtra("url"))

        rule.onNodeWithContentDescription("Menu").performClick()
        // Reopening the menu must show the remembered sub menu's entries at once.
        rule.waitForText("Store contacts")
    }
}
