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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import kotlinx.coroutines.CoroutineScope

/**
 * Restart lambda shared by several composables; [kind] selects which one is recomposed.
 */
private data class PickerDialogLambda constructor(
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Each kind expects first, second and third to hold the types cast below; a mismatch throws
     * ClassCastException when the scope restarts. flag always fills the Boolean slot.
     */
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        when (kind) {
            0 -> {
                // Setting bit 0 of the changed mask with or 1 makes the callee recompose instead
                // of skipping; updateChangedFlags adapts the other bits for the restart.
                ShowProjectUI(flag, first as Project, second as String, third as ((Project, Boolean) -> Unit), composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                ShowBottomDialogItem(first as String, second as String, flag, third as GiftCardHistory, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                RedemptionPointAndMessageRow(first as String, flag, second as String?, third as String?, composer, updateChangedFlags(changed or 1))
            }
            3 -> {
                ShowBottomDialogRewardItem(first as String, second as String, flag, third as RewardPointHistoryModel, composer, updateChangedFlags(changed or 1))
            }
            4 -> {
                CannedMessageOptionItem(first as String, second as MutableState<Boolean>, third as MutableState<String>, flag, composer, updateChangedFlags(changed or 1))
            }
            5 -> {
                ScheduleItemDetailsUI(first as () -> Unit, second as CoroutineScope, flag, third as ScheduleItemViewModel, composer, updateChangedFlags(changed or 1))
            }
            6 -> {
                ShowPeriodUI(first as WeekDayItem, flag, second as () -> Unit, third as (WeekDayItem) -> Unit, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                // Any kind outside 0 to 6 falls through to LabelChip rather than failing.
                LabelChip(first as String, flag, second as () -> Unit, third as ColorModel, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
