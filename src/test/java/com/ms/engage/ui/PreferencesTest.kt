/*
 * Opens the Preferences activity with Robolectric's activity controller and reads its rows through
 * the preference fragment. A stub server receives what the screen sends, and version 18.0 is
 * stored as the signed-in session. Tests toggle rows, pick from list dialogs and answer confirm
 * dialogs. They then check the settings preferences, the next started activity, and what the stub
 * replies. Configuration flags are reset in signIn, and the server stops after each test.
 */
package com.ms.engage.ui

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.Cache.Cache
import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.PersonalizeHomeIconActivity
import com.ms.engage.R
import com.ms.engage.tour.AppIntroAnimation
import com.ms.engage.ui.feed.setting.FeedSettingScreen
import com.ms.engage.ui.hashtag.ChooseHashTagsActivity
import com.ms.engage.utils.PulsePreferencesUtility
import com.ms.engage.utils.SettingPreferencesUtility
import com.ms.engage.utils.Utility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The settings screen (SET-1, SET-2) against the stub server, as a user signed in to an 18.0 server finds it. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PreferencesTest {

    /**
     * Started directly, and signIn points the settings at it rather than going through TestHost.
     */
    private val server = StubServer().start()
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use asks SettingPreferencesUtility for the preferences again.
     */
    private val settings get() = SettingPreferencesUtility.get(app)

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun signIn() {
        settings.edit().putString(Utility.SERVER_URL, server.url).commit()
        session("18.0")
        // These are static flags that some tests set. Clearing them keeps SMS off and leaves no
        // app version on offer unless a test sets one.
        Cache.getNotifRequestSent = false
        ConfigurationCache.isSMSEnabled = false
        ConfigurationCache.isSMSPhoneNumberPresent = false
        ConfigurationCache.isSMSSubscription = false
        ConfigurationCache.app_version = ""
    }

    @After
    fun stop() = server.stop()

    private fun session(version: String) =
        PulsePreferencesUtility.get(app).edit().putString("mangoapps_current_version", version).commit()

    /**
     * setup takes the activity through create, start and resume, so its fragment and rows exist on
     * return.
     */
    private fun open(intent: Intent = Intent(app, Preferences::class.java)): ActivityController<Preferences> =
        Robolectric.buildActivity(Preferences::class.java, intent).setup()

    /**
     * Finds a row by key in the PreferencesFragment inside preferences_container; null means no
     * such row is on the screen.
     */
    private fun Preferences.row(key: String): Preference? =
        (supportFragmentManager.findFragmentById(R.id.preferences_container) as PreferencesFragment).findPreference(key)

    private fun Preferences.click(key: String) = row(key)!!.performClick()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 250 rounds, 20 ms apart, which is about 5 s, idling the main looper before each check.
     * Fails the test otherwise.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Clicks the item whose text equals name; first throws if no item matches.
     */
    private fun AlertDialog.choose(name: String) =
        listView.performItemClick(null, (0 until listView.count).first { listView.getItemAtPosition(it) == name }, 0)

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Sends a raw POST to the stub and returns its reply, which tests search for values the app
     * sent earlier.
     */
    private fun post(path: String, body: String = "[]"): String {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.encodeToByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun opensFromTheLauncherWithItsRowsAndFetchesSettingsOnce() {
        // Settings is clicked on the launcher, and the recorded intent is then opened by hand,
        // because Robolectric records it but does not start it.
        val launcher = ActivityScenario.launch(LauncherActivity::class.java)
        compose.onNodeWithText("Settings").performClick()
        var started: Intent? = null
        launcher.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(Preferences::class.java.name, started!!.component!!.className)

        val activity = open(started!!).get()
        // Opening fetches settings from the stub, which leaves notify_reminders stored as false.
        waitFor { settings.contains("notify_reminders") }
        assertFalse(settings.getBoolean("notify_reminders", true))
        assertEquals("Chat reminder settings", activity.row("in_app notif_prf key")!!.title)
        assertEquals("Push notifications: Enabled", activity.row("Notif prf key")!!.title.toString())
        assertNull(activity.row("notify_vibrate_checkbox_preference"))  // Android O and later: per channel
        assertTrue(activity.row("show_inapp_toast_checkbox_preference")!!.isVisible)
        assertNull(activity.row("upgrade_available"))
        assertEquals("English", activity.row("language_change")!!.summary)
        // The screen is captured once the loader has gone.
        waitFor { activity.findViewById<View>(R.id.progress_loader)!!.visibility == View.GONE }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/settings.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // With the key removed, a second open does not write it back within 300 ms, so the fetch
        // is not repeated.
        settings.edit().remove("notify_reminders").commit()
        open()
        Thread.sleep(300)
        idle()
        assertFalse(settings.contains("notify_reminders"))
    }

    @Test
    fun serverVersionsCompareAsNumbers() {
        // 9.5 hides the in-app and language rows while 12.10 shows the language list, so versions
        // compare as numbers. As text, 12.10 would sort before 9.5.
        session("9.5")
        open().get().let {
            assertNull(it.row("in_app notif_prf key"))
            assertNull(it.row("language_change"))
        }
        session("12.10")
        open().get().click("language_change")
        val languages = (latestDialog() as AlertDialog).listView.let { list -> (0 until list.count).map { list.getItemAtPosition(it) } }
        assertTrue("Français" in languages)
        // For this version the list leaves out these languages.
        assertTrue(languages.none { it in listOf("Português (Brasil)", "日本語", "한국어", "简体中文") })
    }

    @Test
    fun tickBoxesPersist() {
        val keys = listOf("show_inapp_toast_checkbox_preference", "notify_playsound_checkbox_preference",
            "cache_viewed_files_checkbox_preference", "open_in_external_browser")
        val controller = open()
        // Each tick box is flipped once and read back after the activity is destroyed and
        // reopened, so the new states come from storage.
        val before = keys.map { (controller.get().row(it) as TwoStatePreference).isChecked }
        keys.forEach { controller.get().click(it) }
        controller.pause().stop().destroy()
        val reopened = open().get()
        assertEquals(before.map { !it }, keys.map { (reopened.row(it) as TwoStatePreference).isChecked })
        // The flipped in-app toast setting also reads false under notify_in_app_toaster.
        assertFalse(settings.getBoolean("notify_in_app_toaster", true))
    }

    @Test
    fun smsNeedsAPhoneNumberThenTheSwitchSubscribes() {
        ConfigurationCache.isSMSEnabled = true
        val activity = open().get()
        // With SMS on but no phone number, the switch row is absent.
        assertNull(activity.row("sms_notification_preference_switch"))

        fun addPhone(countryIndex: Int, number: String) {
            activity.click("sms_notification_preference_add_phone")
            idle()
            // The dialog belongs to a DialogFragment, so it is found by tag, and its spinner and
            // text field are found by a view search.
            val dialog = (activity.supportFragmentManager.findFragmentByTag("AddPhoneDialog") as DialogFragment).dialog as AlertDialog
            find(dialog.window!!.decorView, Spinner::class.java)!!.setSelection(countryIndex)
            find(dialog.window!!.decorView, EditText::class.java)!!.setText(number)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        addPhone(1, "77")
        // A two-digit number is turned away with a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Enter a valid phone number." }
        addPhone(1, "7700900123")
        // A valid number replaces the add-phone row with the switch, which starts off.
        waitFor { activity.row("sms_notification_preference_switch") != null }
        assertNull(activity.row("sms_notification_preference_add_phone"))
        val switch = activity.row("sms_notification_preference_switch") as TwoStatePreference
        assertFalse(switch.isChecked)

        activity.click("sms_notification_preference_switch")
        waitFor { activity.findViewById<View>(R.id.progress_loader)!!.visibility == View.GONE }
        assertTrue(switch.isChecked)
        // The stub's reply to a subscription call carries the saved number with the prefix of
        // country item 1.
        assertTrue(post("/api/v2/sms_subscription", "[\"true\"]").contains("\"phone_number\":\"+44 7700900123\""))
    }

    @Test
    fun rowsOpenTheirScreens() {
        ConfigurationCache.isSetupWizardEnable = true
        val activity = open().get()
        val screens = mapOf(
            "passcode_checkbox_preference" to SetPasscodeScreen::class.java,
            "change_password_preference" to ChangePasswordScreen::class.java,
            "news_preference_key" to FeedSettingScreen::class.java,
            "notify_sound_key" to ChooseHashTagsActivity::class.java,
            "in_app notif_prf key" to NotificationsPreferences::class.java,
            "set_home_icon_prf_key" to PersonalizeHomeIconActivity::class.java,
            "tour_preference" to AppIntroAnimation::class.java,
            "share_feedback_preference" to ShareFeedbackPreferences::class.java,
            "about_preference" to About::class.java,
            "getting_started_preference" to GettingStartedActivity::class.java
        )
        // Each row must start its screen, and the key is used as the assertion message to name the
        // row that failed.
        for ((key, screen) in screens) {
            activity.click(key)
            assertEquals(key, screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        // The do-not-disturb row opens the system's notification policy settings instead.
        activity.click("in_app dnd_notif_prf key")
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        activity.click("report_problem_preference")
        var page: Intent? = null
        // The web view starts some time after the click, so the test polls for the started
        // activity.
        waitFor { shadowOf(activity).nextStartedActivity?.also { page = it } != null }
        assertEquals(MAWebView::class.java.name, page!!.component!!.className)
        assertEquals("https://report-form.example/problem", page!!.getStringExtra("url"))
    }

    @Test
    fun clearingCachedFilesAndWikisAsksFirst() {
        val docs = File(app.filesDir, "docs/report.pdf").apply { parentFile!!.mkdirs(); writeText("x") }
        val wiki = File(app.filesDir, "wikis/page.html").apply { parentFile!!.mkdirs(); writeText("x") }
        val activity = open().get()
        activity.click("clear_cache_files_preference")
        // No keeps the file; Yes deletes it but leaves its folder in place.
        latestDialog().findViewById<View>(R.id.signout_no_btn_id)!!.performClick()
        assertTrue(docs.exists())
        activity.click("clear_cache_files_preference")
        latestDialog().findViewById<View>(R.id.signout_yes_btn_id)!!.performClick()
        assertFalse(docs.exists())
        assertTrue(docs.parentFile!!.isDirectory)

        activity.click("clear_cache_wikis_preference")
        latestDialog().findViewById<View>(R.id.signout_yes_btn_id)!!.performClick()
        assertFalse(wiki.exists())
    }

    @Test
    fun autoPlayAndDarkModeChoicesPersistAndShow() {
        val controller = open()
        val activity = controller.get()
        // Auto-play starts out as Wi-Fi only.
        assertEquals(app.getString(R.string.str_only_on_wifi), activity.row("auto_play_video")!!.summary)
        activity.click("auto_play_video")
        (latestDialog() as AlertDialog).choose("Never")
        activity.click("dark_mode")
        (latestDialog() as AlertDialog).choose("Dark")
        // The choices must survive destroying the activity, and the Dark choice is stored as the
        // int 1.
        controller.pause().stop().destroy()

        val reopened = open().get()
        assertEquals("Never", reopened.row("auto_play_video")!!.summary)
        assertEquals("Dark", reopened.row("dark_mode")!!.summary)
        assertEquals(1, settings.getInt("dark_mode", 0))
    }

    @Test
    fun languageChangeReachesTheServerAndRelaunches() {
        val activity = open().get()
        activity.click("language_change")
        (latestDialog() as AlertDialog).choose("Français")
        var relaunch: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { relaunch = it } != null }
        // Choosing a language restarts at the launcher with CLEAR_TASK. It also stores fr as the
        // locale and shows the new name as the summary.
        assertEquals(LauncherActivity::class.java.name, relaunch!!.component!!.className)
        assertTrue(relaunch!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("fr", settings.getString("user_locale", ""))
        assertEquals("Français", activity.row("language_change")!!.summary)
    }

    @Test
    fun logoutAsksFirst() {
        val activity = open().get()
        activity.click("logout_preference")
        val dialog = latestDialog()
        // No closes the dialog, starts nothing and leaves the session version in place.
        dialog.findViewById<View>(R.id.signout_no_btn_id)!!.performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("18.0", PulsePreferencesUtility.get(app).getString("mangoapps_current_version", ""))
    }

    @Test
    fun upgradeShowsReleaseNotesWhenTheServerOffersANewerVersion() {
        ConfigurationCache.app_version = "1.0"
        // A server app version of 1.0 gives no upgrade row; 1.10 gives one whose title names it.
        assertNull(open().get().row("upgrade_available"))

        ConfigurationCache.app_version = "1.10"
        // The notes hold a backslash followed by n, which the dialog shows as a line break.
        ConfigurationCache.releaseNotes = "Faster feed\\nNew tour"
        val activity = open().get()
        assertEquals("Version 1.10 is available", activity.row("upgrade_available")!!.title)
        activity.click("upgrade_available")
        val notes = latestDialog() as AlertDialog
        assertTrue(notes.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Faster feed\nNew tour"))
        // The positive button opens a view intent.
        notes.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun turningThePinOffComesBackToTheSettings() {
        settings.edit().putBoolean("passcode_lock", true).commit()
        PulsePreferencesUtility.get(app).edit().putBoolean("pin_required", true).commit()
        val activity = open().get()
        activity.click("passcode_checkbox_preference")
        // Turning the PIN off first opens TouchIDPreferences, and a RESULT_OK from it clears
        // passcode_lock.
        val touchId = shadowOf(activity).nextStartedActivity
        assertEquals(TouchIDPreferences::class.java.name, touchId.component!!.className)
        shadowOf(activity).receiveResult(touchId, Activity.RESULT_OK, null)
        assertFalse(settings.getBoolean("passcode_lock", true))
    }

    @Test
    fun backFromSystemNotificationSettingsTellsTheServer() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // With notifications off, the row says Disabled. Coming back from the system settings,
        // even cancelled, sends push_notification_pref false to the stub, which is polled until
        // its reply shows it.
        notifications.setNotificationsEnabled(false)
        val activity = open().get()
        assertEquals("Push notifications: Disabled", activity.row("Notif prf key")!!.title.toString())
        activity.click("Notif prf key")
        val systemSettings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, systemSettings.action)
        shadowOf(activity).receiveResult(systemSettings, Activity.RESULT_CANCELED, null)
        waitFor { post("/api/v2/notification_settings").contains("\"push_notification_pref\":false") }
    }
}
