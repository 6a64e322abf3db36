package com.ms.masharemodule.ui.common

import androidx.lifecycle.ViewModelStore
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel

/** What the activity hosting a calendar screen does for it; a host leaves out what its screen never asks. */
interface NativeMethodHandler {
    fun showToast(message: String)

    fun updateRSVP(rsvp: String, comment: String, uniqueString: String, onBehalfOfUserIds: String) {}

    fun onPrivateFeatureActionCompleted(action: String, message: String) {}

    fun sendRequestToJoin(uniqueString: String?, message: String) {}

    fun updateViewModelData(viewModel: CalenderViewModel, viewModelStore: ViewModelStore) {}

    /** The details screen's state, from which the host builds its action menu. */
    fun updateMoreMenuFlagsForEventDetails(
        isAdmin: Boolean,
        enableViewRUserList: Boolean,
        showRSVPButton: Boolean,
        showRSVPOnBehalfOfButton: Boolean,
        showJoinRequest: Boolean,
        isQueued: Boolean,
        rsvpButtonText: String,
        carrierFeedId: String,
        reminderOn: Boolean,
        reminderOff: Boolean,
        title: String,
        location: String,
        agenda: String,
        utcDate: String,
        utcEndDate: String,
        allowRSVPOnBehalfOf: Boolean,
        shareText: String,
        showShareButton: Boolean,
        meetingLink: String,
        showShareFileButton: Boolean,
        reminderId: String
    ) {}
}
