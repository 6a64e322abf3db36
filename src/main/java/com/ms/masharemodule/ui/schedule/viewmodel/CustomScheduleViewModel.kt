package com.ms.masharemodule.ui.schedule.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ms.masharemodule.CustomScheduleRepo
import com.ms.masharemodule.model.ActualHoursEmployee
import com.ms.masharemodule.model.CustomScheduleData
import com.ms.masharemodule.model.EntitlementEmployee
import com.ms.masharemodule.ui.common.ColorModel

sealed class CustomScheduleState {
    /** The week's data and the labels of the weeks that can be picked. */
    class Success(val data: CustomScheduleData?, val scheduleWeekList: List<String>) : CustomScheduleState()
    class Failed(val message: String) : CustomScheduleState()
    /** No employees in the week; messageCode is the server's reason, or "". */
    class EMPTY(val messageCode: String) : CustomScheduleState()
}

/** The custom schedule's week; loadCustomScheduleList fills it. */
class CustomScheduleViewModel : ViewModel() {
    var scheduleWeekList: List<String> = emptyList()
    val updateEmployeeData = mutableStateOf(false)
    val uiState = mutableStateOf<CustomScheduleState>(CustomScheduleState.EMPTY(""))
    val showProgress = mutableStateOf(true)
}

/** A table of the week numbered [weekNumber]: its rows, or the message of a failed load. */
abstract class CustomTableViewModel<T> : ViewModel() {
    var weekNumber by mutableStateOf("")
    var colorModel = ColorModel()
    val showProgress = mutableStateOf(true)
    val rows = mutableStateOf<List<T>>(emptyList())
    val errorMessage = mutableStateOf("")

    protected suspend fun load(fetch: suspend () -> Pair<List<T>?, String?>?) {
        showProgress.value = true
        val (list, error) = fetch() ?: (null to "Response Null")
        rows.value = list ?: emptyList()
        errorMessage.value = error ?: ""
        showProgress.value = false
    }
}

class CustomActualHoursViewModel : CustomTableViewModel<ActualHoursEmployee>() {
    suspend fun load(repo: CustomScheduleRepo) = load {
        repo.getActualHours(weekNumber)?.let { it.ms_response?.employees to it.ms_errors?.error?.message }
    }
}

class CustomEntitlementViewModel : CustomTableViewModel<EntitlementEmployee>() {
    suspend fun load(repo: CustomScheduleRepo) = load {
        repo.getEntitlements(weekNumber)?.let { it.ms_response?.employees to it.ms_errors?.error?.message }
    }
}
