/*
 * Holds one Boolean, three untyped values and a selector, and when Content is composed it hands
 * them to one of eight composables picked by kind. Each branch casts first, second and third to
 * that composable's parameter types, and places flag in whichever position its Boolean parameter
 * sits. Because it is a data class, equality compares all six constructor fields.
 */
package com.ms.engage.ui.picker

import com.ms.engage.Cache.Project
import com.ms.engage.ui.reward.ShowBottomDialogItem
import com.ms.engage.ui.reward.RedemptionPointAndMessageRow
import com.ms.engage.ui.reward.ShowBottomDialogRewardItem
import com.ms.engage.ui.schedule.CannedMessageOptionItem
import com.ms.engage.ui.schedule.ScheduleItemDetailsUI
import com.ms.engage.ui.schedule.ShowPeriodUI
import com.ms.engage.ui.schedule.viewmodel.ScheduleItemViewModel
import com.ms.masharemodule.model.GiftCardHistory
import com.ms.masharemodule.model.RewardPointHistoryModel
import com.ms.masharemodule.model.WeekDayItem
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.LabelChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer

/**
 * Restart lambda shared by several composables; [kind] selects which one is recomposed.
 */
data class PickerDialogLambda constructor(
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
    private val changed: Int,
) {
    /**
     * Each kind expects first, second and third to hold the types cast below; a mismatch throws
     * ClassCastException when the content is drawn. flag always fills the Boolean slot.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        // Kinds 0 to 6 each map to one composable. Every other value, such as -1 or 7, falls to
        // LabelChip.
        when (kind) {
            0 -> {
                ShowProjectUI(flag, first as Project, second as String, third as ((Project, Boolean) -> Unit))
            }
            1 -> {
                ShowBottomDialogItem(first as String, second as String, flag, third as GiftCardHistory)
            }
            2 -> {
                // Only second and third are cast to nullable types, so null is accepted in those
                // slots. A null first throws on its non-null cast.
                RedemptionPointAndMessageRow(first as String, flag, second as String?, third as String?)
            }
            3 -> {
                ShowBottomDialogRewardItem(first as String, second as String, flag, third as RewardPointHistoryModel)
            }
            4 -> {
                // Generic arguments are erased, so any MutableState passes this cast. A wrong
                // element type fails only later, when the value is used.
                CannedMessageOptionItem(first as String, second as MutableState<Boolean>, third as MutableState<String>, flag)
            }
            5 -> {
                // For function types only the function shape is checked at runtime. Parameter and
                // return types are not checked.
                ScheduleItemDetailsUI(first as () -> Unit, second as CoroutineScope, flag, third as ScheduleItemViewModel)
            }
            6 -> {
                ShowPeriodUI(first as WeekDayItem, flag, second as () -> Unit, third as (WeekDayItem) -> Unit)
            }
            else -> {
                // This branch is the fallback for every kind not matched above.
                LabelChip(first as String, flag, second as () -> Unit, third as ColorModel)
            }
        }
    }
}
