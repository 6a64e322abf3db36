package com.ms.engage.ui.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.ms.engage.model.TrackerFormOptionsModel
import com.ms.engage.ui.picker.viewmodel.SelectTrackerViewModel

import java.util.ArrayList

import kotlin.Unit

class TrackerItemsRenderer(
    val options: ArrayList<TrackerFormOptionsModel>,
    val function: (Boolean, TrackerFormOptionsModel) -> Unit,
    val number: Int,
    val viewModel: SelectTrackerViewModel?,
    val mode: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // invoke(scope, index, composer, flags) renders the
    // TrackerFormOptionsModel at the given index with ShowTrackerUI;
    // mode 0 passes true as its first flag, other modes pass false.
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // When changed carries no state for the index, the composer decides: 32 if the
                // index changed, 16 if not.
                val flags = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
                // This skips only when the index is unchanged. 16 or 128 gives 144 under the mask
                // and skips; 32 or 128 masks to 128 and renders.
                if ((flags and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The index must lie within options, or the lookup throws.
                    val trackerFormOptionsModel = options[index]
                    TrackerDialogUIKt.ShowTrackerUI(true, trackerFormOptionsModel, function, number, viewModel, composer, 32838)
                }
            }
            else -> {
                val flags = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
                if ((flags and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val trackerFormOptionsModel = options[index]
                    TrackerDialogUIKt.ShowTrackerUI(false, trackerFormOptionsModel, function, number, viewModel, composer, 32838)
                }
            }
        }
    }
}
