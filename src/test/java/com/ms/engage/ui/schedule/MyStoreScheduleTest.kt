/*
 * Drives the store schedule screen against a stub server that each test instance starts and that
 * is stopped after each test. The first test walks from the current week to the next two weeks,
 * then swaps the shifts route for an error and refreshes. The second opens one employee's shift
 * details, picks a canned message and comes back. Each step waits for text the stub data produces
 * before it asserts, so assertions do not race the screen's loading.
 */
package com.ms.engage.ui.schedule

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import com.ms.engage.waitForText

/** SCH-1 and SCH-2: the week's shifts per employee with the summary, other weeks, refresh, a failure; shift details. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyStoreScheduleTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createAndroidComposeRule<MyStoreScheduleActivity>()

    @After
    fun stop() = server.stop()


    /**
     * Takes the last node that can scroll to a child and brings the exactly matching text into
     * view inside it, so the text can be clicked or captured.
     */
    private fun scrollTo(text: String) = rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText(text))

    @Test
    fun weekOfShiftsOtherWeeksRefreshAndFailure() {
        rule.waitForText("Work hours this week: 68.0")
        rule.onNodeWithText("0 employees").assertExists()
        scrollTo("Chloe Martin")
        ScreenDump.write(rule, rule.activity, "store-schedule")

        // Each tap loads one week further on: the first shows a smaller total and a different
        // employee, the second a week with no shifts.
        rule.onNodeWithContentDescription("Next week").performClick()
        rule.waitForText("Work hours this week: 16.0")
        rule.onNodeWithText("Ben Okafor").assertExists()
        rule.onNodeWithContentDescription("Next week").performClick()
        rule.waitForText("No shifts this week")

        // The route is swapped only after both week changes, so those loads still get stub data;
        // from here on the shifts request answers 500 with this message.
        server.route("GET", "/api/schedule/store_shifts") { StubServer.error(500, "Schedule service unavailable") }
        // Swiping down on the scrollable list starts the refresh, and its failure message must
        // then appear.
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performTouchInput { swipeDown() }
        rule.waitForText("Schedule service unavailable")
    }

    @Test
    fun shiftDetailsOfOneEmployeeAndACannedMessage() {
        rule.waitForText("Work hours this week: 68.0")
        scrollTo("Chloe Martin")
        rule.onNodeWithText("Chloe Martin").performClick()
        rule.waitForText("02:00 PM")
        // onLast allows a text to appear in more than one node; the check fails only if no node
        // carries it.
        listOf("09:00 AM", "01:00 PM", "06:00 PM", "Smith & Sons Mall", "Shop floor").forEach {
            rule.onAllNodesWithText(it).onLast().assertExists()
        }

        rule.onNodeWithText("Choose a message").performClick()
        rule.onNodeWithText("I may be running late.").performClick()
        // The picked message must stay shown as the current choice.
        rule.onNodeWithText("I may be running late.").assertExists()
        ScreenDump.write(rule, rule.activity, "shift-details")

        // Back must return to the week list with the same total as before.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForText("Work hours this week: 68.0")
    }
}
