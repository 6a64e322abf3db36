/*
 * Resolves a StringResource to display text. On iOS the text comes from per-language maps in
 * Constants, looked up by the resource's key and chosen by languageQualifier. On other platforms,
 * and for languages not listed, the Compose stringResource lookup is used.
 */
package com.ms.masharemodule.ui.utility

import androidx.compose.runtime.Composable
import com.ms.masharemodule.getPlatform
import com.ms.masharemodule.ui.common.Constants
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

object StringUtil {

    /**
     * Read once, when the object is first initialised.
     */
    val platform = getPlatform().name

    @Composable
    fun getMAString(key: StringResource, languageQualifier: String): String {
        if (platform == "ios") {
            // Both the qualifier and the case labels are lowercased, so "zh-TW" becomes "zh-tw"
            // and picks the Chinese map.
            return when (languageQualifier.lowercase()) {
                "nl", "nl-ne".lowercase() -> {
                    // A missing key or an empty value yields "" rather than falling back to
                    // stringResource.
                    Constants.watsOnlineDutchString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                "fr" -> {
                    Constants.watsOnlineFrenchString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                "es", "es-ES".lowercase() -> {
                    Constants.watsOnlineSpanishString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                "de" -> {
                    Constants.watsOnlineGermanString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                "pl" -> {
                    Constants.watsOnlinePolishString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                "pt", "pt-BZ".lowercase() -> {
                    Constants.watsOnlinePortugueseString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                "tr" -> {
                    Constants.watsOnlineTurkishString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                "zh", "zh-CN".lowercase(), "zh-TW".lowercase() -> {
                    Constants.watsOnlineChineseString[key.key]?.takeIf { it.isNotEmpty() }
                        ?: ""
                }

                else -> stringResource(key)
            }
        } else return stringResource(key)
    }
}
