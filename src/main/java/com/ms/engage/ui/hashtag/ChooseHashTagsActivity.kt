/*
 * Shows the notification sound choices as a radio group and saves the checked sound's name, not
 * its index, in the settings.
 */
package com.ms.engage.ui.hashtag

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.ui.showColumn
import com.ms.engage.utils.SettingPreferencesUtility

/**
 * Hosts a choice screen named by the extra "class"; the settings ask it for "NotificationSoundSettingFragment",
 * the notification sound, kept in the settings ("notification_sound").
 */
class ChooseHashTagsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "class" extra, or any other value, closes the screen with nothing shown.
        if (intent.getStringExtra("class") != "NotificationSoundSettingFragment") {
            finish()
            return
        }
        setTitle(R.string.notification_sound)
        val prefs = SettingPreferencesUtility.get(this)
        val sounds = resources.getStringArray(R.array.notification_sounds)
        val group = RadioGroup(this)
        sounds.forEachIndexed { i, name -> group.addView(RadioButton(this).apply { id = i + 1; text = name }) }
        // With nothing stored, the first sound is checked (id 1). A stored name absent from the
        // array gives indexOf -1, hence id 0, which no button has.
        group.check(sounds.indexOf(prefs.getString("notification_sound", sounds[0])) + 1)
        group.setOnCheckedChangeListener { _, id -> prefs.edit().putString("notification_sound", sounds[id - 1]).apply() }
        showColumn(group)
    }
}
