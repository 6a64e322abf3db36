package com.ms.engage.utils

import android.content.Context

object Utility {

    /** Where the app's settings keep the server's address. */
    const val SETTINGS = "engage_settings"
    const val SERVER_URL = "server_url"

    /** The server's address, a setting of the app (empty until it is set). */
    @JvmStatic
    fun getServerUrl(context: Context): String =
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(SERVER_URL, "") ?: ""

    /** [text] with the HTML entities the server writes for tags and quotes decoded; "" for null. */
    @JvmStatic
    fun decodeTags(text: String?): String =
        (text ?: "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&#39;", "'").replace("&amp;", "&")
}
