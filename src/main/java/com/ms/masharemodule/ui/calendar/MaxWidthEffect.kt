/*
 * Copies the box's current maximum width, as a plain dp float, into a shared `FloatRef` whenever
 * that width changes, because the effect is keyed on it.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlin.jvm.internal.Ref

internal class MaxWidthEffect(private val maxWidthRef: Ref.FloatRef) {
    @Composable
    fun BoxWithConstraintsScope.Effect() {
        val currentMaxWidth = maxWidth
        LaunchedEffect(currentMaxWidth) {
            maxWidthRef.element = currentMaxWidth.value
        }
    }
}
