/*
 * Draws a 6dp-tall coloured bar as the indicator for the tab at tabIndex. The tab row passes in
 * the tab positions, and the offset modifier moves and sizes the bar to fit that tab.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class TabIndicatorBox(
    private val tabIndex: Int,
    private val indicatorColor: Color
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        Box(
            modifier = Modifier
                .tabIndicatorOffset(tabPositions[tabIndex])
                .padding(horizontal = 0.dp)
                .height(6.dp)
                .background(indicatorColor)
        )
    }
}
