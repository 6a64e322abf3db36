/*
 * Fetches a recognition's message and its excluded users from the server and shows them as a lazy
 * list. onCreate starts the request and sets the content at once, so the first frame shows an
 * empty message and an empty list. The callback then replaces the recognition pair, and because
 * setContent reads that state, the list recomposes with the server's data.
 * RecognitionMessageContent renders one excluded entry, chosen by index, beside the shared
 * message.
 */
package com.ms.engage.ui.feed.recognition

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dispatch.ActionDispatcher
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/** One of the people a recognition leaves out, with the message it carries. */
class RecognitionMessageContent(private val message: String, private val excludedList: List<*>) {
    /**
     * index must lie within excludedList; the entry's toString() is shown in bold over the
     * message.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        Column(Modifier.padding(16.dp, 8.dp)) {
            Text(excludedList[index].toString(), fontWeight = FontWeight.Bold)
            Text(message, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A recognition's message and the people it leaves out, as the server has them. */
class RecognitionMessageActivity : ComponentActivity() {
    private val recognition = mutableStateOf<Pair<String, List<*>>>("" to emptyList<Any>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-string message gives "", and a missing or non-list excluded_users gives
        // an empty list.
        RequestUtility.sendRequest(Constants.JSON_RECOGNITION_MESSAGE, 0, arrayOf()) { data, _ ->
            recognition.value = (data?.get("message") as? String ?: "") to (data?.get("excluded_users") as? List<*>).orEmpty()
        }
        setContent {
            val (message, excluded) = recognition.value
            LazyColumn { ActionDispatcher(2, excluded, message).invoke(this) }
        }
    }
}
