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
)
{
    /**
     * selectedTabIndex is a plain Int fixed at construction, so restarting this lambda redraws the
     * same selection. A new index needs a new TabRowLambda.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content()
    {
        val tabs = tabs as ArrayList<CalendarTabModel>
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
}

/** The calendar's tab row, in the same scrollable form as the add/edit screen's. */
@Composable
fun CustomScrollableTabRow(
    tabs: ArrayList<CalendarTabModel>,
    viewModel: CalenderViewModel,
    selectedTabIndex: Int,
    onTabClick: (index: Int) -> Unit
) = CustomScrollableAddEditScreenTabRow(tabs, viewModel, selectedTabIndex, onTabClick)
