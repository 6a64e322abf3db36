/*
 * Turns a picked time or date into the three values the event form keeps for it. A time string
 * becomes a slot index, a display slot and a 24-hour server time. A LocalDate becomes its ISO
 * string, a date in the user's format, and false. caseIndex fixes which conversion runs, and the
 * formats come from the colour model's time and date settings.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState

import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.utility.convertTo24HourFormat
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate
import com.ms.masharemodule.ui.utility.getEventTimeObject
import com.ms.masharemodule.ui.utility.getTimeIndex

import kotlinx.datetime.LocalDate

/**
 * The three states are taken untyped and cast once below, because what each one holds depends on
 * caseIndex. A state given the wrong value type fails only when a reader uses it.
 */
class ValueChangeHandler(
    private val colorUtil: ColorModel,
    indexState: MutableState<*>,
    itemState: MutableState<*>,
    serverTimeState: MutableState<*>,
    private val caseIndex: Int
) : Function1<Any?, Unit> {

    // Start-date picker variant: always handles the date case.
    constructor(
        indexState: MutableState<String>,
        itemState: MutableState<String>,
        serverTimeState: MutableState<Boolean>,
        colorUtil: ColorModel
    ) : this(colorUtil, indexState, itemState, serverTimeState, 1)

    // Each state takes what its case writes: an index or an ISO date; a time or a date; a server time or false.
    @Suppress("UNCHECKED_CAST")
    private val indexState = indexState as MutableState<Any>
    @Suppress("UNCHECKED_CAST")
    private val itemState = itemState as MutableState<Any?>
    @Suppress("UNCHECKED_CAST")
    private val serverTimeState = serverTimeState as MutableState<Any?>

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            // Case 0 chains the conversions: the text gives an index, the index gives the slot
            // shown, and that slot gives the server time. Each step uses the result of the one
            // before it.
            0 -> (p1 as String).let {
                val index = getTimeIndex(it, colorUtil.timeformat)
                indexState.value = index
                val timeSlot = getEventTimeObject(index, colorUtil.timeformat)
                itemState.value = timeSlot
                val serverTime = convertTo24HourFormat(timeSlot, colorUtil.timeformat)
                serverTimeState.value = serverTime
            }

            // Case 1 takes a picked date and stores the ISO form from LocalDate.toString as the
            // index value. It formats that same string for display.
            1 -> (p1 as LocalDate).let { pickedDate ->

                val strDate = pickedDate.toString()
                val displayDate = formatToUserFormattedDate(strDate, colorUtil.dateformat)
                indexState.value = strDate
                itemState.value = displayDate
                // Date picks have no server time, so this state is set to false instead.
                serverTimeState.value = false

            }

            else -> (p1 as String).let {
                // Any caseIndex other than 0 and 1 runs the same time conversion as case 0.
                val index = getTimeIndex(it, colorUtil.timeformat)
                indexState.value = index
                val timeSlot = getEventTimeObject(index, colorUtil.timeformat)
                itemState.value = timeSlot
                val serverTime = convertTo24HourFormat(timeSlot, colorUtil.timeformat)
                serverTimeState.value = serverTime
            }

        }
    }
}
