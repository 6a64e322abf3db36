/*
 * Renders a bold "Cancel" text inside a row-scoped slot; one shared instance sits in the companion
 * object as a JVM static field.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class BoldCancelButton {
    companion object {
        @JvmField
        val instance = BoldCancelButton()
    }
    @Composable
    fun Content(scope: RowScope) {

        Text("Cancel", fontWeight = FontWeight.Bold)

    }
}
