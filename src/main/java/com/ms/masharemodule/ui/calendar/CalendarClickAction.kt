/*
 * Packs many click callbacks into one Function0 class: the caller picks a numbered branch and
 * supplies two captured values, and invoke() casts them to the types that branch expects before
 * acting. The branches refresh the calendar, pass a date to a callback, clear focus, chain two
 * callbacks, open a user profile, a link or a URL, or set a selection flag.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ms.masharemodule.model.EventAttachmentModel
import com.ms.masharemodule.model.EventAttendingUser
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

// kind selects which click handler runs; first and second are its captured values
class CalendarClickAction(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Function0<Any> {

    /**
     * Each cast throws ClassCastException if a kind is built with values of the wrong types; only
     * kind 0 returns something other than Unit, namely the launched Job.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val viewModel = second as CalenderViewModel
                // The refresh runs in a coroutine on the caller's scope, so cancelling that scope
                // cancels a refresh still in progress.
                return scope.launch {
                    viewModel.refreshCalendar()
                }
            }
            1 -> {
                (first as Function1<LocalDate, Unit>).invoke(second as LocalDate)
            }
            // Focus is cleared before the callback runs, so the callback sees no focused field.
            2 -> {
                (first as FocusManager).clearFocus()
                (second as Function0<Unit>).invoke()
            }
            3 -> {
                (first as Function0<Unit>).invoke()
                (second as Function0<Unit>).invoke()
            }
            // The callback runs before the refresh, not after it.
            4 -> {
                (first as Function0<Unit>).invoke()
                (second as CalenderViewModel).refreshCalendar()
            }
            5 -> {
                val colorUtil = first as ColorModel
                val user = second as EventAttendingUser
                colorUtil.showUserProfile.invoke(true, user.id.toString())
            }
            6 -> {
                val attachment = first as EventAttachmentModel
                val colorUtil = second as ColorModel
                // A null or empty mlink does nothing, so handleLink never receives an empty link.
                if (!attachment.mlink.isNullOrEmpty()) {
                    colorUtil.handleLink.invoke(attachment.mlink)
                }
            }
            7 -> {
                // The ref is read at click time, so the URL opened is whatever element holds then,
                // not its value at construction.
                val url = second as Ref.ObjectRef<String>
                val colorUtil = first as ColorModel
                colorUtil.openURL.invoke(url.element)
            }
            else -> {
                // Covers every kind other than 0 to 7; it only ever sets the flag to true, and
                // only for users allowed to change event colors or admins.
                val selected = second as MutableState<Boolean>
                val colorUtil = first as ColorModel
                if (colorUtil.userChangeEventColorSetting || colorUtil.isAdmin) {
                    selected.value = true
                }
            }
        }
        return Unit
    }
}
