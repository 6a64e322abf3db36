/*
 * Renders one suggestion row of the user autocomplete list as the user's name in a full-width
 * clickable text. A click passes the user and the shared selected-tags, text and suggestions
 * states to SelectOnBehalfUserAction.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ms.masharemodule.model.UserModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

internal class AutoCompleteTagItem(
    private val items: List<UserModel>,
    private val viewModel: CalenderViewModel,
    private val selectedTagsDelegate: MutableState<List<UserModel>>,
    private val textDelegate: MutableState<String>,
    private val suggestionsDelegate: MutableState<List<UserModel>>
) {
    /**
     * The lazy list calls this for each index, and the index must be within items.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        (items[index]).let {
            // The name is asserted non-null, so a user without a name throws here.
            val name = it.name!!
            // Padding comes after clickable, so the whole padded area receives taps.
            Text(
                text = name,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = SelectOnBehalfUserAction(
                            it, viewModel, selectedTagsDelegate, textDelegate, suggestionsDelegate
                        )
                    )
                    .padding(8.dp)
            )
        }
    }
}
