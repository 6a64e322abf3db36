/*
 * Supplies button text labels: each companion field is a static instance fixed to one kind number,
 * and Content turns that number into the string shown.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class TextButtonLabel(private val kind: Int) {
    companion object {
        @JvmField
        val confirmButton = TextButtonLabel(kind = 0)
        @JvmField
        val editButton = TextButtonLabel(kind = 1)
        @JvmField
        val yesButton = TextButtonLabel(kind = 2)
        @JvmField
        val cancelButton = TextButtonLabel(kind = 3)
        @JvmField
        val secondCancelButton = TextButtonLabel(kind = 4)
        @JvmField
        val noThanksButton = TextButtonLabel(kind = 5)
        @JvmField
        val fallbackCancelButton = TextButtonLabel(kind = 6)
    }

    /**
     * As a RowScope extension, Content can only be called with a RowScope receiver. Kinds 3 and 4,
     * and any value outside 0 to 5, all show "Cancel".
     */
    @Composable
    fun RowScope.Content() {
        Text(
            text = when (kind) {
                0 -> "Confirm"
                1 -> "Edit"
                2 -> "Yes"
                3 -> "Cancel"
                4 -> "Cancel"
                5 -> "No, Thanks"
                else -> "Cancel"
            },
        )

    }
}
