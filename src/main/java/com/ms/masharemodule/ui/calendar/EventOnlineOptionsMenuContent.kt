/*
 * Renders the event type dropdown, with one item each for Online, In Person and Hybrid, all
 * sharing the same MutableState holders. A click builds an EventOptionClickHandler through its
 * event-type constructor. That handler closes the menu, stores the chosen label and clears any
 * meeting link, fetch flags and response held in those holders. colorUtil is used only to style
 * the item labels.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.ui.common.ColorModel

/** Dropdown items for choosing the event type. */
class EventOnlineOptionsMenuContent(
    val expandedEventTypeOption: MutableState<Boolean>,
    val selectedEventTypeOption: MutableState<String>,
    val selectedEventLiveOptionName: MutableState<String>,
    val selectedEventLiveOption: MutableState<String?>,
    val fetchingMSFTLink: MutableState<Boolean>,
    val showMSFTLoginRequireMessage: MutableState<Boolean>,
    val joinMSFTMeetingMessage: MutableState<Boolean>,
    val meetingResponseJson: MutableState<String?>,
    val eventLink: MutableState<String?>,
    val meetingLinkModel: MutableState<String?>,
    val selectedEventOnlineOption: MutableState<String>,
    val colorUtil: ColorModel
) {
    /**
     * Declared on ColumnScope, so it can only be called inside a column-style scope such as a
     * dropdown menu's content lambda.
     */
    @Composable
    fun ColumnScope.Content() {
        // These labels are the values written into selectedEventTypeOption, and the handler
        // matches "In Person" exactly, so renaming that label changes what a click does.
        listOf("Online", "In Person", "Hybrid").forEach { option ->
            DropdownMenuItem(
                onClick = remember(
                    expandedEventTypeOption,
                    selectedEventTypeOption,
                    option,
                    selectedEventLiveOptionName,
                    selectedEventLiveOption,
                    fetchingMSFTLink,
                    showMSFTLoginRequireMessage,
                    joinMSFTMeetingMessage,
                    meetingResponseJson,
                    eventLink,
                    meetingLinkModel,
                    selectedEventOnlineOption
                ) {
                    // Two MutableStates followed by the String option select the event-type
                    // constructor (action 2), and selectedEventOnlineOption goes last. The
                    // surrounding remember reuses this handler until one of its keys changes.
                    EventOptionClickHandler(
                        expandedEventTypeOption,
                        selectedEventTypeOption,
                        option,
                        selectedEventLiveOptionName,
                        selectedEventLiveOption,
                        fetchingMSFTLink,
                        showMSFTLoginRequireMessage,
                        joinMSFTMeetingMessage,
                        meetingResponseJson,
                        eventLink,
                        meetingLinkModel,
                        selectedEventOnlineOption
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
            ) {
                DropdownItemText(label = option, colorUtil = colorUtil)
            }
        }
    }
}
