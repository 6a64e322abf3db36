package com.ms.engage.ui.picker

import android.content.Context
import com.ms.engage.Cache.Project
import com.ms.engage.ui.picker.viewmodel.SelectProjectViewModel

private data class ProjectSelectionHandler(
    private val context: Context,
    private val viewModel: SelectProjectViewModel,
    private val projectFlag: Boolean,
    private val maxCount: Int,
    private val closeDialog: Function0<Unit>,
    private val selectionFlag: Boolean,
    private val kind: Int,
) : Function2<Boolean, Project, Unit> {
    /**
     * Both kinds make the same call, so kind does not change behaviour here.
     */
    override fun invoke(isChecked: Boolean, project: Project) {
        when (kind) {
            0 -> {
                // Argument order differs from the fields: projectFlag, context, selectionFlag,
                // closeDialog, viewModel, maxCount, then the event's checked state and project.
                CheckChangeListener.onProjectCheckChanged(
                    projectFlag,
                    context,
                    selectionFlag,
                    closeDialog,
                    viewModel,
                    maxCount,
                    isChecked,
                    project,
                )
            }
            else -> {
                CheckChangeListener.onProjectCheckChanged(
                    projectFlag,
                    context,
                    selectionFlag,
                    closeDialog,
                    viewModel,
                    maxCount,
                    isChecked,
                    project,
                )
            }
        }
    }
}
