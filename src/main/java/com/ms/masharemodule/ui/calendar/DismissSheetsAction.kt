package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

// Hides the event bottom sheet and the RSVP button popup.
internal class DismissSheetsAction(
    private val kind: Kind,
    private val showBottomSheetState: MutableState<Boolean>,
    private val showPopupState: MutableState<Boolean>,
) : () -> Unit {
    internal enum class Kind { EventCard, EventDetailScreen }

    /**
     * Both flags are cleared together, so neither the sheet nor the popup is left showing alone.
     */
    override fun invoke() {
        showBottomSheetState.value = false
        showPopupState.value = false
    }
}
