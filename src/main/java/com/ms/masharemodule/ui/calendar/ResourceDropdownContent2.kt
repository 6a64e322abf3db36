/*
 * Fills a dropdown menu with one item per company resource. Clicking an item stores the chosen
 * resource and its name in caller-owned state and closes the menu.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.ui.common.ColorModel

class ResourceDropdownContent2(
    val resources: List<CompanyResourceModel>?,
    val selectedResourceState: MutableState<CompanyResourceModel?>,
    val dropdownExpanded: MutableState<Boolean>,
    val selectedNameState: MutableState<String>,
    val colorUtil: ColorModel
) {
    @Composable
    fun Content(scope: ColumnScope) {
        val resources: List<CompanyResourceModel>? = resources
        // An empty list shows a single placeholder entry, a null list shows nothing
        val itemsToRender = if (resources != null && resources.isEmpty()) {
            listOf(
                CompanyResourceModel(-1, "", "No resources available", "")
            )
        } else {
            resources
        }

        itemsToRender?.forEach { res ->

            DropdownMenuItem(
                onClick = {
                    if (res.id != -1) {
                        // Selection, menu closing and the displayed name are set in one click
                        // handler, which keeps the shown name in step with the selected resource.
                        selectedResourceState.value = res
                        dropdownExpanded.value = false
                        selectedNameState.value = res.resource_name
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
            ) {
                // Each row, the placeholder included, is drawn by ResourceNameItemContent with the
                // shared colour model.
                ResourceNameItemContent(
                    res,
                    colorUtil
                )
            }
        }
    }
}
