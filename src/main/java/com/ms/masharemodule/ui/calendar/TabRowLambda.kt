package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

/**
 * Restart lambda for the tab rows: variant 0 is the add/edit screen's tab row, any other the calendar's.
 */
class TabRowLambda(
    private val tabs: ArrayList<Any?>,
    private val viewModel: CalenderViewModel,
    private val selectedTabIndex: Int,
    private val onTabClick: (Int) -> Unit,
    private val changeFlags: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit>
{
    /**
     * selectedTabIndex is a plain Int fixed at construction, so restarting this lambda redraws the
     * same selection. A new index needs a new TabRowLambda.
     */
    override fun invoke(composer: Composer, changed: Int)
    {
        val content: @Composable () -> Unit = {
            when(variant)
            {
                // Only 0 selects the add/edit row; every other value, negatives included, goes to
                // the calendar row.
                0->{
                    CustomScrollableAddEditScreenTabRow(tabs, viewModel, selectedTabIndex, onTabClick)
                }
                else->{
                    CustomScrollableTabRow(
                        tabs = tabs,
                        viewModel = viewModel,
                        selectedTabIndex = selectedTabIndex,
                        onTabClick = onTabClick
                    )
                }
            }
        }
        // Runs the composable with the given composer; bit 1 forces recomposition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changeFlags or 1)
    }
}
