package com.ms.engage.widget

import android.view.View

/** The spinner a screen shows while the server answers; callable from any thread. */
class ProgressLoader(private val view: View) {

    fun showProgressLoaderInUI() {
        view.post { view.visibility = View.VISIBLE }
    }

    fun hideProgressLoaderInUI() {
        view.post { view.visibility = View.GONE }
    }
}
