/*
 * Launches the onboarding journey screen by hand with an intent carrying the user id, name, self
 * flag and journey title. Because of that, the rule is an empty compose rule that finds whatever
 * the launched activity shows. The test checks that the title joins the journey title and the user
 * name, that two stages show different progress, and that ticking a task in an expanded stage
 * raises a count to two of two.
 */
package com.ms.engage.ui.task

import android.content.Intent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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

/** NAV-1: the onboarding journey's stages with their progress; ticking a stage's task moves it on. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnBoardingJourneyTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stop() = server.stop()


    @Test
    fun stagesShowProgressAndATaskTickedMovesIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OnBoardingJourneyActivity::class.java)
            .putExtra("userId", "u1").putExtra("userName", "Alex Doe").putExtra("isSelf", false).putExtra("journeyTitle", "Journey")
        val scenario = ActivityScenario.launch<OnBoardingJourneyActivity>(intent)
        rule.waitForText("1 of 2 done")
        rule.onNodeWithText("Journey: Alex Doe").assertExists()
        rule.onNodeWithText("0 of 2 done").assertExists()
        rule.onNodeWithText("Welcome").performClick()
        rule.waitForText("Meet your manager")
        // ScreenDump.write needs the activity, which only the scenario can hand out.
        scenario.onActivity { ScreenDump.write(rule, it, "onboarding-journey") }
        // Index 1 takes the second toggleable node on screen, in the order the screen lays them
        // out.
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.waitForText("2 of 2 done")
    }
}
