package com.ms.engage.utils

import android.content.Context

/** Which app of the portal the user picked, and whether this is the engage app itself. */
object PortalSelectedAppUtility {

    fun isSelectedAppStringEmpty(context: Context): Boolean =
        PulsePreferencesUtility.get(context).getString("selected_app", "").isNullOrEmpty()

    fun isEngagePackage(context: Context): Boolean = context.packageName == "com.ms.engage"
}
