/*
 * Builds the menu rows for picking a company resource. Each resource becomes a full-width
 * DropdownMenuItem that shows its name, and clicking a row runs ResourceOptionSelectAction, which
 * closes the menu and writes the choice into the caller's shared MutableStates. An empty list is
 * turned into one placeholder row. The extension function wraps the class so that it can be called
 * directly inside a ColumnScope menu body.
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

@Suppress("ktlint:standard:function-naming")
internal class ResourceDropdownContent(
    private val resources: List<CompanyResourceModel>?,
    private val selectedItemState: MutableState<CompanyResourceModel?>,
    private val expandedState: MutableState<Boolean>,
    private val selectedOptionState: MutableState<String>,
    private val colorModel: ColorModel,
) {
    @Composable
    fun Content(scope: ColumnScope) {
        // Null and empty are handled differently. An empty list yields a single "No resources
        // available" entry built with -1, and the select action treats id -1 as clearing the
        // selection. A null list is kept as it is and produces no rows.
        val actualResources =
            if (resources != null && resources.isEmpty()) {
                listOf(
                    CompanyResourceModel(
                        -1,
                        "",
                        "No resources available",
                        "",
                    ),
                )
            } else {
                resources
            }
        // Each row passes kind 0 to both the click action and the name renderer; both read
        // option.name with !!, so every entry needs a non-null name.
        actualResources?.forEach { option ->

            DropdownMenuItem(
                onClick =
                    ResourceOptionSelectAction(
                        option,
                        selectedItemState,
                        expandedState,
                        selectedOptionState,
                        0,
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp),
                content = { ResourceNameItemContent(option, colorModel, 0).Content(this) },
            )
        }
    }
}

/** The space section's menu body: [resourceList] to pick from into [selectedSpaceOrImage], its name shown in [strSelectedSpaces]. */
@Composable
internal fun ColumnScope.ResourceDropdownContent(
    resourceList: List<CompanyResourceModel>?,
    selectedSpaceOrImage: MutableState<CompanyResourceModel?>,
    shouldShowSpaceList: MutableState<Boolean>,
    strSelectedSpaces: MutableState<String>,
    colorUtil: ColorModel
) = ResourceDropdownContent(
    resources = resourceList,
    selectedItemState = selectedSpaceOrImage,
    expandedState = shouldShowSpaceList,
    selectedOptionState = strSelectedSpaces,
    colorModel = colorUtil
).Content(this)
