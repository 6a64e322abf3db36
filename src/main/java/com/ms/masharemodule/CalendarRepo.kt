package com.ms.masharemodule

import com.ms.masharemodule.model.CancelEventResponse
import com.ms.masharemodule.model.CompanyResourcesResponse
import com.ms.masharemodule.model.CreateEditEventModel
import com.ms.masharemodule.model.CreateEventResponse
import com.ms.masharemodule.model.EditEventResponse
import com.ms.masharemodule.model.MeetingLinkResponse
import com.ms.masharemodule.model.DeleteReminderResponse
import com.ms.masharemodule.model.EventDetailsResponse
import com.ms.masharemodule.model.EventListResponse
import com.ms.masharemodule.model.JoinEventResponse
import com.ms.masharemodule.model.LoginUserResponse
import com.ms.masharemodule.model.RSVPResponse
import com.ms.masharemodule.model.SetEditReminderModel
import com.ms.masharemodule.model.SetReminderResponse
import com.ms.masharemodule.model.UserListResponse
import com.ms.masharemodule.model.UserModel
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The calendar screens' calls to the server at [serverUrl] (the host passes the app's server setting). Each call
 * gives the server's reply as its model, or null when the server can't be reached or its reply can't be read.
 * The server acts for its signed-in user (getLoginUser) where a call names no user.
 */
class CalendarRepo(private val serverUrl: String) {

    val client = HttpClient(CIO) {
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    }

    /** GET [path] with [query]; runs on the IO dispatcher. */
    suspend inline fun <reified T> getJson(path: String, vararg query: Pair<String, String>): T? =
        withContext(Dispatchers.IO) {
            try {
                client.get(url(path)) { query.forEach { (name, value) -> parameter(name, value) } }.body<T>()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /** POST [form] to [path] as form fields; runs on the IO dispatcher. */
    suspend inline fun <reified T> postForm(path: String, vararg form: Pair<String, String>): T? =
        withContext(Dispatchers.IO) {
            try {
                client.submitForm(url(path), parameters { form.forEach { (name, value) -> append(name, value) } }).body<T>()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /** Sends [body] to [path] as JSON with [method]; runs on the IO dispatcher. */
    suspend inline fun <reified B, reified T> sendJson(method: HttpMethod, path: String, body: B): T? =
        withContext(Dispatchers.IO) {
            try {
                client.request(url(path)) {
                    this.method = method
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }.body<T>()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    fun url(path: String) = serverUrl.trimEnd('/') + path

    /** Who is signed in on the server. */
    suspend fun getLoginUser(): LoginUserResponse? = getJson("/api/v2/users/me")

    /** The upcoming events, soonest first. */
    suspend fun getEvents(): EventListResponse? = getJson("/api/v2/calendar/events")

    /** An event as [userId] sees it (their RSVP, membership, admin rights), with its team and attendees. */
    suspend fun getEventDetails(eventId: String, userId: String): EventDetailsResponse? =
        getJson("/api/v2/calendar/events/$eventId", "user_id" to userId)

    /**
     * [userId]'s answer to an event: rsvp is "Y", "M" or "N". When action is "showRSVPOnBehalfOfButtonPopup"
     * the answer is given for the users in tags instead.
     */
    suspend fun sendRSVPNow(
        eventId: String,
        userId: String,
        rsvp: String,
        note: String?,
        tags: MutableList<UserModel>,
        action: String?
    ): RSVPResponse? {
        val onBehalfOf = if (action == "showRSVPOnBehalfOfButtonPopup") tags.joinToString(",") { it.id } else ""
        return postForm(
            "/api/v2/calendar/events/$eventId/rsvp",
            "user_id" to userId, "rsvp" to rsvp, "note" to note.orEmpty(), "on_behalf_of" to onBehalfOf
        )
    }

    /** The users whose name contains [text], for RSVPing on their behalf. */
    suspend fun getRSVPOnBehalfOfUsers(eventId: String, text: String): UserListResponse? =
        getJson("/api/v2/calendar/events/$eventId/rsvp_on_behalf_of_users", "q" to text)

    suspend fun cancelEvent(eventId: String, note: String?): CancelEventResponse? =
        postForm("/api/v2/calendar/events/$eventId/cancel", "note" to note.orEmpty())

    suspend fun sendJoinEventRequest(eventId: String, note: String?): JoinEventResponse? =
        postForm("/api/v2/calendar/events/$eventId/join_request", "note" to note.orEmpty())

    suspend fun deleteReminder(reminderId: String): DeleteReminderResponse? =
        postForm("/api/v2/calendar/reminders/$reminderId/delete")

    /** Saves a reminder: a new one when [reminderId] is empty, otherwise the edit of that reminder. */
    suspend fun setReminderEvent(reminderId: String, body: SetEditReminderModel): SetReminderResponse? =
        if (reminderId.isEmpty()) sendJson(HttpMethod.Post, "/api/v2/calendar/reminders", body)
        else sendJson(HttpMethod.Put, "/api/v2/calendar/reminders/$reminderId", body)

    /** A saved reminder, which the edit screen fills its form from. */
    suspend fun getReminderDetails(reminderId: String): SetReminderResponse? =
        getJson("/api/v2/calendar/reminders/$reminderId")

    /** The company's location groups, spaces, other resources and reservable resources, for the add/edit form. */
    suspend fun getCompanyResources(): CompanyResourcesResponse? = getJson("/api/v2/calendar/resources")

    /** A Teams ("microsoft") or Zoom ("zoom") meeting link made for the signed-in user's connected account. */
    suspend fun getMeetingLinkResponse(meeting_provider: String): MeetingLinkResponse? =
        getJson("/api/v2/calendar/meeting_link", "meeting_provider" to meeting_provider)

    /** Creates the event of [body]; [screenType] and [originalEventID] name the form it comes from. */
    suspend fun createEvent(screenType: String, originalEventID: String, body: CreateEditEventModel): CreateEventResponse? =
        sendJson(HttpMethod.Post, "/api/v2/calendar/events", body)

    /** Saves [body] as the event [originalEventID]. */
    suspend fun editEvent(screenType: String, originalEventID: String, body: CreateEditEventModel): EditEventResponse? =
        sendJson(HttpMethod.Put, "/api/v2/calendar/events/$originalEventID", body)

    /** The events and reminders starting from [fromMillis] up to [toMillis] (epoch millis), as [userId] sees them. */
    suspend fun getCalendarList(fromMillis: Long, toMillis: Long, userId: String): CalendarListResponse? =
        getJson("/api/v2/calendar/list", "from" to fromMillis.toString(), "to" to toMillis.toString(), "user_id" to userId)
}

@kotlinx.serialization.Serializable
data class CalendarListResponse(
    val ms_response: CalendarListResult? = null,
    val ms_errors: com.ms.masharemodule.model.MsErrors? = null
)

/** One page of the calendar list; has_more tells whether anything starts after it. */
@kotlinx.serialization.Serializable
data class CalendarListResult(
    val events: List<com.ms.masharemodule.model.Event> = emptyList(),
    val has_more: Boolean = false
)
