/*
 * Holds a header bar's title as Compose state and draws a top app bar with it. Assigning title
 * from outside recomposes Content, and the back arrow hands the press to the activity's back
 * dispatcher, so registered back callbacks get it first.
 */
package com.ms.engage.widget

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** A screen's header bar: the title the screen shown under it sets, a back arrow, and the host's actions. */
class MAToolBar(private val activity: ComponentActivity) {

    /**
     * Starts empty, so the bar shows no title until the screen sets one.
     */
    var title by mutableStateOf("")

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content(actions: @Composable RowScope.() -> Unit = {}) {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = { activity.onBackPressedDispatcher.onBackPressed() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
                }
            },
            actions = actions
        )
    }
}
