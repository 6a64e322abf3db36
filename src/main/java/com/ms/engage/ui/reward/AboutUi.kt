/*
 * Draws a reward brand's about view as one tappable column: its picture, its name, its description
 * and the via text in grey.
 */
package com.ms.engage.ui.reward

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.ms.masharemodule.ui.common.grey_about

/** A reward brand's about view: its picture ([model], what the image loader takes), name, description and [via]; a tap calls [onClick]. */
@Composable
fun AboutUi(brandName: String, description: String, modifier: Modifier, model: Any, via: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padding is part of the tap area.
    Column(modifier.clickable(onClick = onClick).padding(16.dp)) {
        // The picture spans the width at a fixed 120dp height. It is scaled with Fit, so it is
        // shown whole and keeps its proportions. brandName also serves as its content description.
        AsyncImage(model, brandName, Modifier.fillMaxWidth().height(120.dp), contentScale = ContentScale.Fit)
        Text(brandName, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium)
        Text(description, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodyMedium)
        Text(via, Modifier.padding(top = 8.dp), color = grey_about, style = MaterialTheme.typography.bodySmall)
    }
}
