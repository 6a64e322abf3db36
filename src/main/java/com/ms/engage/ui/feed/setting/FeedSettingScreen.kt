/*
 * Builds a radio group from the feed_sort_orders array and keeps the checked choice in the
 * sort-order setting, stored as the option's zero-based index.
 */
package com.ms.engage.ui.feed.setting

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.ui.showColumn
import com.ms.engage.ui.text
import com.ms.engage.utils.SettingPreferencesUtility

/** News feed settings: the order the feed lists posts in, kept in the settings ("feed_sort_order"). */
class FeedSettingScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.news_feed_settings)
        val prefs = SettingPreferencesUtility.get(this)
        val group = RadioGroup(this)
        // Button ids are index + 1, so a stored 0 checks id 1, and checking id 3 stores 2.
        resources.getStringArray(R.array.feed_sort_orders).forEachIndexed { i, name ->
            group.addView(RadioButton(this).apply { id = i + 1; text = name })
        }
        group.check(prefs.getInt("feed_sort_order", 0) + 1)
        // The listener is set after check(), so the initial selection writes nothing back.
        group.setOnCheckedChangeListener { _, id -> prefs.edit().putInt("feed_sort_order", id - 1).apply() }
        showColumn(text(getString(R.string.feed_sort_order)), group)
    }
}
