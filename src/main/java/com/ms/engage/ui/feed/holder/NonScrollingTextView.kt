package com.ms.engage.ui.feed.holder

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** A text view that shows all its text and never scrolls it (a link movement method would scroll it on taps). */
class NonScrollingTextView(context: Context) : AppCompatTextView(context) {

    override fun scrollTo(x: Int, y: Int) {}
}
