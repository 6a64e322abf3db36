/*
 * Walks the site roll-up from the country level down through division, region and area to a store.
 * A done-tasks filter is chosen at the top and carried along the way. Each level is expected to
 * replace the back stack entry before it, so one back press from the deepest level finishes the
 * activity. A second class checks that navigating to a store leaves the navigation where it is.
 */
package com.ms.engage.ui.task

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import com.ms.engage.ui.task.siterollupsummary.LevelDetails
import com.ms.engage.ui.task.siterollupsummary.NavigateToLevelAction
import com.ms.engage.ui.task.siterollupsummary.SiteRollUpSummaryActivity
import com.ms.engage.ui.task.siterollupsummary.SiteRollUpSummaryUiItems
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.ms.engage.waitForText

/** NAV-2: from the user's country down the roll-up levels, the filter coming along; each level replaces the one before. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SiteRollUpSummaryTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createAndroidComposeRule<SiteRollUpSummaryActivity>()

    @After
    fun stop() = server.stop()


    @Test
    fun levelToLevelFilterAndAStore() {
        rule.waitForText("Country: Northland")
        rule.waitForText("West")
        ScreenDump.write(rule, rule.activity, "rollup-country")
        rule.onNodeWithText("Done tasks").performClick()
        // The filter has taken effect once the screen's texts include East but no longer West;
        // this is polled for up to 20 seconds.
        rule.waitUntil(20_000) { ScreenDump.texts(rule).let { "East" in it && "West" !in it } }
        rule.onNodeWithText("East").performClick()
        rule.waitForText("Division: East")
        rule.waitForText("Lakes")
        // The done filter came along: Coastal and Lakes both have done tasks.
        rule.onNodeWithText("Coastal").performClick()
        rule.waitForText("Region: Coastal")
        rule.waitForText("Harbor")
        rule.onNodeWithText("Harbor").performClick()
        rule.waitForText("Area: Harbor")
        rule.waitForText("Store 101 Pier")
        // Each level took the place of the one before: back leaves the roll-up.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        assertTrue(rule.activity.isFinishing)
    }
}

/** NavigateToLevelAction: a site type with no roll-up level (a store) leaves the back stack as it is. */
@RunWith(AndroidJUnit4::class)
class NavigateToLevelActionTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun aStoreKeepsTheCurrentScreen() {
        // Assigned inside setContent, which has run before the navigation call below reads it.
        lateinit var navController: NavHostController
        rule.setContent {
            navController = rememberNavController()
            // The start destination is the Area route pattern, so the current route before and
            // after the call can be compared as a string.
            NavHost(navController, "${SiteRollUpSummaryUiItems.PersonaNavList.Area.route}/{siteId}/{filter}") {
                composable("${SiteRollUpSummaryUiItems.PersonaNavList.Area.route}/{siteId}/{filter}") {}
            }
        }
        // Runs on the UI thread because navigation must happen there; the "store" type is the case
        // under test.
        rule.runOnUiThread { NavigateToLevelAction(navController, "all").invoke(LevelDetails("store", "S1", "Store", 0, 0)) }
        // The current route is still the start pattern, so no navigation took place.
        assertEquals(SiteRollUpSummaryUiItems.PersonaNavList.Area.route + "/{siteId}/{filter}", navController.currentDestination?.route)
    }
}
