package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Spacing of the calendar's image placeholders. */
object ModifierHelpers {

    /** [modifier] padded by [spacing] dp on every side. */
    fun withSpacing(modifier: Modifier, spacing: Int): Modifier = modifier.padding(spacing.dp)
}
