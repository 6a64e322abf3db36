/*
 * Draws a shimmer placeholder row for a lazy list, choosing the calendar or holiday shimmer by a
 * fixed variant. The private constructor limits instances to the three in the companion.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ShimmerItemRenderer private constructor(private val variant: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Only the variant decides the output; the scope and index arguments are never read.
        // Variants 0 and 1 both draw ShimmerCalendarItem.
        when (variant) {
            0 -> ShimmerCalendarItem()
            1 -> ShimmerCalendarItem()
            else -> ShimmerHolidayItem()
        }
    }

    companion object {
        val calendarShimmerItemA = ShimmerItemRenderer(0)
        val calendarShimmerItemB = ShimmerItemRenderer(1)
        val holidayShimmerItem = ShimmerItemRenderer(2)
    }
}
