/*
 * Runs one of six small click behaviors on the calendar screen, chosen by actionKind at
 * construction, on four captured slots whose types depend on that kind. A slot of the wrong type
 * throws ClassCastException only when the click runs. Kind 0 moves its work into a coroutine on
 * the captured scope; every other kind changes state or calls callbacks at once.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// actionKind selects which click handler runs on the captured values.
class CalendarClickActions(
    val actionKind: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val capturedFourth: Any?
) : Function0<Unit> {

    override fun invoke() {
        when (actionKind) {
            0 -> {
                val coroutineScope = capturedFirst as CoroutineScope
                val viewModel = capturedSecond as CalenderViewModel
                // capturedThird is cast inside the coroutine, not here, and as a nullable
                // MSEventDetails, so a null is passed through to eventDetailsDialogCoroutine.
                val onDismissRequest = capturedFourth as Function0<Unit>
                coroutineScope.launch {
                    eventDetailsDialogCoroutine(viewModel, capturedThird as MSEventDetails?, onDismissRequest)
                }
            }
            1 -> {
                val focusManager = capturedFirst as FocusManager
                val onColorSelected = capturedSecond as Function1<Any?, Unit>
                val colorItem = capturedThird as ColorItem
                val onDismiss = capturedFourth as Function0<Unit>
                // Focus is cleared before the color code is reported, and the dismiss callback
                // runs last, after the choice is delivered.
                focusManager.clearFocus()
                onColorSelected(colorItem.code)
                onDismiss()
            }
            2 -> {
                val option = capturedFirst as LocationGroupModel
                val selectedLocationGroupItem = capturedSecond as MutableState<Any?>
                val expandedEventWhereOption = capturedThird as MutableState<Any?>
                val selectedEventWhereOption = capturedFourth as MutableState<Any?>
                expandedEventWhereOption.value = false
                // The !! throws NullPointerException for an option without a name, before any
                // group is stored but after the menu is collapsed.
                selectedEventWhereOption.value = option.name!!
                // An id of -1 still shows its name but stores null as the group; for example id -1
                // leaves the item null, while id 7 stores the option itself.
                if (option.id == -1) {
                    selectedLocationGroupItem.value = null
                } else {
                    selectedLocationGroupItem.value = option
                }
            }
            3 -> {
                val option = capturedFirst as String
                val RSVPOptionSelected = capturedSecond as MutableState<Any?>
                val expandedEventRSVPOption = capturedThird as MutableState<Any?>
                val selectedEventRSVPOption = capturedFourth as MutableState<Any?>
                expandedEventRSVPOption.value = false
                // The same string goes to both the shown choice and RSVPOptionSelected, so the two
                // are equal after each pick.
                selectedEventRSVPOption.value = option
                RSVPOptionSelected.value = option
            }
            4 -> {
                val selectedEventCard = capturedFirst as MutableState<Any?>
                val event = capturedSecond as Event
                val showRSVPButtonPopup = capturedThird as MutableState<Any?>
                val showBottomSheet = capturedFourth as MutableState<Any?>
                showRSVPButtonPopup.value = true
                selectedEventCard.value = event
                showBottomSheet.value = true
            }
            else -> {
                val showBottomSheet = capturedFirst as MutableState<Any?>
                val showRSVPButtonPopup = capturedSecond as MutableState<Any?>
                val showDeleteReminderPopup = capturedThird as MutableState<Any?>
                val showOnBeHalfRSVPButtonPopup = capturedFourth as MutableState<Any?>
                // Any kind outside 0 to 4 lands here, for example 5 or -1; the slots are read as
                // four flags in this order and all are set to false.
                showBottomSheet.value = false
                showRSVPButtonPopup.value = false
                showDeleteReminderPopup.value = false
                showOnBeHalfRSVPButtonPopup.value = false
            }
        }
    }
}
