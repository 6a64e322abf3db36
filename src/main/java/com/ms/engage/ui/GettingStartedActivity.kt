package com.ms.engage.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.R

/** Getting started: the first steps in the app, one a line; Done closes it. */
class GettingStartedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.getting_started)
        val steps = resources.getStringArray(R.array.getting_started_steps)
        showColumn(*steps.mapIndexed { i, step -> text("${i + 1}. $step") }.toTypedArray(),
            button(getString(R.string.done)) { finish() })
    }
}
