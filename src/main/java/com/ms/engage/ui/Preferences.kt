package com.ms.engage.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.callback.ICacheModifiedListener
import com.ms.engage.widget.ProgressLoader
import ms.imfusion.comm.MResponse
import ms.imfusion.comm.MTransaction

/** The settings screen: hosts PreferencesFragment and hands it the server's replies. */
class Preferences : AppCompatActivity(), ICacheModifiedListener {

    /** Set when the app itself opens another screen, so leaving this one isn't taken for leaving the app. */
    @JvmField
    var isActivityPerformed = false

    @JvmField
    var progressLoader: ProgressLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)
        setTitle(R.string.settings)
        progressLoader = ProgressLoader(findViewById<View>(R.id.progress_loader)!!)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.preferences_container, PreferencesFragment()).commit()
    }

    override fun onResume() {
        super.onResume()
        isActivityPerformed = false
    }

    /** Opens the app's store page to install the newer version. */
    fun upgradeApp() {
        isActivityPerformed = true
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }

    override fun cacheModified(transaction: MTransaction): MResponse? =
        (supportFragmentManager.findFragmentById(R.id.preferences_container) as PreferencesFragment?)?.cacheModified(transaction)
}
