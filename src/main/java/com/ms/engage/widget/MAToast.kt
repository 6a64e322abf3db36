package com.ms.engage.widget

import android.content.Context
import android.widget.Toast

/** The app's toast: made and shown at once. */
object MAToast {

    @JvmStatic
    fun makeText(context: Context, text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }
}
