package com.ms.masharemodule

/** The platform the module runs on; StringUtil reads its name. */
interface Platform {
    val name: String
}

private object AndroidPlatform : Platform {
    override val name = "android"
}

fun getPlatform(): Platform = AndroidPlatform
