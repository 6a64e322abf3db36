package com.ms.masharemodule.ui.calendar;

import androidx.compose.runtime.MutableState;

import com.ms.masharemodule.model.UserModel;
import com.ms.masharemodule.ui.calendar.viewmodel.CalendarFetchRSVPOnBehalfOfUserListState;
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a suggested user is picked. It adds that user to the selected tags, then resets the
 * search input.
 */
public final class SelectOnBehalfUserAction implements Function0<Unit> {
    public final UserModel $selectedUser;
    public final MutableState<List<UserModel>> $selectedTags$delegate;
    public final MutableState<String> $inputText$delegate;
    public final MutableState<List<UserModel>> $suggestions$delegate;
    public final CalenderViewModel $viewModel;

    public SelectOnBehalfUserAction(UserModel userModel, CalenderViewModel calenderViewModel, MutableState<List<UserModel>> mutableState, MutableState<String> mutableState2, MutableState<List<UserModel>> mutableState3) {
        this.$selectedUser = userModel;
        this.$viewModel = calenderViewModel;
        this.$selectedTags$delegate = mutableState;
        this.$inputText$delegate = mutableState2;
        this.$suggestions$delegate = mutableState3;
    }
    /**
     * Adds the selected user to the tags if not already present, passes the tags to the view model
     * and clears the input text, the suggestions and the on-behalf-of user list state.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        MutableState<List<UserModel>> mutableState = this.$selectedTags$delegate;
        // The contains check keeps each user in the tags at most once. Picking a user who is
        // already tagged still syncs the view model and clears the input below.
        if (!ShowCalendarUIKt._access$AutoCompleteTagInput$lambda$139(mutableState).contains(this.$selectedUser)) {
            ShowCalendarUIKt._access$AutoCompleteTagInput$lambda$140(mutableState, CollectionsKt.plus((Collection<? extends UserModel>) ShowCalendarUIKt._access$AutoCompleteTagInput$lambda$139(mutableState), this.$selectedUser));
        }
        // Reads the tags again after the possible update, so the view model gets the new user too.
        // toMutableList hands it a new list, not the state's own list.
        this.$viewModel.setSelectedTags(CollectionsKt.toMutableList((Collection) ShowCalendarUIKt._access$AutoCompleteTagInput$lambda$139(mutableState)));
        ShowCalendarUIKt._access$AutoCompleteTagInput$lambda$134(this.$inputText$delegate, "");
        ShowCalendarUIKt._access$AutoCompleteTagInput$lambda$137(this.$suggestions$delegate, CollectionsKt.emptyList());
        this.$viewModel.getOnBehalfOfUserListState().setValue(CalendarFetchRSVPOnBehalfOfUserListState.Empty.INSTANCE);
        return Unit.INSTANCE;
    }

}
