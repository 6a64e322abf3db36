package com.ms.engage.utils

import android.content.res.Resources
import android.view.View

/** [dp] density-independent pixels in this screen's pixels. */
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun View.hide() {
    visibility = View.GONE
}
