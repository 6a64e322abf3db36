/*
 * Lists the company pages whose name contains the activity's search text, ignoring case, in a
 * full-width dialog pinned to the bottom. A tap hands the chosen page to an ActionDispatcher.
 */
package com.ms.engage.ui.company.list

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.ui.dispatch.ActionDispatcher
import com.ms.engage.ui.company.CompanyInfoActivity

/** A sheet at the bottom of the company pages listing the pages (those matching the search while searching). */
class PageListBottomSheet(activity: CompanyInfoActivity) : Dialog(activity) {

    init {
        // Filtered once, when the sheet is built; an empty search text matches every page.
        val pages = activity.pages.filter { it.name.contains(activity.searchText, ignoreCase = true) }
        setContentView(ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, pages.map { it.name })
            // position indexes the same filtered list that the adapter shows.
            setOnItemClickListener { _, _, position, _ -> ActionDispatcher(1, activity, this@PageListBottomSheet).invoke(pages[position]) }
        })
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
