/*
 * Shows a survey question's responses in a lazy list, with a button that switches between the
 * original and the translated text. The activity requests the responses once in onCreate and
 * stores them in Compose state, so the list recomposes when the reply arrives.
 * SurveyResponseListContent reads one response map per index and picks its field by the
 * translation flag both classes share.
 */
package com.ms.engage.ui.survey

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.dispatch.ActionDispatcher
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/** One response to a survey question, in its own words or translated. */
class SurveyResponseListContent(private val responseList: List<*>, private val isTranslated: MutableState<*>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Each element is expected to be a map. A missing key shows as the text "null", because
        // toString on null gives "null".
        val response = responseList[index] as Map<*, *>
        Text(
            (if (isTranslated.value == true) response["translated_response"] else response["response"]).toString(),
            Modifier.padding(16.dp, 8.dp)
        )
    }
}

/** A question's responses from the server, with a switch to their translation. */
class SurveyResponseListActivity : ComponentActivity() {
    /**
     * The list is replaced as a whole rather than changed in place, which is what triggers
     * recomposition.
     */
    private val responses = mutableStateOf(ArrayList<Any?>())
    private val isTranslated = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null reply, or one without a responses list, leaves the list empty.
        RequestUtility.sendRequest(Constants.JSON_SURVEY_RESPONSES, 0, arrayOf()) { data, _ ->
            responses.value = ArrayList((data?.get("responses") as? List<*>).orEmpty())
        }
        setContent {
            Column {
                // Flipping the flag recomposes every visible response, since each one reads
                // isTranslated.value.
                TextButton({ isTranslated.value = !isTranslated.value }) { Text(if (isTranslated.value) "Show original" else "Translate") }
                LazyColumn { ActionDispatcher(9, responses.value, isTranslated).invoke(this) }
            }
        }
    }
}
