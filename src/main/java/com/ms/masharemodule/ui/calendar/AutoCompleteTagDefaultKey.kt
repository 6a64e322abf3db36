package com.ms.masharemodule.ui.calendar

// Default content type for the suggestion list: no item has one.
internal object AutoCompleteTagDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so all suggestions share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
