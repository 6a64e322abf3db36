package com.ms.engage.ui

import androidx.appcompat.app.AppCompatActivity

/** The app's screens' common activity. */
open class BaseActivity : AppCompatActivity()
