/*
 * Adapts two index-driven callbacks to one Function2: p1 is always cast to an Int index, and the
 * kind chosen at construction decides whether the index scrolls a lazy list or picks a time zone.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import com.ms.masharemodule.ui.utility.getTimeZoneInfoObject
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0: scrolls the calendar list; any other kind: selects a time zone
class ScrollAndTimeZoneAction(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Function2<Any, Any, Any> {

    override fun invoke(p1: Any, p2: Any): Any {
        val idx = p1 as Int
        when (kind) {
            0 -> {
                val offset = p2 as Int
                val scope = first as CoroutineScope
                val listState = second as LazyListState
                // scrollToItem suspends, so it runs in a coroutine on the given scope; p2 is the
                // pixel offset within the target item.
                scope.launch {
                    listState.scrollToItem(idx, offset)
                }
            }
            else -> {
                (first as MutableState<Int>).value = idx
                (second as MutableState<TimeZoneInfo?>).value = getTimeZoneInfoObject(idx)
            }
        }
        return Unit
    }
}
