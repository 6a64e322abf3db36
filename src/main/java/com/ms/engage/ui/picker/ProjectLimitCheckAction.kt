package com.ms.engage.ui.picker

import android.content.Context
import com.ms.engage.R
import com.ms.engage.ui.BaseActivity
import com.ms.engage.ui.picker.viewmodel.SelectProjectCallBack
import com.ms.engage.ui.picker.viewmodel.SelectProjectViewModel
import com.ms.engage.utils.UiUtility

private data class ProjectLimitCheckAction(
    @JvmField val context: Context,
    @JvmField val viewModel: SelectProjectViewModel,
    @JvmField val maxCount: Int,
    @JvmField val selectionFlag: Boolean,
    @JvmField val closeDialog: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        val ctx = context
        // Any other context makes this a no-op, and the dialog stays open.
        if (ctx is SelectProjectCallBack) {
            // The limit is inclusive: with maxCount 5, five projects are committed and a sixth
            // shows the alert.
            if (viewModel.selectedProject.size <= maxCount) {
                ctx.setSelectedProjectList(viewModel.selectedProject, selectionFlag)
                closeDialog()
            } else {
                val message = ctx.getString(R.string.str_max_project_limit_reached_message)
                // The dialog stays open so the user can deselect; ctx must also be a BaseActivity.
                UiUtility.showAlertDialog(
                    ctx as BaseActivity?,
                    message,
                    ctx.getString(R.string.str_max_project_limit_reached_title)
                )
            }
        }
    }
}
