package com.ms.engage.utils

import android.content.Context
import android.content.SharedPreferences

/** The session's preferences: what sign-in stored (server version, user, selected app). */
object PulsePreferencesUtility {
    fun get(context: Context): SharedPreferences = context.getSharedPreferences("pulse_preferences", Context.MODE_PRIVATE)
}
