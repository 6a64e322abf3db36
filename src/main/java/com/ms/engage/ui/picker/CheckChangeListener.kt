package com.ms.engage.ui.picker

import android.content.Context
import com.ms.engage.Cache.Project
import com.ms.engage.R
import com.ms.engage.ui.BaseActivity
import com.ms.engage.ui.picker.viewmodel.SelectProjectCallBack
import com.ms.engage.ui.picker.viewmodel.SelectProjectViewModel
import com.ms.engage.utils.UiUtility

object CheckChangeListener {

    /**
     * A project ticked or unticked in the picker. When [isSingleSelection], a tick hands that project alone to the
     * screen (a [SelectProjectCallBack]) with [selectionFlag] and closes the dialog; otherwise ticks add up to
     * [maxCount], and one more shows the limit alert instead.
     */
    fun onProjectCheckChanged(
        isSingleSelection: Boolean,
        context: Context,
        selectionFlag: Boolean,
        closeDialog: () -> Unit,
        viewModel: SelectProjectViewModel,
        maxCount: Int,
        isChecked: Boolean,
        project: Project
    ) {
        val selected = viewModel.selectedProject
        when {
            !isChecked -> selected.remove(project)
            isSingleSelection -> {
                selected.clear()
                selected.add(project)
                (context as? SelectProjectCallBack)?.setSelectedProjectList(selected, selectionFlag)
                closeDialog()
            }
            selected.size < maxCount -> selected.add(project)
            else -> UiUtility.showAlertDialog(
                context as? BaseActivity,
                context.getString(R.string.str_max_project_limit_reached_message),
                context.getString(R.string.str_max_project_limit_reached_title)
            )
        }
    }
}
