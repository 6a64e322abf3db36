/*
 * Watches the event list's layout and asks for more data when its last item becomes visible.
 * snapshotFlow re-reads layoutInfo on each change, and LoadMoreCollector checks each emission.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ShowCalendarItemListAction(
    private val lazyListState: LazyListState,
    private val viewModel: CalenderViewModel,
    private val onLoadMore: () -> Unit
) {
    /**
     * Collection suspends until the calling coroutine is cancelled.
     */
    suspend operator fun invoke() = snapshotFlow(LayoutInfoProvider(lazyListState))
        .collect(LoadMoreCollector(viewModel, onLoadMore))
}

private class LayoutInfoProvider(private val lazyListState: LazyListState) :
    () -> LazyListLayoutInfo {
    override operator fun invoke(): LazyListLayoutInfo = lazyListState.layoutInfo
}

private class LoadMoreCollector(
    private val viewModel: CalenderViewModel,
    private val onLoadMore: () -> Unit
) :
    FlowCollector<LazyListLayoutInfo> {
    override suspend fun emit(value: LazyListLayoutInfo) {
        // With no visible items there is nothing to check.
        val lastVisibleElement = value.visibleItemsInfo.lastOrNull()?.index ?: return
        val totalCount = value.totalItemsCount
        if (lastVisibleElement == totalCount - 1) {
            // Loading is skipped while a load runs or when no more data remains, so repeated
            // emissions don't trigger duplicate loads.
            if (!viewModel.isLoading && viewModel.hasMoreData) {
                onLoadMore.invoke()
            }
        }
    }
}
