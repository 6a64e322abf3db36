/*
 * Supplies the loading slot for a Coil SubcomposeAsyncImage, showing the bundled sample event
 * picture until the remote image is ready.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.reactsrc_style_event_sample_picture
import org.jetbrains.compose.resources.painterResource

/**
 * The Loading state argument is ignored, so every loading phase looks the same.
 */
val SampleEventImageLoading: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
    {
        Image(
            painter = painterResource(Res.drawable.reactsrc_style_event_sample_picture),
            contentDescription = null
        )
    }
