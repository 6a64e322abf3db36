/*
 * Fetches the details of a user's shifts on a given date and exposes the result as a
 * ScheduleItemState StateFlow. getShiftDetails emits Process at once, then asks ScheduleRepo in a
 * coroutine and replaces that state with Failed or Success.
 */
package com.ms.engage.ui.schedule.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ms.engage.communication.RepoProvider
import com.ms.masharemodule.ScheduleRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ScheduleItemViewModel : ViewModel() {
    val repo: ScheduleRepo = RepoProvider.getScheduleRepo()
    var _state = MutableStateFlow<ScheduleItemState>(ScheduleItemState.Empty)

    /**
     * Read once at construction, so it always holds Empty; updates are seen through stateExpose.
     */
    val state: ScheduleItemState = _state.value
    val stateExpose: StateFlow<ScheduleItemState> = _state.asStateFlow()


    fun getShiftDetails(
        user_id: String,
        shift_date: String,
        shiftIds: String?,
    ) {
        _state.value = ScheduleItemState.Process
        viewModelScope.launch {
            val response = repo.getShiftDetails(user_id, shift_date, shiftIds)
            // no response: the current state is left as it is
            if (response == null) return@launch
            if (response.ms_errors?.error != null) {
                _state.value = ScheduleItemState.Failed(response.ms_errors!!.error!!.message)
                return@launch
            }

            // If the response has neither an error nor a payload, the state stays at Process.
            response.ms_response?.let {
                val eventList = it
                _state.value = ScheduleItemState.Success(eventList)
            }
        }

    }
}
