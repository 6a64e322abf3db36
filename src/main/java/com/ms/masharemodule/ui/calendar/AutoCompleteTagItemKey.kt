/*
 * Maps a list index to the stable key of that item.
 */
package com.ms.masharemodule.ui.calendar

internal class AutoCompleteTagItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any = key(items[index])
}
