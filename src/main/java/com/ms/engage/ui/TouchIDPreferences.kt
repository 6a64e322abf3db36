/*
 * Shows that the PIN lock is on, with a button that clears the lock flag in the settings and
 * returns RESULT_OK; this code leaves the stored PIN hash in place.
 */
package com.ms.engage.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.utils.SettingPreferencesUtility

/** The PIN lock, while it is on: turning it off answers RESULT_OK. */
class TouchIDPreferences : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.touch_id_and_pin_str)
        showColumn(text(getString(R.string.pin_lock_on)), button(getString(R.string.turn_pin_off)) {
            SettingPreferencesUtility.get(this).edit().putBoolean("passcode_lock", false).apply()
            setResult(RESULT_OK)
            finish()
        })
    }
}
