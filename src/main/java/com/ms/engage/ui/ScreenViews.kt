/*
 * Builds plain screens from code: showColumn stacks views in a padded, scrolling vertical column
 * and sets it as the content, while text and button create the pieces.
 */
package com.ms.engage.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** The plain screens' layout: their views one under another, scrolling when long. */
fun Activity.showColumn(vararg views: View) {
    val column = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        // This is 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        views.forEach { addView(it) }
    }
    setContentView(ScrollView(this).apply { addView(column) })
}

fun Activity.text(text: CharSequence, size: Float = 16f) = TextView(this).apply {
    this.text = text
    textSize = size
}

fun Activity.button(text: CharSequence, onClick: () -> Unit) = Button(this).apply {
    this.text = text
    setOnClickListener { onClick() }
}
