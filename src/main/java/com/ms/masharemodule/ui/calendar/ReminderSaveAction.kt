/*
 * Validates and submits the reminder form when invoked as a click callback. It reads the form's
 * state holders and decides the reminder's source type, time mode, time unit and event id. It then
 * launches submitFromEventForm with those values and the same state holders. When offline, it only
 * shows a toast.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.ms.masharemodule.model.ReminderResponseDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch

class ReminderSaveAction(
    val isNetworkAvailable: MutableState<Boolean>,
    val showProgressAnimation: MutableState<Boolean>,
    val reminderObject: MutableState<ReminderResponseDetails?>,
    val shortNote: MutableState<String>,
    val colorModel: ColorModel,
    val unitSelected: MutableState<String>,
    val isEditReminder: MutableState<Boolean>,
    val viewModel: CalenderViewModel,
    val nativeMethodHandler: NativeMethodHandler?,
    val eventStartDate: MutableState<String>,
    val selectedStartTimeItem: MutableState<String>,
    val selectedEventColor: MutableState<String>,
    val isRecurring: MutableState<Boolean>,
    val reminderTimeDuration: MutableState<String>,
) : Function0<Any> {

    override fun invoke(): Any {
        if (isNetworkAvailable.value) {
            showProgressAnimation.value = true
            // The three source checks reduce to source != "event", so a short note is required
            // unless the reminder came from an event; an empty note otherwise stops here and
            // clears the progress flag.
            if ((reminderObject.value == null || reminderObject.value?.source.isNullOrEmpty() || reminderObject.value?.source != "event") &&
                shortNote.value.isEmpty()
            ) {
                colorModel.showToastMessage.invoke("Short note should not be empty")
                showProgressAnimation.value = false
                return Unit
            }

            var sourceType = "global"
            if (colorModel.originalEventID.isNotEmpty()) {
                sourceType = "event"
            }
            var timeMode = "absolute_time"
            var timeUnit = ""
            var encodedEventId = colorModel.originalEventID
            // Example: a non-empty originalEventID with unitSelected "hours" gives "event",
            // "relative", "hour" and that id. An empty one leaves "global", "absolute_time", an
            // empty unit and an empty id.
            if (colorModel.originalEventID.isNotEmpty()) {
                timeUnit = "minute"
                timeMode = "relative"
                if (unitSelected.value == "hours") {
                    timeUnit = "hour"
                }
            }

            // When editing an event-sourced reminder, its stored source_id replaces
            // originalEventID and the relative settings are forced, even when originalEventID is
            // empty.
            if (reminderObject.value != null && isEditReminder.value) {
                if (!reminderObject.value?.source.isNullOrEmpty() && reminderObject.value?.source == "event") {
                    sourceType = "event"
                    timeMode = "relative"
                    encodedEventId = reminderObject.value?.source_id.toString()
                    timeUnit = "minute"
                    if (unitSelected.value == "hours") {
                        timeUnit = "hour"
                    }
                }
            }

            // viewModelScope ties the submission to the ViewModel rather than the composition; the
            // progress flag raised above stays on here and is passed along with the other state.
            viewModel.viewModelScope.launch {
                submitFromEventForm(
                    viewModel,
                    encodedEventId,
                    sourceType,
                    shortNote,
                    timeMode,
                    eventStartDate,
                    colorModel,
                    selectedStartTimeItem,
                    selectedEventColor,
                    isRecurring,
                    "day",
                    reminderTimeDuration,
                    timeUnit,
                    showProgressAnimation,
                )
            }
        } else {
            // Offline clicks never raise the progress flag, and nothing is shown if
            // nativeMethodHandler is null.
            nativeMethodHandler?.showToast("No network connection, please try after sometime.")
        }
        return Unit
    }
}
