/*
 * Builds the calendar sheet's interactive pieces: an on-behalf-of user picker, a radio group, the
 * panel for the selected entry with its action buttons, and a confirmation dialog for deleting a
 * reminder. The picker keeps the typed text, the suggestions and the picked users in its own
 * remembered state. It gets its suggestions from viewModel.onBehalfOfUserListState, which
 * fetchRSVPOnBehalfOfUserList fills. deleteActionHandler returns a callback that deletes a
 * reminder on the server, closes, shows a toast with the server's message and then reloads the
 * event details.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.model.UserModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalendarFetchRSVPOnBehalfOfUserListState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.decodeTags
import com.ms.masharemodule.ui.utility.formattedTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

/**
 * The on-behalf picker: chips of the picked users, a name field, and the server's matches for the typed name.
 * A pick goes to viewModel.selectedTags; selectedId gets how many users are picked.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AutoCompleteTagInput(eventId: String, viewModel: CalenderViewModel, selectedId: (Int) -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val inputText = remember { mutableStateOf("") }
    val suggestions = remember { mutableStateOf(emptyList<UserModel>()) }
    // The picked users are copied from the view model only on first composition. Because of
    // remember, later changes to viewModel.selectedTags do not reach this state, while picks made
    // here are written back by the item action.
    val selectedTags = remember { mutableStateOf(viewModel.selectedTags.toList()) }
    val fontFamily = FontFamily(Font(Res.font.fa_regular_400))
    val userListState = viewModel.onBehalfOfUserListState.collectAsState()
    // The text-change action is built once and keeps the same scope, state and view model across
    // recompositions. inputText is widened to MutableState<Any?> to match the action's parameter
    // type.
    @Suppress("UNCHECKED_CAST")
    val onTextChange = remember { AutoCompleteTagAction(coroutineScope, inputText as MutableState<Any?>, eventId, viewModel) }

    // The effect restarts whenever the list state changes. ShowUI gives its users as suggestions,
    // while Empty and Failed both clear them, so a failed lookup shows no rows and no error.
    LaunchedEffect(userListState.value) {
        val state = userListState.value
        suggestions.value = if (state is CalendarFetchRSVPOnBehalfOfUserListState.ShowUI) state.users else emptyList()
    }
    // Reports the number of picked users each time the tag list changes. For example, picking a
    // second user gives selectedId(2).
    LaunchedEffect(selectedTags.value) { selectedId(selectedTags.value.size) }

    Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
        RsvpSectionComposables.rsvpOnBehalfOfLabel()
        FlowRow {
            with(AttendeeChipContent(selectedTags, viewModel, fontFamily)) { invoke() }
        }
        // The field shows inputText.value, and every edit is passed to onTextChange, the action
        // that holds inputText.
        OutlinedTextField(
            value = inputText.value,
            onValueChange = { onTextChange(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Type a name") },
            singleLine = true
        )
        // items is read once per composition, so the list's count, keys and rows all come from the
        // same snapshot of suggestions.
        val items = suggestions.value
        // The suggestion list is at most 160 dp tall and scrolls past that.
        LazyColumn(modifier = Modifier.heightIn(max = 160.dp)) {
            // Rows are keyed by user id. Compose requires lazy list keys to be unique, so two
            // suggestions with the same id cannot both be shown.
            items(
                count = items.size,
                key = AutoCompleteTagItemKey({ (it as UserModel).id }, items),
                contentType = AutoCompleteTagContentType(AutoCompleteTagDefaultKey, items)
            ) { index ->
                AutoCompleteTagItem(items, viewModel, selectedTags, inputText, suggestions)(this, index)
            }
        }
    }
}

/** Asks the server for the users matching the typed [text]; the picker shows them as suggestions. */
suspend fun autoCompleteTagInputSuspendBlock(eventId: String, text: String, viewModel: CalenderViewModel) {
    // Blank text sets the list state to Empty without calling the server. Otherwise the state
    // becomes ShowUI or Failed, and AutoCompleteTagInput turns that state into suggestions.
    viewModel.fetchRSVPOnBehalfOfUserList(eventId, text)
}

/** One radio button per option; a tap on the row or the button selects it. */
@Composable
fun RadioButtonGroup(options: List<String>, selected: String?, onSelect: (String) -> Unit, colorModel: ColorModel?) {
    // A tap anywhere on the row, or on the button itself, calls onSelect with that option. The
    // group keeps no state, so the caller must pass the new value back in as selected.
    Column {
        options.forEach { option ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(option) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An option is checked when it equals selected, so a null selected checks none.
                // The accent falls back to gray when there is no colorModel or no themeColor.
                RadioButton(
                    selected = selected == option,
                    onClick = { onSelect(option) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorModel?.themeColor?.toComposeColor() ?: Color.Gray
                    )
                )
                Text(option)
            }
        }
    }
}

/** The selected calendar entry in the sheet: its title, start and place; RSVP or close it. */
@Composable
fun ShowSelectedEventDetails(event: Event?, colorUtil: ColorModel?, onDismiss: () -> Unit, onRsvp: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(decodeTags(event?.title_for_device), fontWeight = FontWeight.Bold, fontSize = 18.sp)
        val start = event?.start
        // The date and time line needs both a non-empty start and a colour model, because the
        // model supplies the time zone and the 12 or 24 hour format.
        if (!start.isNullOrEmpty() && colorUtil != null) {
            Text(userDate(start, colorUtil) + " " + formattedTime(start, colorUtil.timeZone, colorUtil.timeformat))
        }
        if (!event?.event_location.isNullOrEmpty()) Text(decodeTags(event?.event_location))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Details are an event's (or a reservation's), as a card's tap opens them; a reminder has none.
            if ((event?.type == "event" || event?.type == "resource_reservation") && colorUtil?.showEventDetailScreen != null) {
                // The sheet is dismissed before the host's detail screen opens. A null
                // event_tab_name is passed as an empty string.
                TextButton(onClick = {
                    onDismiss()
                    colorUtil.showEventDetailScreen?.invoke(event.id, event.event_tab_name.orEmpty())
                }) { Text("View Details") }
            }
            // Open appears only when the entry has a non-empty event_url.
            if (event != null && colorUtil != null && !event.event_url.isNullOrEmpty()) {
                TextButton(onClick = { CloseDialogAction(event, onDismiss, colorUtil)() }) { Text("Open") }
            }
            if (event?.type == "event" && colorUtil != null) {
                // Takes the arguments in a different order from the Open button's, so it calls a
                // different CloseDialogAction constructor. It is shown only for entries of type
                // "event".
                TextButton(onClick = { CloseDialogAction(onDismiss, colorUtil, event)() }) { Text("Set Reminder") }
            }
            // Both labels run the same onRsvp. A reminder says Delete and every other type says
            // RSVP, so the caller's onRsvp must tell the two apart.
            TextButton(onClick = onRsvp) { Text(if (event?.type == "reminder") "Delete" else "RSVP") }
            TextButton(onClick = onDismiss) { Text("Close") }
        }
    }
}

/**
 * Asks before deleting a reminder, warning under the prompt when it is [recurring]; Delete runs deleteAction, which
 * closes the dialog when done.
 */
@Composable
fun DeleteReminderDialog(
    popupVisible: MutableState<Boolean>,
    nativeMethodHandler: NativeMethodHandler?,
    deleteAction: () -> Unit,
    onDismiss: () -> Unit,
    recurring: Boolean = false
) {
    // The dialog exists only while popupVisible is true. Neither button clears that flag here, so
    // onDismiss or deleteAction must set it false to close the dialog.
    if (popupVisible.value) {
        Dialog(onDismissRequest = onDismiss) {
            Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
                Column(modifier = Modifier.padding(16.dp)) {
                    DeleteReminderConfirmText.Content()
                    if (recurring) RecurringDeleteWarningText.Content()
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // Both this button and a back press or outside tap go through onDismiss.
                        TextButton(onClick = onDismiss) { NoButtonLabel() }
                        TextButton(onClick = deleteAction) { DeleteButtonLabel() }
                    }
                }
            }
        }
    }
}

/** Deletes the event's reminder on the server, shows the server's answer and closes the dialog. */
fun deleteActionHandler(
    kind: Int,
    coroutineScope: CoroutineScope,
    viewModel: CalenderViewModel,
    eventDetails: MSEventDetails,
    onDismiss: () -> Unit
): () -> Unit = {
    coroutineScope.launch {
        // A missing reminder_id is sent as an empty string. A null repo makes response null, which
        // leads to the generic message.
        val response = viewModel.repo?.deleteReminder(eventDetails.reminder_id.orEmpty())
        // The dialog closes as soon as the server answers, before the toast, whether the delete
        // succeeded or failed.
        onDismiss()
        // The message is picked in order: the success message, then the server's error message,
        // then the fixed fallback text.
        val message = response?.ms_response?.success?.message
            ?: response?.ms_errors?.error?.message
            ?: "Something went wrong! Please try again after sometime."
        viewModel.colorUtil?.showToastMessage?.invoke(message)
        val repo = viewModel.repo
        // The details are reloaded only when the server sent an ms_response. showProgress is
        // false, so the current details stay on screen until the new ones arrive.
        if (response?.ms_response != null && repo != null) viewModel.getEventDetails(repo, eventDetails.id, false)
    }
}

/** A holiday of [items] (Event) in the calendar list: its title. */
fun holidayCalendarItemContent(items: List<*>, viewModel: CalenderViewModel): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val holiday = items[index] as Event
        Text(
            decodeTags(holiday.title_for_device),
            modifier = Modifier.padding(16.dp),
            color = (viewModel.colorUtil?.black_dark ?: "#222222").toComposeColor()
        )
    }
