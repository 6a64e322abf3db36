/*
 * Shows two numeric password fields and a save button. On save the PIN must be four characters and
 * match its confirmation; its SHA-256 hex is then stored with the lock flag, and the screen
 * returns RESULT_OK.
 */
package com.ms.engage.ui

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.utils.SettingPreferencesUtility
import com.ms.engage.widget.MAToast
import java.security.MessageDigest

/** Sets a 4-digit PIN, typed twice, and turns the PIN lock on (keeping the PIN's hash). */
class SetPasscodeScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.str_pin)
        val pin = pinField(R.string.enter_pin)
        val again = pinField(R.string.confirm_pin)
        showColumn(pin, again, button(getString(R.string.save)) {
            val typed = pin.text.toString()
            // One toast covers both failures: "12" typed twice fails on length, and "1234" against
            // "1243" fails on the match.
            if (typed.length != 4 || typed != again.text.toString()) {
                MAToast.makeText(this, getString(R.string.pin_mismatch), Toast.LENGTH_LONG)
                return@button
            }
            // Each digest byte becomes two lowercase hex digits, so the stored value is 64
            // characters long.
            val hash = MessageDigest.getInstance("SHA-256").digest(typed.encodeToByteArray()).joinToString("") { "%02x".format(it) }
            SettingPreferencesUtility.get(this).edit().putString("passcode", hash).putBoolean("passcode_lock", true).apply()
            setResult(RESULT_OK)
            finish()
        })
    }

    private fun pinField(hint: Int) = EditText(this).apply {
        setHint(hint)
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }
}
