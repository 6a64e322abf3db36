package com.ms.engage.Cache

/** The server's configuration for this user, as sign-in and later replies give it. */
object ConfigurationCache {

    /** How the store schedule's shifts are sorted: "name" or "time" (the server's default order when ""), "asc" or "desc". */
    @JvmField
    var mylocationShiftFilterType = ""

    @JvmField
    var mylocationShiftFilterOrder = ""
}
