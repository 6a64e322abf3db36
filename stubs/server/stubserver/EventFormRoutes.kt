/* Stand-in for the app's server: the add/edit event screen's calls (see StubServer). */
package stubserver

import com.ms.masharemodule.ui.utility.decodeTags
import com.ms.masharemodule.ui.utility.getTimeZoneValue
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A team: its name, whether only its admins see it (a secret team), its members. */
class StubTeam(val id: String, val title: String, val secret: Boolean, val members: Set<String>)

val stubTeams = listOf(
    StubTeam("7", "Mobile Team", false, setOf("1", "5", "6")),
    StubTeam("8", "Design Guild", false, setOf("1", "2", "3")),
    StubTeam("9", "Leadership Circle", true, setOf("1", "4"))
).associateBy { it.id }

/** The company's resources: location groups, spaces, other resources and reservable ones, by id. */
private val locationGroups = mapOf(1 to "North Region", 2 to "South Region")
private val spaces = mapOf(11 to "Room 4B", 12 to "Board Room")
private val otherResources = mapOf(21 to "Projector", 22 to "Video Kit")
private val reservableResources = mapOf(31 to "Pool Car", 32 to "Delivery Van", 33 to "Forklift")

/** Reservable resources out of service (operational "2"). */
private val outOfService = setOf(33)

private val connectedStores = WeakHashMap<StubServer, MutableSet<String>>()

/** The meeting providers ("microsoft", "zoom") whose account the signed-in user has connected. */
val StubServer.connectedMeetingAccounts: MutableSet<String>
    get() = synchronized(connectedStores) { connectedStores.getOrPut(this) { mutableSetOf() } }

private fun JsonObject.text(name: String): String? = (this[name] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.list(name: String): List<JsonElement> = (this[name] as? JsonArray) ?: emptyList()

/** The event's zone: a server zone name ("Chennai") or a zone id; UTC when the form names none. */
private fun zoneOf(form: JsonObject): ZoneId = ZoneId.of(getTimeZoneValue(form.text("time_zone_server").orEmpty().ifEmpty { "UTC" }))

private fun dateOf(text: String): LocalDate = LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy"))

/** The teams an event is sent to: team_id, or subscribed_to for a team event; ids comma-joined. */
private fun teamsOf(form: JsonObject): List<StubTeam> =
    (form.text("team_id") ?: form.text("subscribed_to")).orEmpty().split(',').mapNotNull { stubTeams[it.trim()] }

/**
 * Writes the form's fields into [event]: what the details screen and the calendar list show, and its members (the
 * invited colleagues and the members of the invited teams). Returns the refusal, if the fields can't make an event.
 */
private fun apply(event: StubEvent, form: JsonObject): String? {
    val title = form.text("title").orEmpty().trim()
    if (title.isEmpty()) return "Event title can't be blank."
    val time = form["select_time"]?.jsonObject ?: return "The event's dates are missing."
    val zone = zoneOf(form)
    // "start" or "end": its date (DD/MM/YYYY) at its hour (HH:mm:ss), in the event's zone.
    fun instant(side: String) = dateOf(time.text("${side}_date").orEmpty())
        .atTime(LocalTime.parse(time["${side}_hour"]!!.jsonObject.text("hour"))).atZone(zone).toInstant()
    val start = instant("start")
    val end = instant("end")
    if (!end.isAfter(start)) return "End date/time should be greater than Start's date/time"
    event.title = title
    event.start = start
    event.end = end
    event.category = form.text("category").orEmpty()
    // A custom type sends its settings; the others' audience follows their category.
    val audience = if (event.category == "C" || event.category == "T") event.category else "S"
    event.hash = form.text("event_detail_hash").orEmpty().ifEmpty { """{"audience":"$audience","rsvp":"O"}""" }
    event.privacy = form.text("privacy").orEmpty()
    event.location = form.text("where_field").orEmpty()
    event.meetingLink = form.text("url").orEmpty()
    event.description = form.text("notes").orEmpty()
    event.eventTypeId = form.text("originaleventid").orEmpty()
    event.rsvpLimit = if (form.text("must_rsvp") == "true") form.text("rsvp_limit_value")?.toIntOrNull() else null
    val teams = teamsOf(form)
    event.team = teams.firstOrNull()?.let { it.id to it.title }
    event.members.clear()
    event.members += form.list("users").map { it.jsonPrimitive.content }
    teams.forEach { event.members += it.members }
    event.form = form
    return null
}

/** The form's fields as the edit screen reads an event back (StubServer's details hold the rest). */
fun JsonObjectBuilder.putFormFields(event: StubEvent, form: JsonObject) {
    val zone = zoneOf(form)
    put("color_code", form.text("template_id"))
    put("agenda", form.text("notes"))
    put("all_day_flag", form.text("all_day") == "true")
    put("time_zone", form.text("time_zone_server"))
    val dayBased = form.text("is_day_based") == "true"
    put("day_based_flag", dayBased)
    if (dayBased) {
        put("custom_start_date", event.start.atZone(zone).toLocalDate().toString())
        put("custom_end_date", event.end.atZone(zone).toLocalDate().toString())
    }
    put("event_kind", form.text("online_option"))
    put("meeting_link", form.text("url"))
    put("meeting_response_json", form["event_chat_data"] ?: JsonNull)
    put("is_recurrence", form.text("repeat") == "true")
    if (form.text("repeat") == "true") {
        put("recurrece_rule", buildJsonObject {
            put("remind_recurrence_type", form.text("recurrence_frequency"))
            put("remind_recurrence_type_interval", form.text("repeat_every")?.toIntOrNull())
            put("remind_recurrence_monthly_type", form.text("monthlyRepeatType").orEmpty())
            // weekDays comes as a list's text: ["tuesday", "thursday"].
            form.text("weekDays")?.let { put("remind_recurrence_weekly_day", Json.parseToJsonElement(it)) }
            put("remind_recurrence_count_type", form.text("repeat_until"))
            put("remind_recurrence_count", form.text("untills_hidden")?.toIntOrNull())
            put("remind_recurrence_end", form.text("end_recurrence_on")?.takeIf { form.text("repeat_until") == "on" })
        }.toString())
    }
    // The notify interval travels in auto_reminder_unit and its unit (0 minutes, 1 hours, 2 days) in
    // repeat_on_timezone.
    put("is_invitees_notify", form.text("auto_reminder") == "true")
    put("invitees_notify_interval", form.text("auto_reminder_unit")?.toIntOrNull() ?: 0)
    put("invitees_notify_interval_type", form.text("repeat_on_timezone")?.toIntOrNull() ?: 0)
    // The location group entry that is a space is the event's space; the others are groups.
    val groups = form.list("location_group").map { it.jsonObject }
    put("space_resources", JsonArray(groups.filter { it["id"]?.jsonPrimitive?.intOrNull in spaces }.map { space ->
        buildJsonObject { put("id", space["id"]!!); put("name", space["name"] ?: JsonNull); put("resource_type", "space") }
    }))
    put("other_resources", JsonArray(form.list("resources").map { it.jsonObject }.map { resource ->
        buildJsonObject {
            put("id", resource["id"]!!); put("name", resource["name"] ?: JsonNull); put("resource_type", resource["resourceType"] ?: JsonNull)
        }
    }))
    val teams = teamsOf(form)
    if (teams.isNotEmpty()) {
        put("to_team_data", buildJsonArray { add(buildJsonObject { put("id", teams[0].id); put("title", teams[0].title) }) })
        put("cc_team_data", JsonArray(teams.drop(1).map { buildJsonObject { put("id", it.id); put("title", it.title) } }))
    }
    groups.firstOrNull { it["id"]?.jsonPrimitive?.intOrNull in locationGroups }?.let { put("conversation_id", it["id"]!!.jsonPrimitive.content) }
    put("users", JsonArray(form.list("users")))
    put("emails", JsonArray(form.list("emails")))
}

/**
 * The add/edit event screen's calls: the company's resources, the teams and their members for the host's pickers,
 * a Teams or Zoom meeting link (once the user has connected that account on its sign-in page), and creating and
 * editing an event in the calendar's store, which the list and the details screen read.
 */
fun StubServer.eventFormRoutes() {
    val signedIn = "1"
    var nextEventId = 500
    var nextMeeting = 1

    fun ok(data: JsonElement) = StubServer.Reply(200, buildJsonObject { put("ms_response", data) }.toString())
    fun named(table: Map<Int, String>, type: String) = JsonArray(table.map { (id, name) ->
        buildJsonObject { put("id", id); put("name", name); put("resourceType", type) }
    })
    // The form sends its texts through the app's encodeTags; the server keeps the text that the user meant.
    fun eventOf(call: StubServer.Call): JsonObject? =
        runCatching { Json.parseToJsonElement(call.body).jsonObject["ms_request"]!!.jsonObject["event"]!!.jsonObject }.getOrNull()
            ?.let { form -> JsonObject(form + listOf("title", "notes", "where_field", "url").mapNotNull { name -> form.text(name)?.let { name to JsonPrimitive(decodeTags(it)) } }) }

    route("GET", "/api/v2/calendar/resources") {
        ok(buildJsonObject {
            put("location_groups", JsonArray(locationGroups.map { (id, name) -> buildJsonObject { put("id", id); put("name", name) } }))
            put("space_resources", named(spaces, "space"))
            put("other_resources", named(otherResources, "other"))
            put("reservation_resources", JsonArray(reservableResources.map { (id, name) ->
                buildJsonObject {
                    put("id", id); put("name", name); put("resourceType", "reservation"); put("uuid", "res-$id")
                    put("customType", "product"); put("operational", if (id in outOfService) "2" else "1")
                }
            }))
        })
    }

    route("GET", "/api/v2/teams") {
        ok(buildJsonObject {
            put("teams", JsonArray(stubTeams.values.map { team ->
                buildJsonObject { put("id", team.id); put("title", team.title); put("isAdminTeamOnly", team.secret) }
            }))
        })
    }

    route("GET", "/api/v2/teams/*") { call ->
        val team = stubTeams[call.path.removePrefix("/api/v2/teams/").substringBefore('/')]
        if (team == null) StubServer.error(404, "No such team.") else ok(buildJsonObject {
            put("users", JsonArray(team.members.filter { it != signedIn }.map { id ->
                buildJsonObject { put("id", id); put("name", stubUsers[id]) }
            }))
        })
    }

    route("GET", "/api/v2/calendar/meeting_link") { call ->
        val provider = call.query["meeting_provider"].orEmpty()
        ok(if (provider in connectedMeetingAccounts) {
            val number = nextMeeting++
            buildJsonObject {
                put("status", 200)
                put("meeting_type", provider)
                put("meeting_id", "meeting-$number")
                put("join_url", if (provider == "zoom") "https://zoom.example/j/$number" else "https://teams.example/meet/$number")
                if (provider == "microsoft") {
                    put("organizer_id", signedIn); put("tenant_id", "tenant-1")
                    put("thread_id", "thread-$number"); put("message_id", "message-$number")
                }
            }
        } else {
            buildJsonObject { put("status", 401); put("message", "Sign in to create a meeting link.") }
        })
    }

    // The providers' sign-in pages: opening one connects the user's account.
    fun connect(provider: String) = StubServer.Reply(200, "<html><body><h1>Your account is connected.</h1></body></html>", "text/html")
        .also { connectedMeetingAccounts += provider }
    route("GET", "/oauth2/widget_init") { connect("microsoft") }
    route("GET", "/user/settings/services/new") { connect("zoom") }

    route("POST", "/api/v2/calendar/events") { call ->
        val form = eventOf(call) ?: return@route StubServer.error(400, "The event is missing.")
        val event = StubEvent((nextEventId++).toString(), "", signedIn, "", "", "O", "", "", 0, 0, admins = setOf(signedIn))
        val refusal = apply(event, form)
        if (refusal != null) return@route StubServer.error(200, refusal)
        events[event.id] = event
        ok(buildJsonObject { put("event", buildJsonObject { put("id", event.id) }) })
    }

    route("PUT", "/api/v2/calendar/events/*") { call ->
        val event = events[call.path.removePrefix("/api/v2/calendar/events/")]?.takeIf { it.cancelledFor == null }
            ?: return@route StubServer.error(200, "This event is not available.")
        val form = eventOf(call) ?: return@route StubServer.error(400, "The event is missing.")
        val limit = if (form.text("must_rsvp") == "true") form.text("rsvp_limit_value")?.toIntOrNull() else null
        when {
            !event.isAdmin(signedIn) -> ok(buildJsonObject { put("errors", "Only the event's organizer can edit it.") })
            limit != null && limit < event.attending().size ->
                ok(buildJsonObject { put("max_limit_message", "${event.attending().size} people already attend; the RSVP limit can't be lower.") })
            else -> {
                val refusal = apply(event, form)
                if (refusal != null) ok(buildJsonObject { put("errors", refusal) })
                else ok(buildJsonObject { put("success_msg", "Event updated successfully") })
            }
        }
    }
}
