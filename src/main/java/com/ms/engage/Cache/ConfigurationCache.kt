package com.ms.engage.Cache

import androidx.compose.ui.text.font.FontWeight

/** The server's configuration for this user, as sign-in and later replies give it. */
object ConfigurationCache {

    @JvmField
    var isSMSEnabled = false

    @JvmField
    var isSMSPhoneNumberPresent = false

    @JvmField
    var isSMSSubscription = false

    @JvmField
    var isSetupWizardEnable = false

    @JvmField
    var isRestrictedUser = false

    /** The newest app version the server offers, its release notes, and whether a store build shows them. */
    @JvmField
    var app_version = ""

    @JvmField
    var releaseNotes = ""

    @JvmField
    var show_upgrade_dialog = false

    /** How the store schedule's shifts are sorted: "name" or "time" (the server's default order when ""), "asc" or "desc". */
    @JvmField
    var mylocationShiftFilterType = ""

    @JvmField
    var mylocationShiftFilterOrder = ""
    /** The avatar the server made for this user, whether it is applied as the profile photo, and the icons' weight. */
    @JvmField
    var avatarUrl = ""

    @JvmField
    var isAvatarSet = false

    @JvmField
    var fontAwesomeIconStyle = FontWeight.Normal
}
