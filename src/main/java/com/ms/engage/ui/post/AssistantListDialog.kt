/*
 * Shows a dialog listing the assistants the server offers. While shown, it requests the list once
 * and keeps each assistant as a name and description pair in remembered state. The list redraws
 * when the response fills that state. Close and any dismissal call closeDialog.
 */
package com.ms.engage.ui.post

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ms.engage.Cache.Cache
import com.ms.engage.R
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.utils.Constants
import com.ms.engage.utils.Utility

/** While [showDialog], the assistants the server offers (name and what each does); Close calls [closeDialog]. */
@Composable
fun AssistantListDialogContent(showDialog: Boolean, closeDialog: () -> Unit) {
    // Returning before remember means that hiding the dialog drops its state. Each reopening
    // therefore starts with an empty list and sends a new request.
    if (!showDialog) return
    val assistants = remember { mutableStateOf(listOf<Pair<String, String>>()) }
    // Keyed on Unit, the request is queued once each time the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", Constants.JSON_ASSISTANT_LIST, Utility.getCookie(), 954, arrayOf(), Cache.responseHandler, { transaction ->
                val data = transaction.mResponse.response?.get("data") as? Map<*, *>
                // Each entry must be a map. A missing or non-list assistants value leaves the list
                // empty.
                assistants.value = (data?.get("assistants") as? List<*>).orEmpty().map {
                    val assistant = it as Map<*, *>
                    assistant["name"].toString() to assistant["description"].toString()
                }
                null
            }, null, 1)
        )
    }
    // Tapping outside or pressing back also closes the dialog through closeDialog.
    Dialog(onDismissRequest = closeDialog) {
        Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(16.dp)) {
            Text(stringResource(R.string.str_assistants), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // This is the only weighted child. When short, the list takes just its own height;
            // when long, it takes at most the space left after the title and button, so Close
            // stays on screen.
            LazyColumn(Modifier.weight(1f, fill = false)) {
                // Each pair is split into its name and description.
                items(assistants.value) { (name, description) ->
                    Column(Modifier.padding(vertical = 8.dp)) {
                        Text(name, fontWeight = FontWeight.SemiBold)
                        Text(description, color = Color.Gray, fontSize = 14.sp)
                    }
                }
            }
            TextButton(onClick = closeDialog, modifier = Modifier.align(Alignment.End)) { Text(stringResource(R.string.str_close)) }
        }
    }
}
