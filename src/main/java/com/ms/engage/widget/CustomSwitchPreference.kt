package com.ms.engage.widget

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat

/**
 * A switch row that its click listener turns (a tap alone doesn't), telling its check-change listener of every
 * new state.
 */
class CustomSwitchPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchPreferenceCompat(context, attrs) {

    fun interface CheckChangeListener {
        fun onCheckChanged(enable: Boolean)
    }

    private var checkChangeListener: CheckChangeListener? = null

    fun setCheckChangeListener(listener: CheckChangeListener?) {
        checkChangeListener = listener
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        checkChangeListener?.onCheckChanged(checked)
    }

    override fun onClick() {}
}
