package com.ms.engage.ui.picker

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ms.engage.Cache.Project
import com.ms.engage.R
import com.ms.engage.ui.BaseActivity
import com.ms.engage.ui.picker.viewmodel.SelectProjectCallBack
import com.ms.engage.ui.picker.viewmodel.SelectProjectViewModel
import com.ms.engage.utils.UiUtility

/**
 * The project picker: the projects of [whichTeam] the server lists (only active ones when [activated]), less the
 * project [projectId] it is opened from, with a search box hinted by [hintText]. Those in
 * [originalTeamIDsSelected] come ticked. With [isCollabTime] one tick picks that project and closes; otherwise up
 * to [selectedCount] may be ticked and the button (Submit, Resubmit or Done) hands them to the screen with
 * [isSubmit]. Ticks can be changed only when [isEditable].
 */
@Composable
fun ProjectDialogUI(
    closeDialog: () -> Unit,
    whichTeam: String,
    hintText: Int,
    isSubmit: Boolean,
    projectId: String,
    isResubmit: Boolean,
    isCollabTime: Boolean,
    isEditable: Boolean,
    selectedCount: Int = 1,
    originalTeamIDsSelected: String = "",
    activated: Boolean = true
) {
    val context = LocalContext.current
    val viewModel: SelectProjectViewModel = viewModel()
    val searchText = remember { mutableStateOf("") }
    LaunchedEffect(whichTeam) { viewModel.loadProjects(whichTeam, activated, originalTeamIDsSelected) }
    val onCheck = ProjectSelectionHandler(context, viewModel, isCollabTime, selectedCount, closeDialog, isSubmit, 0)
    Dialog(onDismissRequest = closeDialog) {
        Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(16.dp)) {
            OutlinedTextField(
                value = searchText.value,
                onValueChange = {
                    searchText.value = it
                    viewModel.searchUser(it, true)
                },
                placeholder = { Text(stringResource(hintText)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            LazyColumn(Modifier.weight(1f, fill = false)) {
                items(viewModel.projectList.filter { it.id != projectId }) { project ->
                    ShowProjectUI(project in viewModel.selectedProject, project, searchText.value, if (isEditable) onCheck else { _, _ -> })
                }
            }
            if (!isCollabTime) {
                Row(Modifier.align(Alignment.End)) {
                    TextButton(onClick = closeDialog) { Text(stringResource(android.R.string.cancel)) }
                    TextButton(onClick = ProjectLimitCheckAction(context, viewModel, selectedCount, isSubmit, closeDialog)) {
                        Text(stringResource(if (isResubmit) R.string.str_resubmit else if (isSubmit) R.string.str_submit else R.string.done))
                    }
                }
            }
        }
    }
}

/** A project's name, the part matching [searchText] in bold, with a box ticked when [isChecked]; a tap toggles it. */
@Composable
fun ShowProjectUI(isChecked: Boolean, project: Project, searchText: String, onCheckedChange: (Project, Boolean) -> Unit) {
    val start = if (searchText.isEmpty()) -1 else project.name.indexOf(searchText, ignoreCase = true)
    val name = buildAnnotatedString {
        if (start < 0) append(project.name)
        else {
            append(project.name.substring(0, start))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(project.name.substring(start, start + searchText.length)) }
            append(project.name.substring(start + searchText.length))
        }
    }
    Row(
        Modifier.fillMaxWidth().clickable { onCheckedChange(project, !isChecked) }.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Checkbox(checked = isChecked, onCheckedChange = null, modifier = Modifier.padding(8.dp))
        Text(name)
    }
}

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
) {
    /**
     * Arguments must stay in ProjectDialogUI's parameter order. Only the first mask gets the force
     * bit; changed1 covers later parameters, and defaults passes through unchanged so omitted
     * arguments keep defaults.
     */
    @Composable
    fun Content() {
        ProjectDialogUI(closeDialog, whichTeam, hintText, isSubmit, projectId, isResubmit, isCollabTime, isEditable, selectedCount, originalTeamIDsSelected, activated)
    }
}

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

private data class ProjectSelectionHandler(
    private val context: Context,
    private val viewModel: SelectProjectViewModel,
    private val projectFlag: Boolean,
    private val maxCount: Int,
    private val closeDialog: Function0<Unit>,
    private val selectionFlag: Boolean,
    private val kind: Int,
) : Function2<Project, Boolean, Unit> {
    /**
     * Both kinds make the same call, so kind does not change behaviour here.
     */
    override fun invoke(project: Project, isChecked: Boolean) {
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
