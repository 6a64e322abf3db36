package com.ms.engage.ui.schedule.viewmodel

import com.ms.masharemodule.model.CalendarSummary
import com.ms.masharemodule.model.MyStoreScheduleModel
import com.ms.masharemodule.model.ShiftDetailItem

/** The store schedule's week: loading, the shifts (RefreshList while a refresh reloads them), none, or a failure. */
sealed class MyStoreShiftListState {
    class Process(val isRefresh: Boolean) : MyStoreShiftListState()

    /** A week's shifts, its summary and its total hours. */
    abstract class WeekList(
        val list: ArrayList<MyStoreScheduleModel>,
        val calendarSummary: List<CalendarSummary>,
        val workHoursThisWeek: String
    ) : MyStoreShiftListState()

    class RefreshList(list: ArrayList<MyStoreScheduleModel>, calendarSummary: List<CalendarSummary>, workHoursThisWeek: String) :
        WeekList(list, calendarSummary, workHoursThisWeek)

    class ShowList(list: ArrayList<MyStoreScheduleModel>, calendarSummary: List<CalendarSummary>, workHoursThisWeek: String) :
        WeekList(list, calendarSummary, workHoursThisWeek)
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
