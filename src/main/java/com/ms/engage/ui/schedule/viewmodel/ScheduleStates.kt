package com.ms.engage.ui.schedule.viewmodel

import com.ms.masharemodule.model.CalendarSummary
import com.ms.masharemodule.model.MyStoreScheduleModel
import com.ms.masharemodule.model.ShiftDetailItem

/** The store schedule's week: loading, the shifts (RefreshList while a refresh reloads them), none, or a failure. */
sealed class MyStoreShiftListState {
    class Process(val isRefresh: Boolean) : MyStoreShiftListState()
    class RefreshList(
        val list: ArrayList<MyStoreScheduleModel>,
        val calendarSummary: List<CalendarSummary>,
        val workHoursThisWeek: String
    ) : MyStoreShiftListState()
    class ShowList(
        val list: ArrayList<MyStoreScheduleModel>,
        val calendarSummary: List<CalendarSummary>,
        val workHoursThisWeek: String
    ) : MyStoreShiftListState()
    class Failed(val message: String) : MyStoreShiftListState()
    object Empty : MyStoreShiftListState()
}

/** One employee's shifts on a day. */
sealed class ScheduleItemState {
    object Empty : ScheduleItemState()
    object Process : ScheduleItemState()
    class Failed(val message: String) : ScheduleItemState()
    class Success(val shifts: List<ShiftDetailItem>) : ScheduleItemState()
}
