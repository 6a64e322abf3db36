/*
 * Checks the governance list under Robolectric: it marks the first item verified from its options
 * menu, then narrows the list to one workspace. The stub is started when the test instance is
 * built, before the rule launches GovernanceListActivity, so the list loads from it.
 */
package com.ms.engage.ui.dashboard

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.ms.engage.waitForText

/** GOV-1: mark an item verified through its options; a workspace's items. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GovernanceListTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createAndroidComposeRule<GovernanceListActivity>()

    @After
    fun stop() = server.stop()


    @Test
    fun markVerifiedThenChooseAWorkspace() {
        rule.waitForText("Returns policy")
        ScreenDump.write(rule, rule.activity, "governance")
        rule.onAllNodesWithContentDescription("Options")[0].performClick()
        rule.onNodeWithText("Mark as verified").performClick()
        rule.onNodeWithText("Mark \"Returns policy\" as verified?").assertExists()
        rule.onNodeWithText("Yes").performClick()
        // Waits up to 20 seconds until exactly two nodes show the verified-by line, the count this
        // test expects once the first item is marked.
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Verified by Alex Doe").fetchSemanticsNodes().size == 2 }

        rule.onNodeWithText("All workspaces").performClick()
        // Requiring a click action picks the HR choice itself rather than any other HR text.
        rule.onNode(hasText("HR") and hasClickAction()).performClick()
        // Under HR, Returns policy must drop out while Benefits guide remains.
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Returns policy").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Benefits guide").assertExists()
    }
}
