package com.ms.engage.tour

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R
import com.ms.engage.ui.button
import com.ms.engage.ui.showColumn
import com.ms.engage.ui.text

/** The app's tour: its pages one at a time; Next moves on, Done on the last page closes it. */
class AppIntroAnimation : AppCompatActivity() {

    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.tour)
        val pages = resources.getStringArray(R.array.tour_pages)
        val pageText = text(pages[0], 20f)
        lateinit var next: android.widget.Button
        next = button(getString(R.string.next)) {
            if (page == pages.size - 1) finish()
            else {
                page++
                pageText.text = pages[page]
                if (page == pages.size - 1) next.setText(R.string.done)
            }
        }
        showColumn(pageText, next)
    }
}
