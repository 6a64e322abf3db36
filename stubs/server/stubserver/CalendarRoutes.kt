/* Stand-in for the app's server: the calendar's events, RSVPs, cancelling and join requests (see StubServer). */
package stubserver

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.WeakHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** An event the server keeps, with its members, admins, RSVPs and join requests. */
class StubEvent(
    val id: String, var title: String, val organizer: String, var category: String, var hash: String,
    var privacy: String, var location: String, var description: String, startDays: Long, hours: Long,
    var meetingLink: String = "", val joinRequestAllowed: Boolean = false, var rsvpLimit: Int? = null,
    var team: Pair<String, String>? = null, val members: MutableSet<String> = mutableSetOf(),
    val admins: Set<String> = emptySet(), val attachments: List<Pair<String, String>> = emptyList(),
    var eventTypeId: String = ""
) {
    var start: Instant = Instant.now().truncatedTo(ChronoUnit.HOURS).plus(startDays, ChronoUnit.DAYS)
    var end: Instant = start.plus(hours, ChronoUnit.HOURS)

    /** The add/edit form's fields as last sent (EventFormRoutes); null for an event the server started with. */
    var form: JsonObject? = null
    val rsvps = linkedMapOf<String, String>()
    val notes = linkedMapOf<String, String>()
    val joinRequests = linkedMapOf<String, String>()
    var cancelledFor: String? = null

    fun isMember(user: String) = user == organizer || user in members || user in rsvps
    fun isAdmin(user: String) = user == organizer || user in admins
    fun attending() = rsvps.filterValues { it == "Y" }.keys
}


private fun seedEvents() = listOf(
    StubEvent(
        "101", "Design Review", "2", "U", """{"audience":"S","rsvp":"O","allow_rsvp_on_behalf_of":true}""", "O",
        "Room 4B", "<p>Walk through the <b>new checkout</b> screens.</p>", 2, 1,
        meetingLink = "https://meet.example/design-review", members = mutableSetOf("1", "3"), admins = setOf("1"),
        attachments = listOf("501" to "checkout-flow.png"), eventTypeId = "8"
    ),
    StubEvent(
        "102", "Company Town Hall", "4", "C", """{"audience":"C","rsvp":"O"}""", "P",
        "Main Auditorium", "<p>Quarterly results and questions.</p>", 5, 2, joinRequestAllowed = true, eventTypeId = "4"
    ),
    StubEvent(
        "103", "Team Lunch", "1", "T", """{"audience":"T","rsvp":"O"}""", "O",
        "Cafe Verde", "<p>Lunch with the mobile team.</p>", 3, 1,
        team = "7" to "Mobile Team", members = mutableSetOf("5", "6"), eventTypeId = "3"
    )
).plus(
    // The weeks after: a dozen events over three weeks, so the calendar's list pages (two weeks a page).
    listOf(
        Triple("Sprint Planning", "Room 2A", 8L), Triple("Customer Demo", "Showroom", 9L),
        Triple("Product Sync", "Room 4B", 10L), Triple("Security Training", "Training Room", 12L),
        Triple("Quarterly Planning", "Board Room", 15L), Triple("Hackathon Kickoff", "Main Auditorium", 16L),
        Triple("Team Offsite", "Lakeside Lodge", 17L), Triple("Release Retro", "Room 2A", 19L),
        Triple("Mentoring Hour", "Cafe Verde", 20L)
    ).mapIndexed { index, (title, location, days) ->
        StubEvent(
            (104 + index).toString(), title, "2", "U", """{"audience":"S","rsvp":"O"}""", "O",
            location, "<p>$title.</p>", days, 1, members = mutableSetOf("1"), eventTypeId = "8"
        )
    }
).associateByTo(LinkedHashMap()) { it.id }

private val eventStores = WeakHashMap<StubServer, LinkedHashMap<String, StubEvent>>()

/** The events this server keeps, by id: those it starts with and those the add/edit screen creates. */
val StubServer.events: LinkedHashMap<String, StubEvent>
    get() = synchronized(eventStores) { eventStores.getOrPut(this) { seedEvents() } }

/** The users the server knows, by id. */
val stubUsers = linkedMapOf(
    "1" to "Alex Morgan", "2" to "Priya Shah", "3" to "Sam Lee",
    "4" to "Jordan Reyes", "5" to "Taylor Kim", "6" to "Morgan Ellis"
)

/**
 * The calendar's calls: events as the signed-in user sees them, RSVPs (own and on behalf of others), the user
 * search for those, cancelling an event, join requests, and deleting an event's reminder. The store holds users
 * and events; each event keeps its members, admins, RSVPs and join requests; reminders are kept by ReminderRoutes.
 */
fun StubServer.calendarRoutes() {
    val signedIn = "1"
    val users = stubUsers

    fun ok(data: JsonElement) = StubServer.Reply(200, buildJsonObject { put("ms_response", data) }.toString())
    fun refused(message: String) = StubServer.error(200, message)
    fun userOf(call: StubServer.Call) = (call.query["user_id"] ?: call.form["user_id"]).orEmpty().ifEmpty { signedIn }
    fun user(id: String) = buildJsonObject { put("id", id); put("name", users[id]) }
    fun eventOf(call: StubServer.Call): StubEvent? =
        events[call.path.removePrefix("/api/v2/calendar/events/").substringBefore('/')]?.takeIf { it.cancelledFor == null }

    fun details(event: StubEvent, viewer: String): JsonObject = buildJsonObject {
        put("id", event.id)
        put("user_id", event.organizer)
        put("title", event.title)
        put("location", event.location)
        put("description", event.description)
        put("event_category", event.category)
        put("event_detail_hash", event.hash)
        put("event_kind", if (event.meetingLink.isEmpty()) "offline" else "both")
        put("privacy", event.privacy)
        put("rsvp", event.rsvps[viewer])
        event.rsvpLimit?.let { put("rsvp_limit", it) }
        put("attending_count", event.attending().size)
        put("organizer_name", users[event.organizer])
        event.team?.let { put("conversation_id", it.first); put("conversation_name", it.second) }
        put("start_datetime", event.start.toString())
        put("end_datetime", event.end.toString())
        if (event.meetingLink.isNotEmpty()) put("meeting_link", event.meetingLink)
        put("unique_string", "event-${event.id}")
        val reminder = reminderOf(event.id, viewer)
        reminder?.let { put("reminder_id", it.id) }
        put("is_reminder", reminder != null)
        put("is_event_admin", viewer in event.admins)
        put("is_member", event.isMember(viewer))
        put("is_past", event.end.isBefore(Instant.now()))
        put("is_queued", viewer in event.joinRequests)
        put("show_join_request_action", event.joinRequestAllowed && !event.isMember(viewer))
        put("attachments", JsonArray(event.attachments.map { (id, name) ->
            buildJsonObject { put("file_id", id); put("filename", name); put("extension", name.substringAfterLast('.')) }
        }))
        put("event_type_id", event.eventTypeId)
        event.form?.let { putFormFields(event, it) }
    }

    route("GET", "/api/v2/users/me") { ok(buildJsonObject { put("user", user(signedIn)) }) }

    route("GET", "/users/*") { call ->
        val name = users[call.path.removePrefix("/users/")]
        if (name == null) StubServer.error(404, "No such user.")
        else StubServer.Reply(200, "<html><body><h1>$name</h1></body></html>", "text/html")
    }

    route("GET", "/api/v2/calendar/events") {
        val upcoming = events.values.filter { it.cancelledFor == null && it.end.isAfter(Instant.now()) }.sortedBy { it.start }
        ok(buildJsonObject {
            put("events", JsonArray(upcoming.map { event ->
                buildJsonObject {
                    put("id", event.id)
                    put("title_for_device", event.title)
                    put("start", event.start.toString())
                    put("end", event.end.toString())
                    put("event_detail_hash", event.hash)
                    put("event_location", event.location)
                    put("rsvp", event.rsvps[signedIn])
                    reminderOf(event.id, signedIn)?.let { put("reminder_id", it.id) }
                }
            }))
        })
    }

    route("GET", "/api/v2/calendar/events/*") { call ->
        val event = eventOf(call)
        val path = call.path.substringAfter("/api/v2/calendar/events/")
        when {
            event == null -> refused("This event is not available.")
            path.endsWith("/rsvp_on_behalf_of_users") -> {
                val text = call.query["q"].orEmpty().trim().lowercase()
                val found = users.filter { (id, name) -> id != userOf(call) && text.isNotEmpty() && text in name.lowercase() }
                ok(buildJsonObject { put("users", JsonArray(found.keys.map { user(it) })) })
            }
            else -> {
                val viewer = userOf(call)
                ok(buildJsonObject {
                    put("event", details(event, viewer))
                    event.team?.let { (id, name) ->
                        put("team", buildJsonObject { put("id", id); put("name", name); put("creator_id", event.organizer) })
                    }
                    put("attending_users", buildJsonArray { event.attending().forEach { add(user(it)) } })
                })
            }
        }
    }

    route("POST", "/api/v2/calendar/events/*") { call ->
        val event = eventOf(call) ?: return@route refused("This event is not available.")
        val user = userOf(call)
        val note = call.form["note"].orEmpty()
        when (call.path.substringAfterLast('/')) {
            "rsvp" -> {
                val rsvp = call.form["rsvp"].orEmpty()
                val onBehalfOf = call.form["on_behalf_of"].orEmpty().split(',').filter { it.isNotEmpty() }
                val limitReached = event.rsvpLimit.let { it != null && event.attending().size >= it }
                when {
                    rsvp !in listOf("Y", "M", "N") -> refused("Choose Attending, Maybe Attending or Not Attending.")
                    event.end.isBefore(Instant.now()) -> refused("This event is over.")
                    onBehalfOf.isEmpty() && !event.isMember(user) && event.privacy != "O" ->
                        refused("You are not invited to this event.")
                    onBehalfOf.isNotEmpty() && !event.isAdmin(user) -> refused("Only the event's admins can RSVP for others.")
                    onBehalfOf.any { it !in users } -> refused("Unknown user.")
                    rsvp == "Y" && limitReached -> refused("The maximum number of RSVP for this event has been reached")
                    onBehalfOf.isNotEmpty() -> {
                        onBehalfOf.forEach { event.rsvps[it] = rsvp; event.notes[it] = note }
                        ok(buildJsonObject {
                            put("success", buildJsonObject {
                                put("message", "RSVP sent on behalf of ${onBehalfOf.joinToString(", ") { users[it]!! }}.")
                            })
                        })
                    }
                    else -> {
                        event.rsvps[user] = rsvp
                        event.notes[user] = note
                        ok(buildJsonObject { put("success", buildJsonObject { put("message", "Your RSVP has been updated.") }) })
                    }
                }
            }
            "cancel" -> if (!event.isAdmin(user)) refused("Only the event's admins can cancel it.") else {
                event.cancelledFor = note
                ok(buildJsonObject { put("success_msg", "Event cancelled successfully.") })
            }
            "join_request" -> when {
                event.isMember(user) -> refused("You are already a member of this event.")
                user in event.joinRequests -> refused("Your request to join is already pending.")
                else -> {
                    event.joinRequests[user] = note
                    StubServer.Reply(200, buildJsonObject {
                        put("ms_success", buildJsonObject {
                            put("success", buildJsonObject { put("message", "Your request to join has been sent.") })
                        })
                    }.toString())
                }
            }
            else -> StubServer.error(404, "No such call: ${call.method} ${call.path}")
        }
    }

    route("POST", "/api/v2/calendar/reminders/*") { call ->
        val reminderId = call.path.removePrefix("/api/v2/calendar/reminders/").substringBefore('/')
        if (reminders.remove(reminderId) == null) refused("This reminder is not available.") else {
            ok(buildJsonObject { put("success", buildJsonObject { put("message", "Reminder deleted successfully.") }) })
        }
    }
}
