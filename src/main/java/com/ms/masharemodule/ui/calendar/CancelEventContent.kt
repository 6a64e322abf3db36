/*
 * Builds the body of an event-cancellation confirmation dialog in Compose. The caller owns
 * `noteState` and the two callbacks. The notice banner and the "Reason" field appear only for
 * certain event categories, and both use the same condition. Typing in the field writes straight
 * into `noteState`. "Yes" passes that state's current value to `onConfirm`, and "No" only calls
 * `onDismiss`.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.addVerticalSpacer
import com.ms.masharemodule.ui.common.toComposeColor

/**
 * Requires a non-null `colorModel` with a non-null `themeColor`, because the header's `!!` throws
 * a NullPointerException if either is null.
 */
@Composable
fun CancelEventContent(
    colorModel: ColorModel?,
    eventDetails: MSEventDetails?,
    eventDetailsHash: EventDetailsHashModel?,
    noteState: MutableState<String>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(toComposeColor(colorModel?.themeColor!!))
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "Cancel Event?",
                color = Color.White,
                modifier = Modifier.align(Alignment.Center)
            )
        }

        // Notice
        if (eventDetails?.event_category == "M"
            || eventDetails?.event_category == "T"
            || eventDetails?.event_category == "C"
            || eventDetails?.event_category == "U" && eventDetailsHash?.rsvp == "O"
        ) {
            // Shown when the category is "M", "T" or "C" with any rsvp, or "U" with rsvp "O". `&&`
            // binds tighter than `||`, so "U" with rsvp "X" is hidden. A null `eventDetails` makes
            // every test false, which hides the banner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(toComposeColor("#DEDEDE"))
                    .padding(0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "All invitees will be notified that the event has been cancelled",
                    color = Color.Gray,
                    fontStyle = FontStyle.Italic,
                    modifier = Modifier.padding(10.dp)
                )
            }
        }

        // Children are spaced 8dp apart. When the reason field is shown, its spacer adds 5 more
        // below it.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Cancellation note
            if (eventDetails?.event_category == "M"
                || eventDetails?.event_category == "T"
                || eventDetails?.event_category == "C"
                || eventDetails?.event_category == "U" && eventDetailsHash?.rsvp == "O"
            ) {
                // Uses the same condition as the notice banner, and the two must stay in sync.
                // When the field is hidden, `onConfirm` still receives whatever `noteState`
                // already holds.
                TextField(
                    value = noteState.value,
                    onValueChange = { noteState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White),
                    label = { Text("Reason") }
                )
                addVerticalSpacer(5, Modifier)
            }

            // Confirmation message
            Text(
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                text = "Are you sure you want to cancel this event? This action cannot be undone."
            )

            // Buttons
            Row(
                horizontalArrangement = Arrangement.End,
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = onDismiss) {
                    Text("No")
                }

                // `colorModel` is used without `?.` here because the header's `!!` has already
                // smart-cast it to non-null.
                Button(
                    onClick = { onConfirm(noteState.value) },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = toComposeColor(colorModel.themeColor)
                    )
                ) {
                    Text("Yes")
                }

            }
        }
    }
}
