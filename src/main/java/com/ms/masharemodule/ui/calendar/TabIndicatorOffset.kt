/*
 * Gives a tab row's indicator a modifier that animates its width and left offset toward the
 * selected tab's position, and adds a wrapper that composes content only while a flag is true.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Places a tab row's indicator under [currentTabPosition], sliding and resizing as the tab changes. */
fun Modifier.customTabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed {
    // Each change of tab starts a new animation from the current value, so the indicator slides
    // and resizes instead of jumping.
    val indicatorWidth by animateDpAsState(targetValue = currentTabPosition.width)
    val indicatorOffset by animateDpAsState(targetValue = currentTabPosition.left)
    // The indicator takes the full width, is pinned to the bottom start, shifted by the animated
    // offset and cut to the animated width.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(indicatorWidth)
}

/** Draws [content] only while [visible]. */
@Composable
fun ConditionalView(visible: Boolean, content: @Composable () -> Unit) {
    // When visible becomes false, content leaves the composition, so any state it remembered is
    // lost.
    if (visible) content()
}
