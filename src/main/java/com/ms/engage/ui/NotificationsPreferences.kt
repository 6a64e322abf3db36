/*
 * Builds a column of checkboxes, one per notification setting key, each ticked from the stored
 * value and writing the new value back as soon as it is toggled.
 */
package com.ms.engage.ui

import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.utils.SettingPreferencesUtility

/** In-app notifications: which kinds notify the user, kept in the settings (as the server last sent them). */
class NotificationsPreferences : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.in_app_notifications)
        val prefs = SettingPreferencesUtility.get(this)
        val rows = listOf("notify_chat" to R.string.notify_chat, "notify_mentions" to R.string.notify_mentions,
            "notify_reminders" to R.string.notify_reminders)
        showColumn(*rows.map { (key, label) ->
            CheckBox(this).apply {
                setText(label)
                // A key that was never stored reads as true, so every kind starts switched on.
                isChecked = prefs.getBoolean(key, true)
                // Each toggle is saved at once, so the screen has no save step.
                setOnCheckedChangeListener { _, checked -> prefs.edit().putBoolean(key, checked).apply() }
            }
        }.toTypedArray())
    }
}
