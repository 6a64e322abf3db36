package com.ms.engage.ui.oktaAuth

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.cache.ShareCache
import com.ms.masharemodule.model.StoreScheduleResponse

object MailPropertyReader {

    /** The store schedule of the custom schedule that [cache] keeps, if any. */
    @JvmStatic
    fun getStoreScheduleResponse(cache: ShareCache): StoreScheduleResponse? =
        cache.customScheduleDataCached?.storeScheduleResponse

    /** [modifier] with a [width] border in [color] around corners of [radius] dp. */
    @JvmStatic
    fun roundedBorder(radius: Float, modifier: Modifier, width: Dp, color: Color): Modifier =
        modifier.border(width, color, RoundedCornerShape(radius.dp))
}
