package com.ms.engage.Cache

import com.ms.engage.handler.ResponseHandler
import com.ms.engage.model.TrackerFormOptionsModel

/** What the app keeps in memory while it runs. */
object Cache {

    /** Set once the settings screen has asked for the notification settings (asked once a run). */
    @JvmField
    var getNotifRequestSent = false

    /** The mega menu's parent item whose sub menu the user opened last; the menu reopens it (empty: none). */
    @JvmField
    var megaMenuParentSelectionId = ""

    /** Reads the server's replies into the caches. */
    @JvmField
    val responseHandler = ResponseHandler()

    /** The options of tracker questions by column id: general (tracker type 2), team (1) and user (0) trackers. */
    @JvmField
    val trackerOptions = HashMap<String, ArrayList<TrackerFormOptionsModel>>()

    @JvmField
    val trackerTeamOptions = HashMap<String, ArrayList<TrackerFormOptionsModel>>()

    @JvmField
    val trackerUserOptions = HashMap<String, ArrayList<TrackerFormOptionsModel>>()
}
