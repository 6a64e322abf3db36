/*
 * Draws the body of an RSVP popup for a chosen event: a themed title bar, an optional on-behalf-of
 * picker, an Attending/Not Attending choice, an optional comment field, and Cancel/Confirm
 * buttons. The caller owns the state: titleRef gives the title, and the two MutableState holders
 * keep the choice and comment across recompositions. Confirm reads those holders back and passes
 * both to onConfirm.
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.toComposeColor
import kotlin.jvm.internal.Ref

/**
 * titleRef is a plain Kotlin holder, not Compose state, so changing its element by itself does not
 * redraw the title.
 */
@Composable
fun SelectedEventRsvpPopupContent(
    viewModel: CalenderViewModel,
    event: Event?,
    titleRef: Ref.ObjectRef<String>,
    rsvpStatusState: MutableState<String>,
    behalfNameState: MutableState<String>,
    onCancel: () -> Unit,
    onConfirm: (String, String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(viewModel.colorUtil?.themeColor!!.toComposeColor())
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = titleRef.element,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }
            // Remembered across recompositions; the picker callback sets it from the number it
            // reports, for example 2 gives true and 0 gives false.
            val isShow = remember {
                mutableStateOf(false)
            }
            // The picker shows only for a non-null event whose flag is exactly true; a null or
            // false flag hides it.
            if (event!=null && event?.is_rsvp_on_behalf_of_enabled == true) {
                AutoCompleteTagInput(event.id, viewModel, { isShow.value = it > 0 })
            }

            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The current rsvpStatusState value is preselected, and a tap stores the chosen
                // label, "Attending" or "Not Attending", which onConfirm later receives.
                RadioButtonGroup(
                    options = listOf("Attending", "Not Attending"),
                    selected = rsvpStatusState.value,
                    onSelect = { rsvpStatusState.value = it },
                    colorModel = viewModel.colorUtil
                )


                // The comment field appears only when the flag is not true, so it and the picker
                // never show together.
                if (event!=null && event.is_rsvp_on_behalf_of_enabled != true) {
                    // The text typed here goes into behalfNameState and becomes the second
                    // onConfirm argument; when the field is hidden, that state keeps whatever
                    // value the caller gave it.
                    OutlinedTextField(
                        value = behalfNameState.value,
                        onValueChange = { behalfNameState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Comment") },
                        maxLines = 2,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = viewModel.colorUtil?.themeColor?.toComposeColor() ?: Color.Red,
                            unfocusedBorderColor = Color.Gray,
                        )
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = onCancel) {
                        Text("Cancel")
                    }
                    // Both states are read at click time, so the latest choice and text are sent;
                    // Cancel calls onCancel and leaves them unchanged.
                    Button(
                        onClick = {
                            onConfirm(rsvpStatusState.value, behalfNameState.value)
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = (viewModel.colorUtil?.themeColor?.toComposeColor() ?: Color.Red))
                    ) {
                        Text("Confirm")
                    }
                }
            }

    }
}
