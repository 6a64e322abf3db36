/*
 * Builds a tracker form from one server request into the shared TrackerFormUtility.models map,
 * draws each visible question, and submits the visible answers. Choice questions carry rules that
 * show other questions only while a given option is chosen. TrackerFormUtility applies those
 * rules, updates canSubmit through the refreshSubmitButton hook, and calls refresh on this
 * activity. The map is a plain map and not Compose state, so redrawing depends on the version
 * counter.
 */
package com.ms.engage.ui.trackers

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dispatch.ActionDispatcher
import com.ms.engage.model.BaseTrackerFormModel
import com.ms.engage.model.TrackerSingleMultipleTypeModel
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/** A tracker form from the server: its questions, multiple-choice answers, the rules they apply, and submit. */
class TrackerFormActivity : ComponentActivity() {
    /**
     * Bumped by refresh. The content reads it, so each bump recomposes the form and re-reads the
     * map.
     */
    private val version = mutableIntStateOf(0)
    private val canSubmit = mutableStateOf(false)

    fun refresh() {
        version.intValue++
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map lives in a singleton that outlives the activity, so a previous form's questions
        // are dropped first.
        TrackerFormUtility.models.clear()
        TrackerFormUtility.refreshSubmitButton = {
            canSubmit.value = TrackerFormUtility.models.values.all { !it.isVisible || it.answer.isNotEmpty() }
        }
        RequestUtility.sendRequest(Constants.JSON_TRACKER_FORM, 0, arrayOf()) { data, _ ->
            for (question in (data?.get("questions") as? List<*>).orEmpty().map { it as Map<*, *> }) {
                val id = question["id"].toString()
                val options = (question["options"] as? List<*>).orEmpty().map { (it as Map<*, *>).let { o -> o["id"].toString() to o["name"].toString() } }
                // A question with no options becomes a plain model. One with options also takes
                // its rules, each pairing an option id with the id of the question it shows.
                TrackerFormUtility.models[id] = if (options.isEmpty()) BaseTrackerFormModel(id, question["title"].toString())
                else TrackerSingleMultipleTypeModel(id, question["title"].toString(), options,
                    (question["rules"] as? List<*>).orEmpty().map { (it as Map<*, *>).let { r -> TrackerSingleMultipleTypeModel.Rule(r["option_id"].toString(), r["show_question_id"].toString()) } })
            }
            // Rules are applied only after every question exists, since a rule may point at a
            // question later in the list.
            TrackerFormUtility.models.values.filterIsInstance<TrackerSingleMultipleTypeModel>()
                .forEach { TrackerFormUtility.checkQuestionRule(this, it) }
            TrackerFormUtility.refreshSubmitButton()
        }
        setContent {
            // Read here only to subscribe this content to refresh.
            version.intValue
            Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
                TrackerFormUtility.models.values.filter { it.isVisible }.forEach { model ->
                    Text(model.title, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
                    if (model is TrackerSingleMultipleTypeModel) {
                        // Answers hold option ids in quotes, so an option counts as chosen when
                        // its quoted id appears in the answer.
                        val chosen = model.options.map { it.first }.filter { model.answer.contains("\"$it\"") }
                        model.options.forEach { (optionId, name) ->
                            Row(Modifier.toggleable(optionId in chosen) {
                                val answer = if (it) chosen + optionId else chosen - optionId
                                // The new choice is passed on in the options' own order, whatever
                                // order they were clicked in.
                                ActionDispatcher(10, model, this@TrackerFormActivity).invoke(ArrayList(model.options.map { o -> o.first }.filter { o -> o in answer }))
                            }, verticalAlignment = Alignment.CenterVertically) {
                                Checkbox(optionId in chosen, null)
                                Text(name)
                            }
                        }
                    } else {
                        Text(model.answer)
                    }
                }
                // Only visible questions are sent, each as "id=answer", and the activity closes on
                // any reply.
                Button({ RequestUtility.sendRequest(Constants.JSON_TRACKER_FORM, 0, TrackerFormUtility.models.values.filter { it.isVisible }.map { "${it.getId()}=${it.answer}" }.toTypedArray()) { _, _ -> finish() } },
                    enabled = canSubmit.value, modifier = Modifier.padding(top = 16.dp)) { Text("Submit") }
            }
        }
    }
}
