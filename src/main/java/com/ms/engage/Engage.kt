package com.ms.engage

import com.ms.engage.Cache.EngageUser

/** The session: this device's push identity and the server's session cookie, set at sign-in (empty before). */
object Engage {

    @JvmField
    var app_id = ""

    @JvmField
    var deviceToken = ""

    @JvmField
    var cookie = ""

    /** The signed-in user (null before sign-in). */
    @JvmField
    var myUser: EngageUser? = null
}
