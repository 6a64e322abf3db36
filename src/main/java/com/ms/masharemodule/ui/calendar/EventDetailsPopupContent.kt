/*
 * Renders an RSVP popup with a header in the theme colour showing the title, an optional person
 * picker for replying on someone's behalf, attendance radio options, an optional phone field, and
 * Cancel and OK buttons. The caller owns the selection and phone states and gets their values back
 * through onSubmit. The OK button's enabled flag is local state that the picker drives. popupType
 * and the event's on-behalf flag decide which inputs appear.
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.toComposeColor
import kotlin.jvm.internal.Ref

class EventDetailsPopupContent(
    val viewModel: CalenderViewModel,
    val eventDetails: MSEventDetails?,
    val popupType: String?,
    val titleRef: Ref.ObjectRef<String>,
    val genderRef: Ref.ObjectRef<String?>,
    val rsvpSelectionState: MutableState<String?>,
    val phoneNumberState: MutableState<String>,
    val onDismiss: () -> Unit,
    val onSubmit: (String?, String?) -> Unit
) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .padding(0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            // colorUtil must be set before this composes, because the non-null assertion throws
            // otherwise, while the later uses fall back to red.
            val themeColor = viewModel.colorUtil!!
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(themeColor.themeColor.toComposeColor())
                    .padding(horizontal = 0.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The title is read from the reference only when this recomposes, so changing it
                // alone does not redraw the header.
                Text(
                    text = titleRef.element,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }
            // OK starts disabled, and remember keeps the flag across recompositions of this popup.
            val okEnabled = remember { mutableStateOf(false) }
            // The elvis binds tighter than ==, so a null event or flag counts as false. For
            // example, a null event with popupType "showRSVPOnBehalfOfButtonPopup" still enters
            // on-behalf mode.
            val onBehalfMode: Boolean = (eventDetails?.is_rsvp_on_behalf_of_enabled ?: false == true) || popupType == "showRSVPOnBehalfOfButtonPopup"
            if (onBehalfMode) {
                // Without event details no picker is shown, so in on-behalf mode OK cannot become
                // enabled.
                if (eventDetails != null) {
                    val eventIdText = "${eventDetails.id}"
                    // The picker reports the chosen id: any id above zero enables OK, and zero or
                    // a negative id disables it again.
                    AutoCompleteTagInput(
                        eventId = eventIdText,
                        viewModel = viewModel,
                        selectedId = {
                            selectedId ->
                            okEnabled.value = selectedId > 0
                        }
                    )
                }
            } else {
                // Outside on-behalf mode nothing has to be picked, so OK is enabled during
                // composition.
                okEnabled.value = true
            }
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // Only gender "M" gets the Maybe option, and any other value, including null, gets
                // two choices.
                val options = if (genderRef.element == "M") {
                    listOf("Attending", "Maybe Attending", "Not Attending")
                } else {
                    listOf("Attending", "Not Attending")
                }
                // The selection lives in caller-owned state, so it starts as whatever the caller
                // set, possibly null.
                RadioButtonGroup(
                    options = options,
                    selected = rsvpSelectionState.value,
                    onSelect = { rsvpSelectionState.value = it },
                    colorModel = viewModel.colorUtil
                )
                // The phone field is hidden only for this popup type, not when on-behalf mode
                // comes from the event flag alone.
                val hidePhoneField = popupType == "showRSVPOnBehalfOfButtonPopup"
                if (!hidePhoneField) {
                    OutlinedTextField(
                        value = phoneNumberState.value,
                        onValueChange = { phoneNumberState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Phone Number") },
                        maxLines = 2,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor =
                            viewModel.colorUtil?.themeColor?.toComposeColor() ?: Color.Red,
                            unfocusedBorderColor = Color.Gray
                        )
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    TextButton(
                        onClick = onDismiss
                    ) { Text("Cancel") }
                    Button(

                        onClick =
                            onSubmit@{
                                // The phone value is sent even when the field is hidden, trimmed
                                // of surrounding spaces. The RSVP choice may be null if none was
                                // picked.
                                val trimmedPhone = phoneNumberState.value.trim()
                                onSubmit(trimmedPhone, rsvpSelectionState.value)
                            },
                        enabled = okEnabled.value,
                        colors = ButtonDefaults.buttonColors(
                            containerColor =
                            viewModel.colorUtil?.themeColor?.toComposeColor() ?: Color.Red
                        )
                    )
                    {
                        Text("OK")
                    }
                }
            }
        }
    }
}
