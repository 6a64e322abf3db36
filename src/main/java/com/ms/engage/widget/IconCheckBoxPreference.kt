package com.ms.engage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder

/** A tick-box row that shows its icon (a tick) while ticked, in place of the box when the box is hidden. */
class IconCheckBoxPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CustomCheckBoxPreference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.findViewById(android.R.id.icon)?.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
}
