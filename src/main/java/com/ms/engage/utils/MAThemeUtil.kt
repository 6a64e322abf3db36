/*
 * Resolves the theme colour resource to a colour int through the given context.
 */
package com.ms.engage.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.ms.engage.R

/** The app's theme colour. */
object MAThemeUtil {
    fun getThemeColor(context: Context): Int = ContextCompat.getColor(context, R.color.theme_color)
}
