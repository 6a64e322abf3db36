package com.ms.engage.ui.oktaAuth

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.cache.ShareCache
import com.ms.masharemodule.model.StoreScheduleResponse
import com.sun.mail.util.PropUtil
import java.util.Properties

object MailPropertyReader {

    /** The boolean session property named [prefix] + [proto] + [suffix], or [default] when it is absent. */
    @JvmStatic
    fun getBooleanProperty(prefix: String, proto: String, suffix: String, props: Properties, default: Boolean): Boolean =
        PropUtil.getBooleanProperty(props, prefix + proto + suffix, default)

    /** The store schedule of the custom schedule that [cache] keeps, if any. */
    @JvmStatic
    fun getStoreScheduleResponse(cache: ShareCache): StoreScheduleResponse? =
        cache.customScheduleDataCached?.storeScheduleResponse

    /** [modifier] with a [width] border in [color] around corners of [radius] dp. */
    @JvmStatic
    fun roundedBorder(radius: Float, modifier: Modifier, width: Dp, color: Color): Modifier =
        modifier.border(width, color, RoundedCornerShape(radius.dp))
}
