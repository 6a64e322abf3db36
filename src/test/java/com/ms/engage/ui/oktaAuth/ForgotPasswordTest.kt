/*
 * Checks the forgot-password screen under Robolectric: asking for a reset for an unknown name
 * shows a not-found message. Replacing the field with a known address then shows the sent message
 * with the address masked. The stub starts when the test instance is built, before the rule
 * launches ForgotPasswordActivity.
 */
package com.ms.engage.ui.oktaAuth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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

/** AUTH-1: a reset link asked for an unknown user, then for a known one. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForgotPasswordTest {

    private val server = TestHost.startServer()

    @get:Rule
    val rule = createAndroidComposeRule<ForgotPasswordActivity>()

    @After
    fun stop() = server.stop()


    @Test
    fun unknownThenKnownUser() {
        // The screen has a single text field, so it is found by its set-text action.
        rule.onNode(hasSetTextAction()).performTextInput("nobody")
        rule.onNodeWithText("Send reset link").performClick()
        rule.waitForText("No user was found with that username or email.")
        ScreenDump.write(rule, rule.activity, "forgot-password")
        // Replacing the text clears nobody instead of appending to it.
        rule.onNode(hasSetTextAction()).performTextReplacement("Alex.Doe@example.com")
        rule.onNodeWithText("Send reset link").performClick()
        // Only the address's first letter and its domain are shown.
        rule.waitForText("A password reset link was sent to a***@example.com.")
        rule.onNodeWithText("Check your email").assertExists()
        rule.onNodeWithText("Back to sign in").performClick()
        rule.waitForIdle()
        // Back to sign in finishes the activity, which is read after Compose goes idle.
        assert(rule.activity.isFinishing)
    }
}
