/*
 * Renders one full-width dropdown menu row per company resource, or a single placeholder row when
 * the list is empty. Each row's click is a remembered ResourceOptionSelectAction, which is handed
 * the row's resource and the caller's selection, dismiss and name states.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.ui.common.ColorModel

/**
 * Each row's click action gets these caller-owned states, so the caller must keep the same state
 * objects across recompositions.
 */
class DropdownMenuContent(
    val resources: List<CompanyResourceModel>?,
    val selectionState: MutableState<CompanyResourceModel?>,
    val dismissState: MutableState<Boolean>,
    val selectedResourceName: MutableState<Boolean>,
    val colorUtil: ColorModel
) {
    @Composable
    fun Content(scope: ColumnScope) {
            // A null list does not count as empty here, so displayList becomes null and forEach
            // draws no rows at all. Only an empty list gets the placeholder.
            val displayList = if (resources?.isEmpty() ?: false) {
                // The placeholder uses id -1 and empty strings. Its row is still clickable and
                // gets its own action, like any real resource.
                listOf(CompanyResourceModel(-1, "", "No resources available", ""))
            } else resources

            displayList?.forEach { resource ->
                val modifier = Modifier.fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
                // Keyed on the row's resource and the selection state. dismissState and
                // selectedResourceName are not keys, so the instances captured first are kept.
                val onClick = remember(resource, selectionState) {
                    ResourceOptionSelectAction(
                        resource,
                        selectionState,
                        dismissState,
                        selectedResourceName as MutableState<String>,
                        1
                    )
                }
                // The row label is built by a new ResourceNameItemContent on each recomposition,
                // using the same colorUtil for every row.
                DropdownMenuItem(
                    onClick = onClick, modifier = modifier, content = { ResourceNameItemContent(resource, colorUtil, 1).Content(this) }
                )
            }
    }
}
