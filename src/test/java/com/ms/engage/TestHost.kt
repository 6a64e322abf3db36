package com.ms.engage

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.ms.engage.utils.Utility
import org.jetbrains.compose.resources.AndroidContextProvider
import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** What the device would give the app under test: the server (the stub) and the manifest's content providers. */
object TestHost {

    /** Starts the stub server and points the app's server setting at it. */
    fun startServer(): StubServer {
        val server = StubServer().start()
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences(Utility.SETTINGS, Context.MODE_PRIVATE)
            .edit().putString(Utility.SERVER_URL, server.url).commit()
        installProviders()
        return server
    }

    /** Robolectric doesn't create the manifest's providers; Compose resources need theirs for the app context. */
    fun installProviders() {
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "com.ms.engage.resources.AndroidContextProvider")
    }
}

/** Waits until some node shows [text]; up to 20 s, as a loaded machine answers the stub server slowly. */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(20_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Waits until the latest toast says [text]; up to 10 s. */
fun ComposeTestRule.waitForToast(text: String) {
    try {
        waitUntil(10_000) { waitForIdle(); ShadowToast.getTextOfLatestToast() == text }
    } catch (e: Throwable) {
        throw AssertionError("toast: " + ShadowToast.getTextOfLatestToast(), e)
    }
}

/** Launches the activity that [scenario]'s activity started last. */
fun <A : Activity, B : Activity> follow(scenario: ActivityScenario<A>): ActivityScenario<B> {
    lateinit var started: Intent
    scenario.onActivity { started = shadowOf(it).nextStartedActivity }
    return ActivityScenario.launch(started)
}
