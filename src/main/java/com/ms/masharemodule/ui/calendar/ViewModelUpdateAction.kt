/*
 * Click callback that asks the native method handler to update the calendar view model's data.
 */
package com.ms.masharemodule.ui.calendar

import androidx.lifecycle.ViewModelStore
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler

internal class ViewModelUpdateAction(
    private val handler: NativeMethodHandler?,
    private val viewModel: CalenderViewModel,
    private val kind: Int,
) : () -> Unit {
    /**
     * Every kind makes the same call with a new, empty ViewModelStore each time, and nothing
     * happens when handler is null.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                handler?.updateViewModelData(viewModel, ViewModelStore())
            }

            1 -> {
                handler?.updateViewModelData(viewModel, ViewModelStore())
            }

            else -> {
                handler?.updateViewModelData(viewModel, ViewModelStore())
            }
        }
    }
}
