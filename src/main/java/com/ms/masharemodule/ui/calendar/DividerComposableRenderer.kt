/*
 * Draws one of several divider, shimmer or entitlement composables chosen by an integer kind, each
 * styled from the same ColorModel.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.schedule.HorizontalDivider
import com.ms.masharemodule.ui.schedule.RowDivider
import com.ms.masharemodule.ui.schedule.ShowTableEntitlement
import com.ms.masharemodule.ui.schedule.ShowTableShimmer
import com.ms.masharemodule.ui.schedule.TitleDivider

@Suppress("ktlint:standard:function-naming")
internal class DividerComposableRenderer(
    private val colorModel: ColorModel,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        // Kinds 0 to 4 each map to a different composable, and any other value, including
        // negatives, falls back to HorizontalDivider.
        when (kind) {
            0 -> HorizontalDividerEvent(colorModel)
            1 -> ShowTableEntitlement(colorModel)
            2 -> ShowTableShimmer(colorModel)
            3 -> RowDivider(colorModel)
            4 -> TitleDivider(colorModel)
            else -> HorizontalDivider(colorModel)
        }
    }
}
