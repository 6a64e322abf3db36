/*
 * Shows one employee's shift details from ScheduleItemViewModel's state flow, plus a
 * canned-message picker and a period picker that share one radio-button row. The screen collects
 * stateExpose and branches on it: a failure shows its message, success lists each shift in a card
 * followed by a canned-message row, and any other state shows a spinner. Tapping the
 * canned-message row raises a dialog flag. Each option writes its text into the selected-message
 * state and lowers the flag, so a pick also closes the dialog. ShowPeriodUI uses the same row but
 * hands the choice to the caller's callback.
 */
package com.ms.engage.ui.schedule

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ms.engage.R
import com.ms.engage.ui.schedule.viewmodel.ScheduleItemState
import com.ms.engage.ui.schedule.viewmodel.ScheduleItemViewModel
import com.ms.masharemodule.model.WeekDayItem
import com.ms.masharemodule.ui.common.black_dark
import com.ms.masharemodule.ui.common.grey_about
import kotlinx.coroutines.CoroutineScope

/** One employee's shifts on a day, as the view model loads them, and a canned message to pick. */
@Composable
fun ScheduleItemDetailsUI(onBack: () -> Unit, scope: CoroutineScope, showToolbar: Boolean, viewModel: ScheduleItemViewModel) {
    // collectAsState recomposes the screen on every state the view model emits, and the by
    // delegate reads the latest one.
    val state by viewModel.stateExpose.collectAsState()
    val context = LocalContext.current
    // Both flags are remembered in this composable, not kept in the view model, so they last only
    // while the screen is in the composition.
    val showMessages = remember { mutableStateOf(false) }
    // An empty string means nothing is picked yet, and the row then shows the choose-message
    // prompt.
    val selectedMessage = remember { mutableStateOf("") }
    // System back runs the same onBack as the toolbar arrow, so both ways out leave the screen
    // alike.
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(Color.White)) {
        if (showToolbar) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.str_back))
                }
                Text(stringResource(R.string.str_shift_details), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Binding state to current gives the when branches a stable value to smart-cast, because a
        // delegated property such as state can't be smart-cast.
        when (val current = state) {
            is ScheduleItemState.Failed -> Text(current.message, Modifier.padding(16.dp), color = black_dark)
            is ScheduleItemState.Success -> Column(Modifier.verticalScroll(rememberScrollState())) {
                // Each shift gets its own card, and a ShiftDetailsColumn is built for it on every
                // recomposition with this screen's context and scope.
                current.shifts.forEach {
                    Card(Modifier.fillMaxWidth().padding(10.dp)) {
                        ShiftDetailsColumn(it, context, scope).Content()
                    }
                }
                // clickable comes before padding, so the tap area and its ripple cover the padded
                // space as well.
                Row(
                    Modifier.fillMaxWidth().clickable { showMessages.value = true }.padding(horizontal = 13.dp, vertical = 12.dp)
                ) {
                    Text(stringResource(R.string.str_canned_message), Modifier.weight(1f), color = grey_about, fontSize = 14.sp)
                    // With nothing picked this shows the choose-message prompt, and after a pick
                    // it shows the picked text instead.
                    Text(
                        selectedMessage.value.ifEmpty { stringResource(R.string.str_choose_message) },
                        Modifier.weight(2f), color = black_dark, fontSize = 14.sp
                    )
                }
            }
            else -> CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))
        }
    }
    // The dialog sits outside the Column, so it overlays whatever state the screen shows.
    // Dismissing it by tapping outside only clears the flag and keeps the earlier selection.
    if (showMessages.value) {
        Dialog(onDismissRequest = { showMessages.value = false }) {
            Card {
                // An option shows as checked when its text equals the current selection, so two
                // array entries with the same text would both show as checked.
                stringArrayResource(R.array.schedule_canned_messages).forEach {
                    CannedMessageOptionItem(it, showMessages, selectedMessage, it == selectedMessage.value)
                }
            }
        }
    }
}

/** A canned message to pick: picking it makes it the selected message and closes the list. */
@Composable
fun CannedMessageOptionItem(message: String, showMessages: MutableState<Boolean>, selectedMessage: MutableState<String>, isSelected: Boolean) {
    // The selection is set before the flag is lowered, so this option is checked the next time the
    // dialog opens.
    OptionRow(message, isSelected) {
        selectedMessage.value = message
        showMessages.value = false
    }
}

/** A period to pick: picking it hands it to onSelect and closes the list. */
@Composable
fun ShowPeriodUI(item: WeekDayItem, isSelected: Boolean, onDismiss: () -> Unit, onSelect: (WeekDayItem) -> Unit) {
    // onSelect runs before onDismiss, so the caller already has the new item when its list closes.
    OptionRow(item.title, isSelected) {
        onSelect(item)
        onDismiss()
    }
}

/**
 * The row and its radio button both call pick, so tapping the text or the button makes the same
 * choice. Padding comes after clickable, so the end padding is part of the tap area.
 */
@Composable
private fun OptionRow(text: String, isSelected: Boolean, pick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = pick).padding(end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = isSelected, onClick = pick)
        Text(text, color = black_dark, fontSize = 15.sp)
    }
}
