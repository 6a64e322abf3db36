package com.ms.engage.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.utils.Utility

/** About the app: its name and version. */
class About : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.about)
        showColumn(
            text(Utility.getApplicationName(this), 22f),
            text(getString(R.string.version_str, Utility.getAppVersion(this)))
        )
    }
}
