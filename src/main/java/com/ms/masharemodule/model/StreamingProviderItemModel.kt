package com.ms.masharemodule.model

/**
 * A streaming provider entry: its name, value, icon URL and whether it is embedded.
 */
data class StreamingProviderItemModel(
    var name: String,
    val value: String,
    val is_embed: Boolean,
    val icon_url: String
) {
    // Aliases of the properties above.
    val streamingProviderItemName: String get() = name
    /**
     * These getters read the backing property on every call, so they always match it, including
     * after name is reassigned.
     */
    val streamingProviderItemValue: String get() = value
    val streamingProviderItemIconURL: String get() = icon_url
    val streamingProviderItemIsEmbedFlag: Boolean get() = is_embed
}
