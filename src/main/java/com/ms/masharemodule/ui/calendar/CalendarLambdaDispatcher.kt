/*
 * One class stands in for several lambdas. caseIndex picks the behaviour, and the two captured
 * values are cast to whatever that case needs. The caller must pair each index with matching
 * captured values and event type, or the casts throw ClassCastException. The cases handle focus, a
 * selected index, a lazy list of events, an event-detail fetch, and a lazy list of holidays.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class CalendarLambdaDispatcher(
    private val caseIndex: Int,
    private val capturedFirst: Any?,
    private val capturedSecond: Any?
) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        when (caseIndex) {
            // Case 0 scrolls the focused field into view. The suspend call runs in the captured
            // scope, and nothing happens when focus is lost.
            0 -> (event as FocusState).let { focusState ->
                val coroutineScope = capturedFirst as CoroutineScope
                val bringIntoViewRequester = capturedSecond as BringIntoViewRequester
                if (focusState.isFocused) {
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
            }

            // Case 1 stores the selected index in the captured state first, then passes the same
            // value to the captured callback.
            1 -> (event as Int).let { selected ->
                (capturedFirst as MutableState<Int>).value = selected
                (capturedSecond as (Int) -> Unit).invoke(selected)
            }

            // Case 2 adds one lazy item per entry of the captured list, drawn with the captured
            // colour model. A null content type puts every item in the same reuse group.
            2 -> (event as LazyListScope).let { scope ->
                val noteList = capturedFirst as List<*>
                scope.items(
                    count = noteList.size,
                    contentType = { null },
                    itemContent = eventDetailItemContent(noteList, capturedSecond as ColorModel)
                )
            }

            // Case 3 ignores the string it receives. It loads details for the captured event's id,
            // and throws if the view model's repo is null.
            3 -> (event as String).let {
                val vm = capturedFirst as CalenderViewModel
                val mSEventDetails = capturedSecond as MSEventDetails
                vm.getEventDetails(vm.repo!!, mSEventDetails.id.toString(), false)
            }

            else -> (event as LazyListScope).let {
                // Every caseIndex other than 0 to 3 builds the holiday list, one lazy item per
                // entry, with the view model passed to each item.
                val noteList = capturedFirst as List<*>
                val aVM = capturedSecond as CalenderViewModel
                it.items(
                    count = noteList.size,
                    contentType = { null },
                    itemContent = holidayCalendarItemContent(noteList, aVM)
                )
            }
        }
    }
}
