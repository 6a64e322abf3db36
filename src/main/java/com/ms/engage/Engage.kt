package com.ms.engage

/** The session: this device's push identity and the server's session cookie, set at sign-in (empty before). */
object Engage {

    @JvmField
    var app_id = ""

    @JvmField
    var deviceToken = ""

    @JvmField
    var cookie = ""
}
