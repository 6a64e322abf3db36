/*
 * Stand-in for the utilities of network.chaintech:kmp-date-time-picker, which isn't served here:
 * the picker's presentation kinds, its selector properties and defaults, and timeToString — the
 * members the calendar module calls.
 */
package network.chaintech.kmp_date_time_picker.utils

import androidx.compose.ui.graphics.Color
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalTime

/** How a picker is shown: in a modal bottom sheet or in a dialog. */
enum class DateTimePickerView {
    BOTTOM_SHEET_VIEW,
    DIALOG_VIEW
}

/** The band that marks the selected row: drawn when [enabled], outlined in [borderColor]. */
class SelectorProperties(val enabled: Boolean, val borderColor: Color)

object WheelPickerDefaults {
    fun selectorProperties(
        enabled: Boolean = true,
        borderColor: Color = Color.LightGray.copy(alpha = 0.7f)
    ): SelectorProperties = SelectorProperties(enabled, borderColor)
}

/** [time] written with a java.time pattern such as "HH:mm" or "hh:mm a" ("09:15 AM"). */
fun timeToString(time: LocalTime, format: String): String =
    time.toJavaLocalTime().format(DateTimeFormatter.ofPattern(format, Locale.ENGLISH))
