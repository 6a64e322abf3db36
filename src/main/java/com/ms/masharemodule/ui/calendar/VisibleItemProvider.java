package com.ms.masharemodule.ui.calendar;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;

import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState;
import com.kizitonwose.calendar.compose.yearcalendar.YearCalendarState;

import kotlin.jvm.functions.Function0;

/**
 * Serves three scroll state types. $kind must match the real type of $itemProvider, or the cast
 * fails.
 */
public final class VisibleItemProvider implements Function0 {
    public final int $kind;

    public final ScrollableState $itemProvider;

    public VisibleItemProvider(ScrollableState scrollableState, int i) {
        this.$kind = i;
        this.$itemProvider = scrollableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // $kind tells which kind of scroll state is held
        switch (this.$kind) {
            case 0:
                return ShowCalendarUIKt$ShowCalendarItemList$2.firstVisibleItem((LazyListState) this.$itemProvider);
            case 1:
                return UtilsKt$rememberFirstVisibleWeekAfterScroll$1$1.firstVisibleWeek((WeekCalendarState) this.$itemProvider);
            // Any kind other than 0 or 1 is cast to YearCalendarState. A different state type
            // throws ClassCastException here.
            default:
                return UtilsKt$rememberFirstVisibleYearAfterScroll$1$1.firstVisibleYear((YearCalendarState) this.$itemProvider);
        }
    }
}
