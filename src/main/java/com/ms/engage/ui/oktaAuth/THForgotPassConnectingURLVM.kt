package com.ms.engage.ui.oktaAuth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/** Asks the server's forgot-password API to send a user a password reset link. */
class THForgotPassConnectingURLVM : ViewModel() {

    sealed interface State {
        object Idle : State
        object Sending : State
        /** The server sent the link; [message] tells where. */
        class Sent(val message: String) : State
        class Failed(val message: String) : State
    }

    var state by mutableStateOf<State>(State.Idle)
        private set

    /** [username]: the user's username or email. */
    fun sendResetLink(username: String) {
        state = State.Sending
        RequestUtility.sendRequest(Constants.JSON_FORGOT_PASSWORD, 1211, arrayOf(username)) { data, error ->
            state = if (data != null) State.Sent(data["message"].toString()) else State.Failed(error)
        }
    }
}
