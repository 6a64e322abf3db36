package com.ms.engage.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ms.engage.R

/** The views of activity_company_info, as view binding would give them. */
class ActivityCompanyInfoBinding private constructor(val root: View) {
    val search: EditText = root.requireViewById<EditText>(R.id.search)
    val title: TextView = root.requireViewById<TextView>(R.id.title)
    val reactionLayout = ReactionLayout(root.requireViewById<View>(R.id.reactionLayout))
    val pageName: TextView = root.requireViewById<TextView>(R.id.pageName)
    val pageContent: TextView = root.requireViewById<TextView>(R.id.pageContent)
    val composeLayout = ComposeLayout(root.requireViewById<Button>(R.id.composeBtn))
    val bottomNav: View = root.requireViewById<View>(R.id.bottomNav)
    val pagesBtn: Button = root.requireViewById<Button>(R.id.pagesBtn)

    class ReactionLayout(val root: View)

    class ComposeLayout(val composeBtn: Button)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityCompanyInfoBinding(inflater.inflate(R.layout.activity_company_info, null))
    }
}
