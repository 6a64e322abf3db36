package com.ms.engage.ui.trackers

import android.app.Activity
import com.ms.engage.model.BaseTrackerFormModel
import com.ms.engage.model.TrackerSingleMultipleTypeModel

/** The tracker form being filled in: its questions by id, and how the form shows their state. */
object TrackerFormUtility {
    val models = LinkedHashMap<String, BaseTrackerFormModel>()

    /** Enables the form's submit button when every shown question has an answer. */
    var refreshSubmitButton: () -> Unit = {}

    fun refreshForm(activity: Activity) {
        (activity as? TrackerFormActivity)?.refresh()
    }

    /** Shows each question a rule of [model] points at only while the rule's option is among its answers. */
    fun checkQuestionRule(activity: Activity, model: TrackerSingleMultipleTypeModel) {
        for (rule in model.rules)
            models[rule.showQuestionId]?.isVisible = model.answer.contains("\"${rule.optionId}\"")
        refreshSubmitButton()
        refreshForm(activity)
    }
}
