/*
 * Checks the custom schedule screen's week picker and its Schedule, Actual Hours and Entitlement
 * tabs against a per-test stub server. A second test checks that the tab titles appear in French
 * under a French locale. Week labels are built from today's date in the form the screen is
 * expected to show, so the test holds on whatever day it runs.
 */
package com.ms.engage.ui.watsonline

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.IsoFields
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.ms.engage.waitForText

/** SCH-3 and SCH-5's period: the week's employees, another week picked, a week with none; actual hours; entitlements. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CustomScheduleTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createAndroidComposeRule<CustomScheduleActivity>()

    @After
    fun stop() = server.stop()


    /**
     * Builds the label for the week weeksAhead weeks from now. It uses the Monday of the current
     * ISO week (on a Sunday this goes back six days), that Monday plus six days, and the ISO week
     * number, with dates as dd/MM/yyyy.
     */
    private fun label(weeksAhead: Long): String {
        val monday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(weeksAhead)
        val format = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        return "${format.format(monday)} - ${format.format(monday.plusDays(6))} (Week ${monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)})"
    }

    private fun pickWeek(weeksAhead: Long) {
        // The first text containing " (Week " is the label of the week now shown; tapping it is
        // expected to list the week labels to choose from.
        rule.onAllNodesWithText(" (Week ", substring = true)[0].performClick()
        rule.onNodeWithText(label(weeksAhead)).performClick()
    }

    @Test
    fun weeksTabsAndEntitlementDetails() {
        rule.waitForText(label(0))
        rule.onNodeWithText("Chloe Martin").assertExists()
        ScreenDump.write(rule, rule.activity, "custom-schedule")

        pickWeek(1)
        rule.waitForText(label(1))
        rule.onNodeWithText("Ben Okafor").assertExists()
        rule.onNodeWithText("Chloe Martin").assertDoesNotExist()

        rule.onNodeWithText("Actual Hours").performClick()
        rule.waitForText("Scheduled")
        // Several cells may read 8.0, so index 0 only requires that one exists.
        rule.onAllNodesWithText("8.0")[0].assertExists()

        rule.onNodeWithText("Entitlement").performClick()
        rule.waitForText("184.0")
        ScreenDump.write(rule, rule.activity, "entitlement")
        rule.onNodeWithText("Ana Silva").performClick()
        rule.onNodeWithText("Contract hours").assertExists()
        rule.onNodeWithText("101").assertExists()
        rule.activity.onBackPressedDispatcher.onBackPressed()

        // The week is picked while the Entitlement tab is still showing; only then is Schedule
        // opened, where that week has nothing published.
        pickWeek(2)
        rule.onNodeWithText("Schedule").performClick()
        rule.waitForText("No schedule has been published for this week.")
    }

    /** SCH-4: the schedule's strings follow the user's language. */
    @Test
    @Config(qualifiers = "fr-w360dp-h640dp-xhdpi")
    fun stringsInTheUsersLanguage() {
        // The locale comes from the fr qualifier in this method's Config, which overrides the
        // class's.
        rule.waitForText("Chloe Martin")
        listOf("Planning", "Heures réelles", "Droits").forEach { rule.onAllNodesWithText(it)[0].assertExists() }
    }
}
