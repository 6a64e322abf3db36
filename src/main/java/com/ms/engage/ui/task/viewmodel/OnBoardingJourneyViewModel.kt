package com.ms.engage.ui.task.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ms.engage.ui.task.OnBoardingStage
import com.ms.engage.ui.task.StageTask
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/** A user's onboarding journey from the server: its stages with their tasks (null while loading). */
class OnBoardingJourneyViewModel : ViewModel() {

    var stages by mutableStateOf<List<OnBoardingStage>?>(null)
        private set
    var error by mutableStateOf("")
        private set

    fun load(userId: String) = send(Constants.JSON_ONBOARDING_STAGES, 1207, arrayOf(userId))

    /** Marks [task] of [userId]'s journey done; the server answers with the journey as it now stands. */
    fun completeTask(userId: String, task: StageTask) = send(Constants.JSON_ONBOARDING_COMPLETE, 1208, arrayOf(userId, task.id))

    private fun send(url: String, requestType: Int, params: Array<String>) {
        RequestUtility.sendRequest(url, requestType, params) { data, message ->
            error = message
            stages = (data?.get("stages") as? List<*>).orEmpty().map { OnBoardingStage.from(it as Map<*, *>) }
        }
    }
}
