package com.ms.engage

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import com.ms.engage.ui.button
import com.ms.engage.ui.showColumn
import com.ms.engage.ui.text
import com.ms.engage.utils.SettingPreferencesUtility

/** Puts the app's icon on the home screen; once asked, the settings remember it ("IS_HOME_ICON_SET"). */
class PersonalizeHomeIconActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.home_icon)
        showColumn(text(getString(R.string.home_icon_txt)), button(getString(R.string.add_home_icon)) {
            val shortcut = ShortcutInfoCompat.Builder(this, "home")
                .setShortLabel(applicationInfo.loadLabel(packageManager))
                .setIcon(IconCompat.createWithBitmap(applicationInfo.loadIcon(packageManager).toBitmap()))
                .setIntent(packageManager.getLaunchIntentForPackage(packageName)!!)
                .build()
            if (ShortcutManagerCompat.requestPinShortcut(this, shortcut, null))
                SettingPreferencesUtility.get(this).edit().putBoolean("IS_HOME_ICON_SET", true).apply()
            finish()
        })
    }
}
