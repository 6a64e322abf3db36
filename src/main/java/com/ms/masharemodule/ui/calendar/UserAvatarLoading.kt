/*
 * Supplies a Coil SubcomposeAsyncImage loading slot that shows the bundled user placeholder
 * drawable until the real avatar finishes loading.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.user
import org.jetbrains.compose.resources.painterResource

/**
 * The Loading state is ignored and the image has no content description.
 */
val UserAvatarLoading: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
    {
        Image(
            painter = painterResource(Res.drawable.user),
            contentDescription = null
        )
    }
