package com.ms.engage

/** The app's resource ids under the names the code reads them by; the same ids as R. */
object AppResourceIds {
    object color {
        @JvmField
        val black_dark = R.color.black_dark
    }
}
