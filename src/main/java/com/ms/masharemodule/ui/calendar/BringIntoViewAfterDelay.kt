/*
 * Waits 250 milliseconds, then asks the given requester to scroll its target into view; it must
 * run inside a coroutine.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun bringIntoViewAfterDelay(bringIntoViewRequester: BringIntoViewRequester) {
    delay(250)
    bringIntoViewRequester.bringIntoView()
}
