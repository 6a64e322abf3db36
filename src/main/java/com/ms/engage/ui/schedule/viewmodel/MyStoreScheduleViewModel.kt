/*
 * Loads the store's shift schedule for one visible calendar week and publishes each loading stage
 * as a MyStoreShiftListState through a StateFlow. The screen assigns calendarState, then calls
 * refreshList, which builds the week's start and end dates and passes them to getList. getList
 * sets a loading or refresh state at once, then asks ScheduleRepo in a coroutine, using the filter
 * type and order from ConfigurationCache. The last successful result is cached in the mutable
 * fields at the bottom, so a later refresh can keep showing it while new data loads.
 */
package com.ms.engage.ui.schedule.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.communication.RepoProvider
import com.ms.engage.ui.oktaAuth.dayText
import com.ms.engage.ui.oktaAuth.monthText
import com.ms.engage.ui.oktaAuth.yearText
import com.ms.masharemodule.ScheduleRepo
import com.ms.masharemodule.model.CalendarSummary
import com.ms.masharemodule.model.MyStoreScheduleModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyStoreScheduleViewModel : ViewModel() {

    val repo: ScheduleRepo = RepoProvider.getScheduleRepo()
    var _state = MutableStateFlow<MyStoreShiftListState>(MyStoreShiftListState.Process(false))

    /**
     * Holds only the initial Process(false) value, because it is read once when the view model is
     * built; state changes reach observers only through stateExpose.
     */
    val state: MyStoreShiftListState = _state.value

    val stateExpose: StateFlow<MyStoreShiftListState> = _state.asStateFlow()

    var calendarState: WeekCalendarState? = null

    fun getList(isRefresh: Boolean, startDate: String, endDate: String) {
        // A refresh with a cached list re-emits that list as RefreshList, so the screen is not
        // blanked while loading; a first load, or a refresh before any list is cached, shows
        // Process instead.
        if (isRefresh && myStoreScheduleModels != null) {
            _state.value = MyStoreShiftListState.RefreshList(
                myStoreScheduleModels!!,
                calendarSummaryList ?: arrayListOf(),
                workHoursThisWeek ?: ""
            )
        } else
            _state.value = MyStoreShiftListState.Process(isRefresh)

        viewModelScope.launch {
            val response = repo.getMyStoreScheduleList(
                isRefresh,
                startDate,
                endDate,
                ConfigurationCache.mylocationShiftFilterType,
                ConfigurationCache.mylocationShiftFilterOrder
            )
            // Cleared after any response, including an error or none.
            isRefreshing = false
            // no response: the current state is left as it is
            if (response == null) return@launch
            // A server-reported error wins over any payload, and the cached fields keep their
            // previous values.
            if (response.ms_errors?.error != null) {
                _state.value = MyStoreShiftListState.Failed(response.ms_errors!!.error!!.message)
                isRefreshing = false
                return@launch
            }

            // A response with no ms_response and no error is reported as a failure with a fixed
            // message.
            response.ms_response?.let { msResponse ->
                if (msResponse.shifts.isEmpty()) {
                    myStoreScheduleModels = arrayListOf()
                    calendarSummaryList = arrayListOf()
                    // An empty week sets the cached hours to "-1", the same value the field starts
                    // with.
                    workHoursThisWeek = "-1"
                    lastUpdatedTime = msResponse.lastupdatedtime
                    _state.value = MyStoreShiftListState.Empty
                } else {
                    myStoreScheduleModels = msResponse.shifts as ArrayList<MyStoreScheduleModel>
                    calendarSummaryList = msResponse.calendarSummary as ArrayList<CalendarSummary>?
                    workHoursThisWeek = msResponse.workHoursThisWeek
                    lastUpdatedTime = msResponse.lastupdatedtime
                    // Null values become an empty summary list and empty hours text, so ShowList
                    // never receives nulls.
                    _state.value = MyStoreShiftListState.ShowList(
                        myStoreScheduleModels!!,
                        msResponse.calendarSummary ?: arrayListOf(),
                        msResponse.workHoursThisWeek ?: ""
                    )
                }
            } ?: Unit.also {
                _state.value = MyStoreShiftListState.Failed("Internal server Error")
            }
        }

    }

    /**
     * Set from refreshList's argument and cleared in getList once any response arrives.
     */
    var isRefreshing = false
    fun refreshList(isRefresh: Boolean) {
        // Does nothing until calendarState is assigned. Days 0 and 6 are the first and last of the
        // visible seven-day week.
        calendarState?.let { weekCalender ->
            isRefreshing = isRefresh
            // date range from the first to the last day of the visible week
            getList(
                isRefresh,
                "${weekCalender.firstVisibleWeek.days[0].yearText}-" +
                        "${weekCalender.firstVisibleWeek.days[0].monthText}-" +
                        "${weekCalender.firstVisibleWeek.days[0].dayText}",
                "${weekCalender.firstVisibleWeek.days[6].yearText}-" +
                        "${weekCalender.firstVisibleWeek.days[6].monthText}-" +
                        "${weekCalender.firstVisibleWeek.days[6].dayText}"
            )
        }
    }

    /**
     * These fields cache the last successful response, and the refresh path in getList reads them
     * back.
     */
    var myStoreScheduleModels: ArrayList<MyStoreScheduleModel>? = null
    var calendarSummaryList: ArrayList<CalendarSummary>? = null
    var lastUpdatedTime: Int? = null
    var workHoursThisWeek: String? = "-1"
}
