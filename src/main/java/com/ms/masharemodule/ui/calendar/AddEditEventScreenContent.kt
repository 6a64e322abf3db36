package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontFamily

import com.mohamedrejeb.richeditor.model.RichTextState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

// Content of the add and edit event screen, holding the state captured from the enclosing screen.
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
class AddEditEventScreenContent(
    val isEditing: MutableState<*>,
    val calendarViewModel: CalenderViewModel,
    val colorOptions: ArrayList<*>,
    val skipWarnings: MutableState<*>,
    val isValidTimezone: MutableState<*>,
    val selectedTimezone: MutableState<*>,
    val showTimezoneDialog: MutableState<*>,
    val colorModel: ColorModel,
    val currentDate: MutableState<*>,
    val selectedDate: MutableState<*>,
    val dialogState: MutableState<*>,
    val descriptionErrorState: MutableState<*>,
    val eventTypeSelectState: MutableState<*>,
    val attendeeState: MutableState<*>,
    val bottomSheetState: SheetState,
    val colorIndexState: MutableIntState,
    val attendeeList: ArrayList<*>,
    val listState: LazyListState,
    val alarmState: MutableState<*>,
    val scrollState: ScrollState,
    val dropdownWidth: Ref.FloatRef,
    val inviteState: MutableState<*>,
    val meetingLinkState: MutableState<*>,
    val colorState: MutableState<*>,
    val isSheetVisible: MutableState<*>,
    val selectedTabState: MutableState<*>,
    val expandedBox: MutableState<*>,
    val isOrgMode: MutableState<*>,
    val allDayState: MutableState<*>,
    val allDayToggleState: MutableState<*>,
    val cancelState: MutableState<*>,
    val repeatCountState: MutableState<*>,
    val eventDetailsHashState: MutableState<*>,
    val pickerState: MutableState<*>,
    val filterState: MutableState<*>,
    val notifyState: MutableState<*>,
    val customSettingState: MutableState<*>,
    val selectedItemsList: SnapshotStateList<*>,
    val imageState: MutableState<*>,
    val focusedState: MutableState<*>,
    val loadingState: MutableState<*>,
    val errorState: MutableState<*>,
    val resourceRefList: Ref.ObjectRef<*>,
    val contentRef: Ref.ObjectRef<*>,
    val inviteSpecificState: MutableState<*>,
    val attachmentState: MutableState<*>,
    val dayRepeatState: MutableState<*>,
    val keyboardController: SoftwareKeyboardController?,
    val strikeState: MutableState<*>,
    val attachmentList: List<*>,
    val bulletState: MutableState<*>,
    val contactList: List<*>,
    val otherResourceItems: List<*>,
    val descriptionRichTextState: RichTextState,
    val locationGroups: List<*>,
    val bringIntoViewRequester: BringIntoViewRequester,
    val descriptionFocusRequester: FocusRequester,
    val alignmentState: MutableState<*>,
    val focusManager: FocusManager,
    val attendeeTextState: MutableState<*>,
    val fontFamily: FontFamily?,
    val previewState: MutableState<*>,
    val endDateTimeState: MutableState<*>,
    val snackbarState: MutableState<*>,
    val saveState: MutableState<*>,
    val deleteState: MutableState<*>,
    val exportState: MutableState<*>,
    val importState: MutableState<*>,
    val coroutineScope: CoroutineScope,
    val editorRichTextState: RichTextState,
    val refreshState: MutableState<*>,
    val retryState: MutableState<*>,
    val dismissState: MutableState<*>,
    val addressState: MutableState<*>,
    val autosaveState: MutableState<*>,
    val infoState: MutableState<*>,
    val hintState: MutableState<*>,
    val rsvpLimitToggleState: MutableState<*>,
    val helperState: MutableState<*>,
    val counterState: MutableState<*>,
    val placeholderState: MutableState<*>,
    val titleState: MutableState<*>,
    val locationState: MutableState<*>,
    val startDateState: MutableState<*>,
    val endDateState: MutableState<*>,
    val guestList: List<*>,
    val resourceList: List<*>,
    val startTimeState: MutableState<*>,
    val conflictRef: Ref.ObjectRef<*>,
    val endTimeState: MutableState<*>,
    val repeatState: MutableState<*>,
    val groupList: List<*>,
    val repeatEndState: MutableState<*>,
    val reminderList: List<*>,
    val reminderState: MutableState<*>,
    val visibilityState: MutableState<*>,
    val meetingTypeState: MutableState<*>,
    val meetingUrlState: MutableState<*>,
    val participantList: ArrayList<*>,
    val organizerState: MutableState<*>,
    val guestCountState: MutableState<*>,
    val rsvpLimitState: MutableState<*>,
    val attendeeRef: Ref.ObjectRef<*>,
    val rsvpDeadlineState: MutableState<*>,
    val categoryState: MutableState<*>,
    val priorityState: MutableState<*>,
    val noteState: MutableState<*>,
    val uploadState: MutableState<*>,
    val validationState: MutableState<*>,
    val timezoneSearchState: MutableState<*>,
    val colorDropdownState: MutableState<*>,
    val guestSearchState: MutableState<*>,
    val nativeMethodHandler: NativeMethodHandler,
    val confirmDialogState: MutableState<*>,
)
