package com.ms.engage.storage

import android.content.Context
import com.ms.engage.EngageApp

/** Keeps configuration values across runs, in the app's shared preferences. */
class ConfigurationPreferencesManager private constructor() {

    private val prefs get() = EngageApp.instance.getSharedPreferences("configuration_preferences", Context.MODE_PRIVATE)

    fun setValue(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getValue(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    companion object {
        private val instance = ConfigurationPreferencesManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
