/*
 * Shows a company resource's name as dropdown-row text in the dark text color from the ColorModel;
 * the extension function fixes the kind at 0.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor

@Suppress("ktlint:standard:function-naming")
internal class ResourceNameItemContent(
    private val resource: CompanyResourceModel,
    private val colorModel: ColorModel,
    private val kind: Int,
) {
    /**
     * Takes a RowScope so it can fill the RowScope content lambda of a DropdownMenuItem.
     */
    @Composable
    fun Content(scope: RowScope) {
        // Every kind renders the same Text; resource.name must be non-null, or !! throws a
        // NullPointerException.
        when (kind) {
            0 -> Text(text = resource.name!!, color = colorModel.black_dark.toComposeColor())

            1 -> Text(text = resource.name!!, color = colorModel.black_dark.toComposeColor())

            else -> Text(text = resource.name!!, color = colorModel.black_dark.toComposeColor())
        }
    }
}

/** One resource's name as a dropdown row. */
@Composable
fun RowScope.ResourceNameItemContent(resource: CompanyResourceModel, colorModel: ColorModel) =
    ResourceNameItemContent(resource, colorModel, 0).Content(this)
