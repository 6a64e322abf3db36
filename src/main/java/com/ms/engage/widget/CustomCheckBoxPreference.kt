package com.ms.engage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder

/** A tick-box row whose box can be hidden (setVisibility) and whose title can be set from text. */
open class CustomCheckBoxPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CheckBoxPreference(context, attrs) {

    private var checkBoxVisibility = View.VISIBLE

    fun setVisibility(visibility: Int) {
        checkBoxVisibility = visibility
        notifyChanged()
    }

    fun setTitleText(text: String) {
        title = text
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.findViewById(android.R.id.checkbox)?.visibility = checkBoxVisibility
    }
}
