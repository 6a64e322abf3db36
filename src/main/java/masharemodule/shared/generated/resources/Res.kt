/*
 * Declares the module's font, images and translated strings as Compose resource handles, each
 * pointing at files under one asset directory. Res and its three nested objects only serve as
 * receivers for the extension properties below. Each property builds its handle lazily, on first
 * access, through item or string, and later reads get the same object. The font and image handles
 * name a whole file with no language qualifier, while each string handle holds one item per
 * language.
 */
@file:OptIn(InternalResourceApi::class)

package masharemodule.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The calendar module's resources, as the Compose resources plugin would generate them, with just those the
 * code names. The files are app assets under composeResources/masharemodule.shared.generated.resources.
 */
object Res {
    object drawable
    object font
    object string
}

/**
 * Every path passed to item and every strings-file path built by string starts with this prefix.
 */
private const val DIR = "composeResources/masharemodule.shared.generated.resources/"

/**
 * Builds a single item with no language qualifier, so every locale gets the same file, and passes
 * -1 for both offset and size.
 */
private fun item(path: String) = setOf(ResourceItem(emptySet(), DIR + path, -1, -1))

/**
 * The key "font:fa_regular_400" and the path "font/fa_regular_400.ttf" are both written out, so
 * renaming the file means changing both.
 */
val Res.font.fa_regular_400: FontResource by lazy {
    FontResource("font:fa_regular_400", item("font/fa_regular_400.ttf"))
}

val Res.drawable.user: DrawableResource by lazy {
    DrawableResource("drawable:user", item("drawable/user.png"))
}

val Res.drawable.reactsrc_style_event_sample_picture: DrawableResource by lazy {
    DrawableResource("drawable:reactsrc_style_event_sample_picture", item("drawable/reactsrc_style_event_sample_picture.png"))
}

/*
 * Strings: each language's values file holds one line a string, "string|key|base64 of the text"; a string names
 * the byte offset and size of its line in each file, in the order of STRING_LANGUAGES ("" is the default).
 */
private val STRING_LANGUAGES = listOf("", "nl", "fr", "es", "de", "pl", "pt", "tr", "zh")

/**
 * lines must hold two values per language, 18 in all. For "nl" (i = 1) the offset and size are
 * lines[2] and lines[3], read from values-nl/strings.commonMain.cvr. With fewer values the lookup
 * throws an index error.
 */
private fun string(key: String, vararg lines: Long) = StringResource(
    "string:$key", key,
    STRING_LANGUAGES.mapIndexed { i, language ->
        ResourceItem(
            if (language.isEmpty()) emptySet() else setOf(LanguageQualifier(language)),
            DIR + (if (language.isEmpty()) "values" else "values-$language") + "/strings.commonMain.cvr",
            lines[2 * i], lines[2 * i + 1]
        )
    }.toSet()
)

/**
 * Entries in a file sit back to back with one character between them: schedule's default slice is
 * offset 0, size 28, and the next string's default slice starts at 0 + 28 + 1 = 29.
 */
val Res.string.schedule: StringResource by lazy { string("schedule", 0, 28, 0, 28, 0, 28, 0, 28, 0, 32, 0, 24, 0, 24, 0, 36, 0, 24) }
val Res.string.actual_hours: StringResource by lazy { string("actual_hours", 29, 36, 29, 40, 29, 40, 29, 36, 33, 36, 25, 48, 25, 36, 37, 40, 25, 36) }
val Res.string.entitlement: StringResource by lazy { string("entitlement", 66, 35, 70, 27, 70, 27, 66, 31, 70, 31, 74, 35, 62, 31, 78, 23, 62, 35) }
val Res.string.employee: StringResource by lazy { string("employee", 102, 28, 98, 32, 98, 28, 98, 28, 102, 32, 110, 28, 94, 32, 102, 32, 98, 24) }
val Res.string.scheduled: StringResource by lazy { string("scheduled", 131, 29, 131, 29, 127, 25, 127, 33, 135, 29, 139, 33, 127, 33, 135, 29, 123, 25) }
val Res.string.actual: StringResource by lazy { string("actual", 161, 22, 161, 26, 153, 22, 161, 22, 165, 18, 173, 30, 161, 22, 165, 26, 149, 22) }
val Res.string.difference: StringResource by lazy { string("difference", 184, 34, 188, 30, 176, 34, 184, 34, 184, 30, 204, 30, 184, 34, 192, 26, 172, 26) }
val Res.string.contract_hours: StringResource by lazy { string("contract_hours", 219, 42, 219, 38, 211, 50, 219, 46, 215, 42, 235, 42, 219, 46, 219, 50, 199, 38) }
val Res.string.entitled: StringResource by lazy { string("entitled", 262, 28, 258, 28, 262, 24, 266, 28, 258, 28, 278, 32, 266, 28, 270, 32, 238, 24) }
val Res.string.taken: StringResource by lazy { string("taken", 291, 21, 287, 25, 287, 21, 295, 21, 287, 25, 311, 29, 295, 21, 303, 29, 263, 21) }
val Res.string.balance: StringResource by lazy { string("balance", 313, 27, 313, 23, 309, 23, 317, 23, 313, 23, 341, 23, 317, 23, 333, 23, 285, 23) }
val Res.string.balance_modified_on: StringResource by lazy { string("balance_modified_on", 341, 55, 337, 51, 333, 51, 341, 55, 337, 51, 365, 47, 341, 51, 357, 55, 309, 51) }
val Res.string.employee_id: StringResource by lazy { string("employee_id", 397, 35, 389, 39, 385, 35, 397, 39, 389, 39, 413, 39, 393, 43, 413, 39, 361, 35) }
/**
 * Each slice's offset comes from the sizes before it, so an edit to one language's file shifts the
 * offsets of every later key in that language.
 */
val Res.string.no_schedule: StringResource by lazy { string("no_schedule", 433, 55, 429, 55, 421, 63, 437, 63, 429, 63, 453, 59, 437, 55, 453, 51, 397, 39) }
