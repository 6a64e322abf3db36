package com.ms.engage

import android.app.Application
import android.content.pm.PackageManager
import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.storage.ConfigurationPreferencesManager

/** The app: what the device offers, and the configuration kept from the last run. */
class EngageApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        hasFingerPrintHardwareSupport = if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) 1 else 0
        ConfigurationCache.isSMSSubscription = ConfigurationPreferencesManager.getInstance().getValue("sms_subscription", false)
    }

    companion object {
        lateinit var instance: EngageApp

        /** 1 when the device has a fingerprint reader. */
        @JvmField
        var hasFingerPrintHardwareSupport = 0

        /** Which kind of app this build is. */
        @JvmStatic
        fun getAppType(): Int = instance.resources.getInteger(R.integer.app_type)
    }
}
