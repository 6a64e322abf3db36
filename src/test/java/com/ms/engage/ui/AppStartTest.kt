/*
 * Starts the stub server and lets the Compose rule launch LauncherActivity. It then checks that
 * the app's name shows and writes the screen dump.
 */
package com.ms.engage.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.ScreenDump
import com.ms.engage.TestHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's start: the stub server, then the launcher; writes target/screens/launcher.txt and .png. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    /**
     * This is a field initialiser, so the server setting is written before the rule launches the
     * activity.
     */
    private val server = TestHost.startServer()

    @get:Rule
    val rule = createAndroidComposeRule<LauncherActivity>()

    /**
     * Each test instance has its own server, stopped here.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun launcherShowsTheApp() {
        rule.onNodeWithText("Engage").assertExists()
        ScreenDump.write(rule, rule.activity, "launcher")
    }
}
