package com.ms.masharemodule.cache

import com.ms.masharemodule.model.CustomScheduleData

/** What the module keeps between screens: the last custom schedule the server sent. */
object ShareCache {
    var customScheduleDataCached: CustomScheduleData? = null
}
