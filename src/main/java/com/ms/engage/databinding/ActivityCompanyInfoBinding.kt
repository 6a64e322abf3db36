package com.ms.engage.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ms.engage.R

/** The views of activity_company_info, as view binding would give them. */
class ActivityCompanyInfoBinding private constructor(val root: View) {
    val search: EditText = root.findViewById(R.id.search)
    val title: TextView = root.findViewById(R.id.title)
    val reactionLayout = ReactionLayout(root.findViewById(R.id.reactionLayout))
    val pageName: TextView = root.findViewById(R.id.pageName)
    val pageContent: TextView = root.findViewById(R.id.pageContent)
    val composeLayout = ComposeLayout(root.findViewById(R.id.composeBtn))
    val bottomNav: View = root.findViewById(R.id.bottomNav)
    val pagesBtn: Button = root.findViewById(R.id.pagesBtn)

    class ReactionLayout(val root: View)

    class ComposeLayout(val composeBtn: Button)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityCompanyInfoBinding(inflater.inflate(R.layout.activity_company_info, null))
    }
}
