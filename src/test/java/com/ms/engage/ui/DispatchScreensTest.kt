/*
 * Launches screens whose actions run through ActionDispatcher and checks what they show once the
 * stub server answers. The screens are company info pages, a recognition list, survey responses, a
 * search picker and a tracker form. Compose screens are read through the empty rule.
 * CompanyInfoActivity is a view screen, read through its binding while the main looper is idled by
 * hand. Scenarios started through launch are closed after each test, before the server stops.
 */
package com.ms.engage.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.TestHost
import com.ms.engage.ui.company.CompanyInfoActivity
import com.ms.engage.ui.feed.recognition.RecognitionMessageActivity
import com.ms.engage.ui.picker.SearchPickerActivity
import com.ms.engage.ui.survey.SurveyResponseListActivity
import com.ms.engage.ui.trackers.TrackerFormActivity
import com.ms.engage.ui.trackers.TrackerFormUtility
import com.ms.engage.utils.getPx
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.ms.engage.waitForText

/** The screens that run through ActionDispatcher: company pages (CMP-1), lists (LST-1), pickers (PCK-3), tracker form (PCK-4). */
@RunWith(AndroidJUnit4::class)
class DispatchScreensTest {

    private val server = TestHost.startServer()
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Kept so that stop can close every scenario launch opened.
     */
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    private fun <A : android.app.Activity> launch(intent: Intent) = ActivityScenario.launch<A>(intent).also { scenarios += it }

    @After
    fun stop() {
        scenarios.forEach { it.close() }
        server.stop()
    }


    /**
     * Polls up to 100 times, 50 ms apart, which is about 5 s. It idles the main looper between
     * checks so replies posted back to it get handled, and fails with timed out otherwise.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) { if (condition()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        error("timed out")
    }

    /**
     * Searches the latest dialog's views depth-first for the first ListView, which holds the
     * sheet's pages.
     */
    private fun pageList(): ListView {
        fun find(view: View): ListView? = view as? ListView
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
    }

    @Test
    fun pickingACompanyPageSwitchesOrReloadsIt() {
        // The saved id is static, so it is cleared to keep an earlier pick from choosing the first
        // page shown.
        CompanyInfoActivity.savedCompanyId = ""
        // onActivity runs the block on the main thread, so idleUntil drives the looper from inside
        // it.
        ActivityScenario.launch(CompanyInfoActivity::class.java).use { it.onActivity { activity ->
            idleUntil { activity.binding.pageName.text == "About us" }
            assertEquals("Northwind", activity.binding.title.text)
            activity.binding.pagesBtn.performClick()
            val sheet = ShadowDialog.getLatestDialog()
            // Picking row 1 loads the second page and closes the sheet. It also remembers company
            // id 2, hides the title and sets the bottom bar to 64 dp in pixels.
            pageList().performItemClick(null, 1, 0)
            idleUntil { activity.binding.pageContent.text.startsWith("Health") }
            assertFalse(sheet.isShowing)
            assertEquals("2", CompanyInfoActivity.savedCompanyId)
            assertEquals(View.GONE, activity.binding.title.visibility)
            assertEquals(getPx(64), activity.binding.bottomNav.layoutParams.height)

            // Picked while searching: the page switches but isn't remembered, and the bottom bar collapses.
            activity.binding.search.setText("About")
            activity.binding.pagesBtn.performClick()
            pageList().performItemClick(null, 0, 0)
            idleUntil { activity.binding.pageName.text == "About us" }
            // The id stays 2 and the bar height drops to 0.
            assertEquals("2", CompanyInfoActivity.savedCompanyId)
            assertEquals(0, activity.binding.bottomNav.layoutParams.height)
        } }
    }

    @Test
    fun recognitionListShowsItsRows() {
        launch<RecognitionMessageActivity>(Intent(app, RecognitionMessageActivity::class.java))
        rule.waitForText("Ana Silva")
        rule.onNodeWithText("Ben Okafor").assertExists()
        // The same message shows on two rows.
        assertEquals(2, rule.onAllNodesWithText("Thanks for a great quarter!").fetchSemanticsNodes().size)
    }

    @Test
    fun surveyResponsesShowTranslatedOnDemand() {
        launch<SurveyResponseListActivity>(Intent(app, SurveyResponseListActivity::class.java))
        rule.waitForText("Muy útil")
        rule.onNodeWithText("Translate").performClick()
        // After Translate, the translated text replaces the original.
        rule.onNodeWithText("Very useful").assertExists()
        rule.onNodeWithText("Muy útil").assertDoesNotExist()
    }

    @Test
    fun pickerSearchFiltersItsList() {
        launch<SearchPickerActivity>(Intent(app, SearchPickerActivity::class.java).putExtra(SearchPickerActivity.KIND, 5))
        rule.waitForText("Chloe Martin")
        // ok matches a name containing Ok, so the filter ignores case; a name without it is
        // hidden.
        rule.onNodeWithText("Search").performTextInput("ok")
        rule.onNodeWithText("Ben Okafor").assertExists()
        rule.onNodeWithText("Ana Silva").assertDoesNotExist()
    }

    @Test
    fun trackerAnswerIsStoredAndItsRuleShowsAQuestion() {
        launch<TrackerFormActivity>(Intent(app, TrackerFormActivity::class.java))
        rule.waitForText("Shop floor")
        rule.onNodeWithText("Stock room notes").assertDoesNotExist()
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        rule.onNodeWithText("Shop floor").performClick()
        // One choice is stored as a JSON string, and two as a JSON array, both under question q1.
        assertEquals("\"7\"", TrackerFormUtility.models["q1"]!!.answer)
        rule.onNodeWithText("Submit").assertIsEnabled()
        // The second choice brings in the notes question, and Submit is disabled again.
        rule.onNodeWithText("Stock room").performClick()
        assertEquals("[\"7\",\"9\"]", TrackerFormUtility.models["q1"]!!.answer)
        rule.onNodeWithText("Stock room notes").assertExists()
        rule.onNodeWithText("Submit").assertIsNotEnabled()
    }
}
