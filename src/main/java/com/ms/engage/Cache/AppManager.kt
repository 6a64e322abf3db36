package com.ms.engage.Cache

/** Which of the app's modules this run offers. */
object AppManager {

    @JvmField
    var isMangoInbox = false
}
