package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ms.masharemodule.model.EventAttendingUser
import com.ms.masharemodule.ui.common.ColorModel

/**
 * Function is to get the view of Users list who attend the event
 * @param items list of EventAttendingUser
 */
@Composable
fun LazyItemScope.EventAttendingUserItem(index: Int, items: List<EventAttendingUser>, colorUtil: ColorModel) {
    // index must lie in 0 until items.size, or the lookup throws IndexOutOfBoundsException.
    UserAttendingRow(
        user = items[index],
        colorUtil = colorUtil
    )
}
