package com.ms.engage.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.ms.engage.ui.PreferencesFragment
import java.io.File

object KUtility {

    /** The app's languages: locale code to the language's name. */
    val localesHashMap = HashMap<String, String>()

    private val localeCodes = listOf(
        "en-US", "nl", "de", "fr", "fr-CA", "es", "zh-TW", "zh-CN", "pt-BZ", "pt", "ja", "ko", "pl", "tr",
        "st", "hmn", "so", "ne", "my", "th", "tl", "hi", "vi", "am"
    )

    fun populateLocales(context: Context) {
        localeCodes.forEach { localesHashMap[it] = context.getString(PreferencesFragment.getLanguageNameResId(it)) }
    }

    /** Whether dotted [version] is newer than [than], part by part as numbers ("12.10" > "12.3"). */
    fun isAppVersionGreater(version: String, than: String): Boolean {
        val a = version.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val b = than.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }

    /** The system's dark theme exists from Android 10. */
    fun isDarkModeSupported(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** Whether this build carries the news feed module. */
    fun isNewsFeedModulePresent(): Boolean =
        runCatching { Class.forName("com.ms.engage.ui.feed.setting.FeedSettingScreen") }.isSuccess

    fun isNotificationPolicyAccessGranted(context: Context): Boolean =
        context.getSystemService(NotificationManager::class.java)!!.isNotificationPolicyAccessGranted

    fun openDndSetting(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
    }

    /** Deletes the files kept in the app's vault. */
    fun deleteVaultFolder(context: Context) {
        File(context.filesDir, "vault").deleteRecursively()
    }
}
