package com.ms.engage.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.provider.Settings
import android.util.TypedValue
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import com.ms.engage.Cache.Cache
import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.Engage
import com.ms.engage.EngageApp
import com.ms.engage.R
import com.ms.engage.callback.ICacheModifiedListener
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.ui.MAWebView
import java.io.File

object Utility {

    /** Where the app's settings keep the server's address. */
    const val SETTINGS = "engage_settings"
    const val SERVER_URL = "server_url"

    /** The server's address, a setting of the app (empty until it is set). */
    @JvmStatic
    fun getServerUrl(context: Context): String =
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(SERVER_URL, "") ?: ""

    private const val SERVER_VERSION = "mangoapps_current_version"

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    /** Whether the server's version (as sign-in stored it) is [version] or newer. */
    private fun isServerVersion(context: Context, version: String): Boolean =
        !KUtility.isAppVersionGreater(version, PulsePreferencesUtility.get(context).getString(SERVER_VERSION, "0.0") ?: "0.0")

    @JvmStatic
    fun isServerVersion13_2(context: Context) = isServerVersion(context, "13.2")

    @JvmStatic
    fun isServerVersion15_5(context: Context) = isServerVersion(context, "15.5")

    @JvmStatic
    fun isServerVersion16_1(context: Context) = isServerVersion(context, "16.1")

    @JvmStatic
    fun isServerVersion16_2(context: Context) = isServerVersion(context, "16.2")

    @JvmStatic
    fun isServerVersion17_2(context: Context) = isServerVersion(context, "17.2")

    @JvmStatic
    fun isServerVersion18_0(context: Context) = isServerVersion(context, "18.0")

    @JvmStatic
    fun isServerVersion19_0(context: Context?) = context != null && isServerVersion(context, "19.0")

    /** From Android O notifications' sound and vibration belong to their channels. */
    @JvmStatic
    fun isAndroidO(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Whether the app is connected to a server. */
    @JvmStatic
    fun isCurrentSever(context: Context): Boolean = getServerUrl(context).isNotEmpty()

    @JvmStatic
    fun isRestrictedUser(): Boolean = ConfigurationCache.isRestrictedUser

    @JvmStatic
    fun isAppDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Whether a store installed the app. */
    @JvmStatic
    fun isStoreVersion(context: Context): Boolean =
        context.packageManager.getInstallerPackageName(context.packageName) != null

    @JvmStatic
    fun checkForTouchIDPermission(context: Context): Boolean = EngageApp.hasFingerPrintHardwareSupport == 1 &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getAppID(): String = EngageApp.instance.packageName

    @JvmStatic
    fun getCookie(): String = Engage.cookie

    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getApplicationName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The signed-in user's email, role and channel, as sign-in stored them. */
    @JvmStatic
    fun getUserEmailID(context: Context): String = PulsePreferencesUtility.get(context).getString("user_email", "") ?: ""

    @JvmStatic
    fun getUserRole(context: Context): String = PulsePreferencesUtility.get(context).getString("user_role", "") ?: ""

    @JvmStatic
    fun getCurrentChannel(context: Context): String = PulsePreferencesUtility.get(context).getString("current_channel", "") ?: ""

    /** Opens an email to report a problem, carrying who and where the user is. */
    @JvmStatic
    fun sendFeedback(activity: Activity, email: String, serverUrl: String, role: String, channel: String) {
        val text = "User: $email\nRole: $role\nServer: $serverUrl\nChannel: $channel\n" +
            "App version: ${getAppVersion(activity)}\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}\n\n"
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, getApplicationName(activity) + ": " + activity.getString(R.string.report_problem_text))
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.report_problem_text)))
    }

    /** Opens the report-a-problem page whose link the server gives (this build's link when it gives none). */
    @JvmStatic
    fun handleReportProblemLink(activity: Activity) {
        val listener = ICacheModifiedListener { transaction ->
            val data = transaction.mResponse.response?.get("data") as? Map<*, *>
            activity.startActivity(
                Intent(activity, MAWebView::class.java)
                    .putExtra("url", data?.get("url") as? String ?: activity.getString(R.string.report_problem_url))
                    .putExtra("title", activity.getString(R.string.report_problem_text))
                    .putExtra("showHeaderBar", true)
            )
            null
        }
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", Constants.JSON_REPORT_PROBLEM_LINK, getCookie(), 790, arrayOf(), Cache.responseHandler, listener, null, 1)
        )
    }

    /** Ends the session and goes back to the app's start. */
    @JvmStatic
    fun logOutPulse(context: Context) {
        PulsePreferencesUtility.get(context).edit().clear().apply()
        Engage.cookie = ""
        Cache.getNotifRequestSent = false
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** [dp] in pixels on this context's screen. */
    @JvmStatic
    fun convertSizeInDP(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun vibrateDevice(context: Context) {
        context.getSystemService(Vibrator::class.java)?.vibrate(300)
    }

    /** Plays [uri] (the notification sound when null) once or in a loop, on audio stream [stream]. */
    @JvmStatic
    fun playMedia(context: Context, loop: Boolean, uri: Uri?, stream: Int) {
        val ringtone = RingtoneManager.getRingtone(context, uri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) ?: return
        ringtone.streamType = stream
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ringtone.isLooping = loop
        ringtone.play()
    }

    @JvmStatic
    fun deleteFolder(folder: File) {
        folder.deleteRecursively()
    }

    @JvmStatic
    fun createDirectory(path: String) {
        File(path).mkdirs()
    }

    /** Applies the user's language (settings' "user_locale") to the app. */
    @JvmStatic
    fun setApplicationLocale(context: Context) {
        val locale = SettingPreferencesUtility.get(context).getString("user_locale", context.getString(R.string.default_lang))
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale))
    }

    /** Keeps the server's notification settings ([data]: name to value) in the settings. */
    @JvmStatic
    fun saveNotificationSettingsPrefsFromResponse(data: HashMap<*, *>, prefs: SharedPreferences, editor: SharedPreferences.Editor, context: Context) {
        for ((key, value) in data) {
            when (value) {
                is Boolean -> editor.putBoolean(key as String, value)
                is Int -> editor.putInt(key as String, value)
                is String -> editor.putString(key as String, value)
            }
        }
    }

    /** [text] with the HTML entities the server writes for tags and quotes decoded; "" for null. */
    @JvmStatic
    fun decodeTags(text: String?): String = com.ms.masharemodule.ui.utility.decodeTags(text)
}
