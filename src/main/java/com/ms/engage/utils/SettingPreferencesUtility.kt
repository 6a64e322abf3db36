package com.ms.engage.utils

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept with the server's address. */
object SettingPreferencesUtility {
    fun get(context: Context): SharedPreferences = context.getSharedPreferences(Utility.SETTINGS, Context.MODE_PRIVATE)
}
