/*
 * Placeholder lazy-list item shown when there are no events. It is a full-width box, 200dp tall,
 * that centers one grey, center-aligned message. The LazyItemScope receiver means it can only be
 * called from inside a lazy list item block.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.ui.common.grey_about

@Composable
fun LazyItemScope.EmptyEventsContent() {
    Box(
        Modifier.height(200.dp).fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "There are no events available",
                modifier = Modifier.padding(horizontal = 15.dp),
                color = grey_about,
                textAlign = TextAlign.Center
            )
            // The column is centered as a whole, so this 5dp spacer adds to its height. As a
            // result the message sits 2.5dp above the box's exact center.
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}
