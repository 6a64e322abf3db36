/*
 * Fills a CustomScheduleViewModel with weekly schedule data, taking it from ShareCache when
 * fetchLatestData is false and from the repository when it is true. In both paths each entry of
 * scheduleWeekArray becomes a display label of the form "start - end (Week n)", and the labels are
 * stored on the view model next to a Success state. A fetched response is written to ShareCache
 * only when it has employees; otherwise the function sets EMPTY with the server message code, or
 * Failed on an error or a missing body.
 */
package com.ms.masharemodule.ui.schedule.viewmodel

import com.ms.masharemodule.CustomScheduleRepo
import com.ms.masharemodule.cache.ShareCache
import com.ms.masharemodule.ui.utility.toWatFormat
import kotlinx.datetime.LocalDate
import kotlin.jvm.internal.Ref

suspend fun loadCustomScheduleList(
    fetchLatestData: Ref.BooleanRef,
    viewModel: CustomScheduleViewModel,
    repo: CustomScheduleRepo,
    weekNumber: String
) {

    // If the cache is null, nothing is changed here, so uiState and showProgress keep their
    // current values.
    if (!fetchLatestData.element) {
        if (ShareCache.customScheduleDataCached != null) {
            val scheduleWeekList = mutableListOf("")
            val customScheduleResponse =
                ShareCache.customScheduleDataCached?.storeScheduleResponse
            // The seed "" is removed at once, so the list starts empty and each add(index, ...)
            // appends in order because index always equals the current size.
            scheduleWeekList.clear()
            customScheduleResponse?.scheduleWeekArray?.let {
                it.forEachIndexed { index, it ->
                    var weeks = ""
                    // Each inner array is read by position: 0 is an ISO start date, 1 an end date,
                    // and 2 the week number, so [start, end, "5"] gives "dd/MM/yyyy - dd/MM/yyyy
                    // (Week 5)". Later elements are ignored, and LocalDate.parse throws on text
                    // that is not ISO.
                    it.forEachIndexed { index, weekDates ->
                        if (index == 0) weeks = LocalDate.parse(weekDates).toWatFormat("dd/MM/yyyy")
                        if (index == 1) weeks += " - ${LocalDate.parse(weekDates).toWatFormat("dd/MM/yyyy")}"
                        if (index == 2) weeks += " (Week $weekDates)"
                    }
                    scheduleWeekList.add(index, weeks)
                }
            }
            viewModel.scheduleWeekList = scheduleWeekList
            viewModel.updateEmployeeData.value = true
            viewModel.uiState.value = CustomScheduleState.Success(
                ShareCache.customScheduleDataCached, viewModel.scheduleWeekList
            )
            viewModel.showProgress.value = false
            // read data from cache
        }
    } else {
        // The flag is cleared before the network call and set again only on success.
        viewModel.updateEmployeeData.value = false
        val response = repo.getCustomStoreScheduleList(true, weekNumber)
        response?.let { res ->
            if (res.ms_errors?.error != null) {
                viewModel.uiState.value = CustomScheduleState.Failed(res.ms_errors!!.error!!.message)
                viewModel.showProgress.value = false
            } else res.ms_response?.let {
                // success call
                it.storeScheduleResponse?.scheduleWeeksData?.run {
                    // A null employees list passes this check, so only an explicitly empty list,
                    // or a missing scheduleWeeksData, falls through to EMPTY.
                    if (employees?.isEmpty() != true) {
                        ShareCache.customScheduleDataCached = it

                        val scheduleWeekList = mutableListOf("")
                        scheduleWeekList.clear()
                        it.storeScheduleResponse?.scheduleWeekArray?.let {
                            it.forEachIndexed { index, it ->
                                var weeks = ""
                                it.forEachIndexed { index, weekDates ->
                                    if (index == 0) weeks = LocalDate.parse(weekDates).toWatFormat("dd/MM/yyyy")
                                    if (index == 1) weeks += " - ${LocalDate.parse(weekDates).toWatFormat("dd/MM/yyyy")}"
                                    if (index == 2) weeks += " (Week $weekDates)"
                                }
                                scheduleWeekList.add(index, weeks)
                            }
                        }
                        viewModel.scheduleWeekList = scheduleWeekList
                        viewModel.updateEmployeeData.value = true
                        viewModel.uiState.value = CustomScheduleState.Success(it, scheduleWeekList)
                        viewModel.showProgress.value = false
                        // Returning here skips the EMPTY state below.
                        return
                    }
                }

                val msgCode =
                    if (it.storeScheduleResponse?.messagecode?.isNotEmpty() == true) it.storeScheduleResponse?.messagecode.toString() else ""
                viewModel.uiState.value = CustomScheduleState.EMPTY(msgCode)
                viewModel.showProgress.value = false
            } ?: run {
                viewModel.uiState.value = CustomScheduleState.Failed("Response Null")
                viewModel.showProgress.value = false
            }
        }
    }
}
