package com.ms.engage.ui

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.Cache.Cache
import com.ms.engage.R
import com.ms.engage.callback.ICacheModifiedListener
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.utils.Constants
import com.ms.engage.utils.Utility
import com.ms.engage.widget.MAToast

/** Changes the password on the server; once changed it answers 1020, asking to sign in again. */
class ChangePasswordScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.change_password)
        val current = passwordField(R.string.current_password)
        val new = passwordField(R.string.new_password)
        val again = passwordField(R.string.confirm_password)
        showColumn(current, new, again, button(getString(R.string.change_password)) {
            if (new.text.isEmpty() || new.text.toString() != again.text.toString()) {
                MAToast.makeText(this, getString(R.string.password_mismatch), Toast.LENGTH_LONG)
                return@button
            }
            val params = arrayOf(current.text.toString(), new.text.toString())
            val listener = ICacheModifiedListener { transaction ->
                val response = transaction.mResponse.response!!
                when {
                    response["error_code"] != "200" -> MAToast.makeText(this, getString(R.string.EXP_MALFORMED_URL), Toast.LENGTH_LONG)
                    response.containsKey("error") -> MAToast.makeText(this, transaction.mResponse.errorString ?: "", Toast.LENGTH_LONG)
                    else -> {
                        setResult(1020)
                        finish()
                    }
                }
                null
            }
            TransactionQManager.getInstance().addRoRToQueue(
                Transaction(1, "POST", Constants.JSON_CHANGE_PASSWORD, Utility.getCookie(), 791, params, Cache.responseHandler, listener, null, 1)
            )
        })
    }

    private fun passwordField(hint: Int) = EditText(this).apply {
        setHint(hint)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
