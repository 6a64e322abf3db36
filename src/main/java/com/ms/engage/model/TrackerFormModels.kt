package com.ms.engage.model

/** A question of a tracker form and its answer as the server takes it. */
open class BaseTrackerFormModel(private val questionId: String, val title: String) {
    fun getId() = questionId

    var answer = ""
    var isVisible = true

    fun setAnswerType(answer: String) {
        this.answer = answer
    }
}

/**
 * A single or multiple choice question: its options (id to name) and its rules, each showing the question
 * [Rule.showQuestionId] only while the option [Rule.optionId] is chosen.
 */
class TrackerSingleMultipleTypeModel(
    id: String,
    title: String,
    val options: List<Pair<String, String>>,
    val rules: List<Rule>
) : BaseTrackerFormModel(id, title) {
    class Rule(val optionId: String, val showQuestionId: String)

    fun isRuleApply() = rules.isNotEmpty()
}
