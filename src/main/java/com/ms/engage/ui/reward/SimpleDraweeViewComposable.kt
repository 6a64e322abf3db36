/*
 * Loads an image from a URL with Coil's AsyncImage. It takes a Fresco ScalingUtils scale type and
 * maps it to the nearest Compose ContentScale.
 */
package com.ms.engage.ui.reward

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import com.facebook.drawee.drawable.ScalingUtils

/** The image at [imageUrl], scaled as [scaleType] says; [placeHolderResId] shows while it loads or when it can't. */
@Composable
fun SimpleDraweeViewComposable(modifier: Modifier, @DrawableRes placeHolderResId: Int, imageUrl: String, scaleType: ScalingUtils.ScaleType) {
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(placeHolderResId),
        error = painterResource(placeHolderResId),
        contentScale = when (scaleType) {
            // CENTER_CROP fills and crops, CENTER_INSIDE only ever shrinks, FIT_XY stretches to
            // the bounds and CENTER draws at natural size. Any other scale type falls back to Fit.
            ScalingUtils.ScaleType.CENTER_CROP -> ContentScale.Crop
            ScalingUtils.ScaleType.CENTER_INSIDE -> ContentScale.Inside
            ScalingUtils.ScaleType.FIT_XY -> ContentScale.FillBounds
            ScalingUtils.ScaleType.CENTER -> ContentScale.None
            else -> ContentScale.Fit
        }
    )
}
