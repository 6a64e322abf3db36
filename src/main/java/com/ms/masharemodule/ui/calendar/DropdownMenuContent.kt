package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.ui.common.ColorModel

class DropdownMenuContent(
    val resources: List<CompanyResourceModel>?,
    val selectionState: MutableState<CompanyResourceModel?>,
    val dismissState: MutableState<Boolean>,
    val changeState: MutableState<Boolean>,
    val colorUtil: ColorModel
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer?, p3: Int) {
        if ((p3 and 81) != 16 || !p2!!.skipping) {
            // An empty list shows a single placeholder row with id -1. A null list renders no rows
            // at all.
            val displayList = if (resources?.isEmpty() ?: false) {
                // The placeholder is still clickable and gets the same kind of action as a real
                // resource.
                listOf(CompanyResourceModel(-1, "", "No resources available", ""))
            } else resources

            displayList?.forEach { resource ->
                val modifier = Modifier.fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
                p2!!.startReplaceGroup(-125715339)
                // Keyed on the row's resource and the selection state. dismissState and
                // changeState are not keys, so the instances captured first are kept.
                val changed = p2.changed(resource) or p2.changed(selectionState)
                var onClick = p2.rememberedValue()
                if (changed || onClick == Composer.Empty) {
                    onClick = ResourceOptionSelectAction(
                        resource,
                        selectionState,
                        dismissState,
                        changeState,
                        1
                    )
                    p2.updateRememberedValue(onClick)
                }
                p2.endReplaceGroup()
                DropdownMenuItem(
                    onClick = onClick as Function0<Unit>, modifier = modifier, content = rememberComposableLambda(
                        1881590507,
                        true,
                        resourceNameItemContent(resource, colorUtil, 1),
                        p2,
                        54
                    ), composer = p2
                )
            }
        } else {
            p2!!.skipToGroupEnd()
        }
    }
}
