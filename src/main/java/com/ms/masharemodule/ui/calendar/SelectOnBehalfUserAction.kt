package com.ms.masharemodule.ui.calendar;

import androidx.compose.runtime.MutableState;
import com.ms.masharemodule.model.UserModel;
import com.ms.masharemodule.ui.calendar.viewmodel.CalendarFetchRSVPOnBehalfOfUserListState;
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel;
import java.util.Collection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a suggested user is picked. It adds that user to the selected tags, then resets the
 * search input.
 */
class SelectOnBehalfUserAction(
    val selectedUser: UserModel,
    val viewModel: CalenderViewModel,
    val selectedTags: MutableState<List<UserModel>>,
    val inputText: MutableState<String>,
    val suggestions: MutableState<List<UserModel>>
) : () -> Unit {
    /**
     * Adds the selected user to the tags if not already present, passes the tags to the view model
     * and clears the input text, the suggestions and the on-behalf-of user list state.
     */
    override fun invoke() {
        // The contains check keeps each user in the tags at most once. Picking a user who is
        // already tagged still syncs the view model and clears the input below.
        if (!selectedTags.value.contains(selectedUser)) {
            selectedTags.value = selectedTags.value + selectedUser
        }
        // Reads the tags again after the possible update, so the view model gets the new user too.
        // toMutableList hands it a new list, not the state's own list.
        viewModel.selectedTags = selectedTags.value.toMutableList()
        inputText.value = ""
        suggestions.value = emptyList()
        viewModel.onBehalfOfUserListState.value = CalendarFetchRSVPOnBehalfOfUserListState.Empty
    }
}
