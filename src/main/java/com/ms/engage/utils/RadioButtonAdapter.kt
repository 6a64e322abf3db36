package com.ms.engage.utils

import android.app.Activity
import android.widget.ArrayAdapter

/** The rows of a single-choice dialog, each a name with a radio mark ([layout] is a CheckedTextView). */
class RadioButtonAdapter(activity: Activity, items: ArrayList<String>, layout: Int) :
    ArrayAdapter<String>(activity, layout, items)
