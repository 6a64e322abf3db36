/*
 * Adds a fixed vertical gap. The height is applied after the caller's modifier, which must always
 * be passed.
 */
package com.ms.masharemodule.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A vertical gap of [height] dp. */
@Composable
fun addVerticalSpacer(height: Int, modifier: Modifier) {
    Spacer(modifier.height(height.dp))
}
