package com.ms.engage.Cache

import com.ms.engage.handler.ResponseHandler

/** What the app keeps in memory while it runs. */
object Cache {

    /** Set once the settings screen has asked for the notification settings (asked once a run). */
    @JvmField
    var getNotifRequestSent = false

    /** Reads the server's replies into the caches. */
    @JvmField
    val responseHandler = ResponseHandler()
}
