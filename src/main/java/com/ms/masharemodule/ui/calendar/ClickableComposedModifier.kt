/*
 * Holds a click handler, accessibility label, role and enabled flag as data, and applies them
 * through the clickable modifier, which shows the ambient indication only when hasIndication is
 * true.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

data class ClickableComposedModifier(
    val hasIndication: Boolean,
    val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val onClick: () -> Unit
) {
    @Composable
    fun modify(modifier: Modifier): Modifier {
        // Remembered so the same interaction source survives recompositions, which means modify
        // must be called from composable code.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = if (hasIndication) LocalIndication.current else null,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = onClick
        )
    }
}
