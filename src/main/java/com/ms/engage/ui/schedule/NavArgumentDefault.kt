package com.ms.engage.ui.schedule

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Describes a navigation argument of kind [type]: 3, the only kind the app uses, a string that falls back to [value]. */
class NavArgumentDefault(private val value: String, private val type: Int) : (NavArgumentBuilder) -> Unit {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = value
    }
}
