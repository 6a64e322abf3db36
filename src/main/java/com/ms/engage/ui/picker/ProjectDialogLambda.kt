package com.ms.engage.ui.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [ProjectDialogUI].
 */
private data class ProjectDialogLambda(
    @JvmField val closeDialog: () -> Unit,
    @JvmField val whichTeam: String,
    @JvmField val hintText: Int,
    @JvmField val isSubmit: Boolean,
    @JvmField val projectId: String,
    @JvmField val isResubmit: Boolean,
    @JvmField val isCollabTime: Boolean,
    @JvmField val isEditable: Boolean,
    @JvmField val selectedCount: Int,
    @JvmField val originalTeamIDsSelected: String,
    @JvmField val activated: Boolean,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Arguments must stay in ProjectDialogUI's parameter order. Only the first mask gets the force
     * bit; changed1 covers later parameters, and defaults passes through unchanged so omitted
     * arguments keep defaults.
     */
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        ProjectDialogUI(closeDialog, whichTeam, hintText, isSubmit, projectId, isResubmit, isCollabTime, isEditable, selectedCount, originalTeamIDsSelected, activated,
            composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults)
    }
}
