/*
 * Lets a user request a password reset link. The composable reads the view model's state and shows
 * one of two things: the username form, with sending progress and failure text, or the sent
 * message with a button back to sign-in. ForgotPasswordActivity owns the view model and the
 * toolbar, and wires the callbacks to finishing the activity, hiding its progress bar and
 * retitling the toolbar.
 */
package com.ms.engage.ui.oktaAuth

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ms.engage.R
import com.ms.engage.ui.oktaAuth.THForgotPassConnectingURLVM.State
import com.ms.engage.widget.MAToolBar
import com.ms.masharemodule.ui.common.alert_red

/**
 * Forgot password through the server's API: the user's username or email ([subjectId] filled in when known) is
 * sent to [thAuthURLVM]; once the link is sent the screen says where, calls [changeTitle], and offers
 * [closeActivity]. [hideProgressBar] is called once the screen shows; back hands the screen's state to
 * [handleBackButton].
 */
@Composable
fun THForgotPasswordViaApiUI(
    thAuthURLVM: THForgotPassConnectingURLVM,
    subjectId: String?,
    closeActivity: () -> Unit,
    hideProgressBar: () -> Unit,
    changeTitle: () -> Unit,
    handleBackButton: (Any) -> Unit
) {
    val state = thAuthURLVM.state
    // Keyed on Unit, this runs once when the screen enters composition.
    LaunchedEffect(Unit) { hideProgressBar() }
    // Keyed on state, this reruns on each state change; only Sent retitles the toolbar.
    LaunchedEffect(state) { if (state is State.Sent) changeTitle() }
    // Back always passes the state as read in the latest composition.
    BackHandler { handleBackButton(state) }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Sent returns early, so the form and its saved username leave composition.
        if (state is State.Sent) {
            Text(state.message)
            Button(onClick = closeActivity, modifier = Modifier.padding(top = 16.dp)) { Text(stringResource(R.string.forgot_password_back_to_sign_in)) }
            return@Column
        }
        // The username is saved across configuration changes; a null subjectId starts it empty.
        var username by rememberSaveable { mutableStateOf(subjectId ?: "") }
        Text(stringResource(R.string.forgot_password_instructions))
        OutlinedTextField(
            username, { username = it }, Modifier.fillMaxWidth().padding(vertical = 12.dp),
            label = { Text(stringResource(R.string.forgot_password_username)) }, singleLine = true
        )
        if (state is State.Failed) Text(state.message, color = alert_red)
        // The button is disabled while Sending, so one request runs at a time; Failed re-enables
        // it for a retry with the trimmed username.
        Button(
            onClick = { thAuthURLVM.sendResetLink(username.trim()) },
            enabled = username.isNotBlank() && state !is State.Sending,
            modifier = Modifier.padding(top = 8.dp)
        ) {
            Text(stringResource(if (state is State.Sending) R.string.forgot_password_sending else R.string.forgot_password_send))
        }
    }
}

/** Hosts the forgot-password screen ("subjectId": the username to fill in); back closes it in any state. */
class ForgotPasswordActivity : ComponentActivity() {

    /**
     * The view model is activity-scoped, so the state survives recreation, while the form's text
     * is restored through rememberSaveable.
     */
    private val viewModel: THForgotPassConnectingURLVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val headerBar = MAToolBar(this)
        headerBar.title = getString(R.string.forgot_password_title)
        // This flag is created on each onCreate, so a recreated activity shows the bar again until
        // the screen's first composition clears it.
        var showProgress by mutableStateOf(true)
        setContent {
            MaterialTheme {
                Scaffold(topBar = { headerBar.Content() }) { padding ->
                    Column(Modifier.padding(padding)) {
                        if (showProgress) LinearProgressIndicator(Modifier.fillMaxWidth())
                        // closeActivity and the back handler both finish the activity, whatever
                        // the state.
                        THForgotPasswordViaApiUI(
                            viewModel, intent.getStringExtra("subjectId"), { finish() }, { showProgress = false },
                            { headerBar.title = getString(R.string.forgot_password_sent_title) }, { finish() }
                        )
                    }
                }
            }
        }
    }
}
