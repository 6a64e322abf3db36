package com.ms.engage.ui.assistant

/** A lazy list's item keys of kind [type] (2: the loading placeholders): one key an index, unique in the list. */
class ListItemKeyProvider(private val type: Int) : (Int) -> Any {

    override fun invoke(index: Int): Any = "$type-$index"
}
