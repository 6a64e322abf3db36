package com.ms.engage.communication

import android.content.Context
import com.ms.engage.utils.Utility
import com.ms.masharemodule.ScheduleRepo

/** Hands out the module's repositories, each talking to the server the app's settings name. */
object RepoProvider {

    private lateinit var context: Context

    /** Called by the activities that host the module's screens, before their view models are made. */
    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getScheduleRepo(): ScheduleRepo = ScheduleRepo(Utility.getServerUrl(context))
}
