package com.ms.engage.Cache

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
}
