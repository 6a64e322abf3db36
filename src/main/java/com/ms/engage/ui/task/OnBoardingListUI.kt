/*
 * Draws one onboarding stage as its name, a progress bar and a done/total count, with the selected
 * stage in bold.
 */
package com.ms.engage.ui.task

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A stage with its progress bar and count of tasks done; the current stage ([isSelected]) in bold. */
@Composable
fun StageProgressItemUI(stage: OnBoardingStage, isSelected: Boolean) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stage.name, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal)
        // The lambda reads stage.progress when the bar is drawn. An empty stage shows 0, and a
        // stage with 2 of 4 tasks done shows half.
        LinearProgressIndicator(
            progress = { stage.progress },
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
        )
        Text("${stage.doneCount}/${stage.tasks.size}")
    }
}
