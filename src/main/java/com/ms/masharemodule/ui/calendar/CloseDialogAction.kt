/*
 * Closes an event dialog and then acts on the event: mode 0 opens the event's link and mode 1
 * opens the reminder screen for it.
 */
package com.ms.masharemodule.ui.calendar

import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.common.ColorModel

class CloseDialogAction private constructor(
    val event: Event,
    val closeDialog: () -> Unit,
    val colorModel: ColorModel,
    val mode: Int,
) : () -> Any? {
    constructor(
        event: Event,
        closeDialog: () -> Unit,
        colorModel: ColorModel,
    ) : this(
        mode = 0,
        event = event,
        closeDialog = closeDialog,
        colorModel = colorModel,
    )

    constructor(
        closeDialog: () -> Unit,
        colorModel: ColorModel,
        event: Event,
    ) : this(
        mode = 1,
        closeDialog = closeDialog,
        colorModel = colorModel,
        event = event,
    )

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // With a null or empty link nothing happens, and the dialog stays open.
                if (!event.event_url.isNullOrEmpty()) {
                    closeDialog.invoke()
                    colorModel.handleLink(event.event_url)
                }
                return Unit
            }
            else -> {
                closeDialog.invoke()
                // The dialog is closed first, so a null title_for_device throws from the assertion
                // after the dialog is already gone.
                colorModel.openSetAReminderScreen(
                    "",
                    "",
                    event.id,
                    event.title_for_device!!,
                )
                return Unit
            }
        }
    }
}
