package com.ms.engage.widget

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceCategory

/** A titled group of settings rows. */
class CustomPreferenceCategory @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PreferenceCategory(context, attrs)
