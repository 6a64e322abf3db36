@file:OptIn(InternalResourceApi::class)

package masharemodule.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The calendar module's resources, as the Compose resources plugin would generate them, with just those the
 * code names. The files are app assets under composeResources/masharemodule.shared.generated.resources.
 */
object Res {
    object drawable
    object font
}

private const val DIR = "composeResources/masharemodule.shared.generated.resources/"

private fun item(path: String) = setOf(ResourceItem(emptySet(), DIR + path, -1, -1))

val Res.font.fa_regular_400: FontResource by lazy {
    FontResource("font:fa_regular_400", item("font/fa_regular_400.ttf"))
}

val Res.drawable.user: DrawableResource by lazy {
    DrawableResource("drawable:user", item("drawable/user.png"))
}

val Res.drawable.reactsrc_style_event_sample_picture: DrawableResource by lazy {
    DrawableResource("drawable:reactsrc_style_event_sample_picture", item("drawable/reactsrc_style_event_sample_picture.png"))
}
