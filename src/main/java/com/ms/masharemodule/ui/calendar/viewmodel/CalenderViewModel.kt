package com.ms.masharemodule.ui.calendar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.EventAttendingUser
import com.ms.masharemodule.model.EventDetailsResult
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.model.ReminderResponseDetails
import com.ms.masharemodule.model.TeamDetails
import com.ms.masharemodule.model.UserModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import androidx.compose.runtime.mutableStateOf
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.utility.getEpochMillisFromDate
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** What the calendar screens show: the list's states and the event details' states. */
sealed class CalendarListState {
    object Progress : CalendarListState()
    data class Failed(val msg: String) : CalendarListState()
    object ShowUI : CalendarListState()
    object ProgressEventDetails : CalendarListState()
    data class FailedEventDetails(val msg: String) : CalendarListState()
    data class ShowEventDetailsUI(
        val data: MSEventDetails,
        val teamData: TeamDetails?,
        val attendingUserList: List<EventAttendingUser>?
    ) : CalendarListState()
}

/** The users the server suggests for the typed name when RSVPing on behalf of others. */
sealed class CalendarFetchRSVPOnBehalfOfUserListState {
    object Empty : CalendarFetchRSVPOnBehalfOfUserListState()
    data class ShowUI(val users: List<UserModel>) : CalendarFetchRSVPOnBehalfOfUserListState()
    data class Failed(val msg: String) : CalendarFetchRSVPOnBehalfOfUserListState()
}

/** The set/edit reminder screen: loading, the form (with the reminder being edited, or null), or a failure. */
sealed class ReminderAddEditState {
    object Progress : ReminderAddEditState()
    data class ShowUI(val reminderObj: ReminderResponseDetails?) : ReminderAddEditState()
    data class Failed(val msg: String) : ReminderAddEditState()
}

/**
 * The add/edit event screen: loading, the form (with the company's resources and, when editing, the event and its
 * team), or a failure.
 */
sealed class CalendarAddEditEventState {
    object Progress : CalendarAddEditEventState()
    data class Failed(val msg: String) : CalendarAddEditEventState()
    data class ShowUI(
        val eventDetailsData: MSEventDetails?,
        val teamDetails: TeamDetails?,
        val locationGroupList: List<LocationGroupModel>?,
        val companyLocationResourcesList: List<CompanyResourceModel>?,
        val otherCategoryResourcesList: List<CompanyResourceModel>?,
        val resourceReservationList: List<CompanyResourceModel>?
    ) : CalendarAddEditEventState()
}

/** The calendar screens' state and their calls to the server. */
class CalenderViewModel : ViewModel() {
    var repo: CalendarRepo? = null
    var colorUtil: ColorModel? = null
    var nativeMethodHandler: NativeMethodHandler? = null

    private val state = MutableStateFlow<CalendarListState>(CalendarListState.Progress)
    val stateExpose: StateFlow<CalendarListState> = state

    /**
     * A one-shot command from the host ("RSVPNOW", "RSVPOnBehalfOf", "CancelEvent", "SendJoinRequest",
     * "isNetworkAvailable::true|false"); the screen that handles it writes "" back.
     */
    val actionFromNative = MutableStateFlow("")
    val actionFromNativeState: StateFlow<String> = actionFromNative

    /** The users picked to RSVP on behalf of. */
    var selectedTags: MutableList<UserModel> = mutableListOf()
    val onBehalfOfUserListState =
        MutableStateFlow<CalendarFetchRSVPOnBehalfOfUserListState>(CalendarFetchRSVPOnBehalfOfUserListState.Empty)

    /** Asks the calendar list to load its range again; bumped by refreshCalendar, read by the list screen. */
    val refreshCalendarRequest = MutableStateFlow(0)

    fun refreshCalendar() {
        refreshCalendarRequest.value++
    }

    /** Loads an event; showProgress puts up the shimmer first, otherwise the shown details stay until the reply. */
    fun getEventDetails(repo: CalendarRepo, id: String, showProgress: Boolean) {
        if (showProgress) state.value = CalendarListState.ProgressEventDetails
        viewModelScope.launch {
            val response = repo.getEventDetails(id, colorUtil?.loginUserID.orEmpty())
            val details = response?.ms_response
            state.value = if (details?.event != null) {
                CalendarListState.ShowEventDetailsUI(details.event, details.team, details.attending_users)
            } else {
                CalendarListState.FailedEventDetails(response?.ms_errors?.error?.message ?: "Internal Server Error")
            }
        }
    }

    /** The server's users matching [text] for the on-behalf picker; blank text empties the list. */
    suspend fun fetchRSVPOnBehalfOfUserList(eventId: String, text: String) {
        if (text.isBlank()) {
            onBehalfOfUserListState.value = CalendarFetchRSVPOnBehalfOfUserListState.Empty
            return
        }
        val response = repo?.getRSVPOnBehalfOfUsers(eventId, text)
        val users = response?.ms_response?.users
        onBehalfOfUserListState.value = if (users != null) {
            CalendarFetchRSVPOnBehalfOfUserListState.ShowUI(users)
        } else {
            CalendarFetchRSVPOnBehalfOfUserListState.Failed(response?.ms_errors?.error?.message ?: "Internal Server Error")
        }
    }

    /** The colleagues and teams invited on the add/edit screen; the host's pickers fill them. */
    var selectedUserList: MutableList<AttendeesUserModel> = mutableListOf()
    var selectedTeamList: MutableList<AttendeesTeamModel> = mutableListOf()

    private val addEditEventState = MutableStateFlow<CalendarAddEditEventState>(CalendarAddEditEventState.Progress)
    val addEditEventStateExpose: StateFlow<CalendarAddEditEventState> = addEditEventState

    /**
     * Loads what the add/edit form offers (location groups, spaces, other resources, reservable resources) and, for
     * "eventedit", the event being edited with its team. The state is set on the main thread, as getReminderDetails's.
     */
    suspend fun getCompanyLocationResourcesList(repo: CalendarRepo, colorUtil: ColorModel) = withContext(Dispatchers.Main.immediate) {
        addEditEventState.value = CalendarAddEditEventState.Progress
        val response = repo.getCompanyResources()
        val resources = response?.ms_response
        if (resources == null) {
            addEditEventState.value = CalendarAddEditEventState.Failed(response?.ms_errors?.error?.message ?: "Internal Server Error")
            return@withContext
        }
        var details: EventDetailsResult? = null
        if (colorUtil.screenType == "eventedit") {
            val eventResponse = repo.getEventDetails(colorUtil.originalEventID, colorUtil.loginUserID)
            details = eventResponse?.ms_response
            if (details?.event == null) {
                addEditEventState.value =
                    CalendarAddEditEventState.Failed(eventResponse?.ms_errors?.error?.message ?: "Internal Server Error")
                return@withContext
            }
        }
        addEditEventState.value = CalendarAddEditEventState.ShowUI(
            details?.event, details?.team, resources.location_groups, resources.space_resources,
            resources.other_resources, resources.reservation_resources
        )
    }

    private val setEditReminderState = MutableStateFlow<ReminderAddEditState>(ReminderAddEditState.Progress)
    val setEditReminderStateExpose: StateFlow<ReminderAddEditState> = setEditReminderState

    /** A new reminder: the form opens with nothing loaded. */
    fun setEditReminderStateToShowUI() {
        setEditReminderState.value = ReminderAddEditState.ShowUI(null)
    }

    /**
     * Loads the reminder being edited; the form opens filled from it. The state is set on the main thread whatever
     * the caller's dispatcher, as the screen redraws from it.
     */
    suspend fun getReminderDetails(repo: CalendarRepo, id: String) = withContext(Dispatchers.Main.immediate) {
        setEditReminderState.value = ReminderAddEditState.Progress
        val response = repo.getReminderDetails(id)
        val reminder = response?.ms_response?.reminder
        setEditReminderState.value = if (reminder != null) {
            ReminderAddEditState.ShowUI(Json { ignoreUnknownKeys = true }.decodeFromJsonElement<ReminderResponseDetails>(reminder))
        } else {
            ReminderAddEditState.Failed(response?.ms_errors?.error?.message ?: "Internal Server Error")
        }
    }

    // ---- The calendar list ----

    /** The loaded events and reminders, soonest first. */
    val calendarItems = MutableStateFlow<List<Event>>(emptyList())

    /** The loaded range's first and last day (yyyy-MM-dd); empty before the first load. */
    var firstEventDate = ""
    var lastEventDate = ""

    /** A page is loading at the list's end. */
    val isInMoreLoadingState = mutableStateOf(false)

    /** Nothing starts after the loaded range. */
    val allItemsLoaded = mutableStateOf(false)

    /** A load is running. */
    var isLoading = false
    val hasMoreData: Boolean get() = !allItemsLoaded.value

    /** The day picked in the week strip or the month. */
    val selectedDate = MutableStateFlow<LocalDate?>(null)

    fun updateSelectedDate(date: LocalDate) {
        selectedDate.value = date
    }

    /**
     * Loads the range from [fromMillis] to [toMillis] (epoch millis), two weeks at least. [reset] replaces the list
     * and the loaded range (a picked day outside it, a refresh); otherwise the page is added after the list.
     */
    fun getList(repo: CalendarRepo, fromMillis: String, toMillis: String, selectedFromDate: String, reset: Boolean) {
        val from = fromMillis.toLong()
        val to = maxOf(toMillis.toLong(), from + PAGE_MILLIS)
        if (reset) state.value = CalendarListState.Progress
        isLoading = true
        viewModelScope.launch {
            val response = repo.getCalendarList(from, to, colorUtil?.loginUserID.orEmpty())
            val page = response?.ms_response
            isLoading = false
            isInMoreLoadingState.value = false
            if (page == null) {
                if (reset) state.value = CalendarListState.Failed(response?.ms_errors?.error?.message ?: "Internal Server Error")
                return@launch
            }
            val lastDay = Instant.fromEpochMilliseconds(to - 1).toLocalDateTime(TimeZone.UTC).date.toString()
            if (reset) {
                firstEventDate = selectedFromDate.take(10)
                calendarItems.value = page.events
            } else {
                calendarItems.value = calendarItems.value + page.events
            }
            lastEventDate = lastDay
            allItemsLoaded.value = !page.has_more
            state.value = CalendarListState.ShowUI
        }
    }

    /** The next two weeks after the loaded range, added at the list's end. */
    fun loadMore() {
        val repo = repo ?: return
        if (isLoading || allItemsLoaded.value || lastEventDate.isEmpty()) return
        isInMoreLoadingState.value = true
        val from = getEpochMillisFromDate(lastEventDate) + DAY_MILLIS
        getList(repo, from.toString(), (from + PAGE_MILLIS).toString(), lastEventDate, false)
    }

    /** Loads the shown range again from its first day. */
    fun reloadCalendarList() {
        val repo = repo ?: return
        val from = getEpochMillisFromDate(firstEventDate.ifEmpty { return })
        getList(repo, from.toString(), (getEpochMillisFromDate(lastEventDate) + DAY_MILLIS).toString(), firstEventDate, true)
    }

    /** The card of event [id] shows [rsvp] ("Y", "M", "N") after an RSVP. */
    fun refreshCalendarRSVPItem(id: String, rsvp: String) {
        calendarItems.value = calendarItems.value.map { if (it.id == id && it.type != "reminder") it.copy(rsvp = rsvp) else it }
    }

    /** Takes the reminder [id] out of the list once the server has deleted it. */
    fun removeReminderItem(id: String) {
        calendarItems.value = calendarItems.value.filterNot { it.id == id && it.type == "reminder" }
    }

    private companion object {
        const val DAY_MILLIS = 24L * 60 * 60 * 1000
        const val PAGE_MILLIS = 14 * DAY_MILLIS
    }
}
