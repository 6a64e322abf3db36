/*
 * Lets a settings row recolour its title and summary and show a plus icon in its widget frame. The
 * colour setters wrap the current text in a span, so a title or summary set later replaces the
 * colour. setAddPhoneVisibility stores the flag and calls notifyChanged, so the row rebinds and
 * onBindViewHolder rebuilds the frame.
 */
package com.ms.engage.widget

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

/** A settings row whose title and summary can be coloured, with a "+" at its end when it adds a phone number. */
open class CustomPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    private var addPhoneVisible = false

    fun setAddPhoneVisibility(visible: Boolean) {
        addPhoneVisible = visible
        notifyChanged()
    }

    fun setTitleColor(colorRes: Int) {
        title = colored(title, colorRes)
    }

    fun setSummaryColor(colorRes: Int) {
        summary = colored(summary, colorRes)
    }

    /**
     * A null text is coloured as an empty string.
     */
    private fun colored(text: CharSequence?, colorRes: Int) = SpannableString(text ?: "").apply {
        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, length, 0)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val frame = holder.findViewById(android.R.id.widget_frame) as ViewGroup
        // Clearing first keeps a rebind from adding a second plus icon.
        frame.removeAllViews()
        if (addPhoneVisible)
            frame.addView(ImageView(context).apply { setImageResource(android.R.drawable.ic_input_add) })
        frame.visibility = if (addPhoneVisible) View.VISIBLE else View.GONE
    }
}
