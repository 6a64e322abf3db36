package com.ms.masharemodule.ui.calendar

/** Settings of the calendar screens that don't come with an event. */
object AppSettingController {
    /** One who-can-RSVP choice; its name is the text shown and kept. */
    class RsvpOption(val name: String)

    /** The who-can-RSVP choices of the add/edit screen, in display order. */
    fun getRsvpResponseEnum(): List<RsvpOption> =
        listOf("Anyone can RSVP", "RSVP by Invitation Only", "No RSVP").map { RsvpOption(it) }
}

/** This text, or [default] when it is null or empty. */
fun String?.checkStringNullOrEmpty(default: String): String = if (isNullOrEmpty()) default else this
