/* Stand-in for the app's server: reminders: set, edit, read back (see StubServer). */
package stubserver

import java.util.WeakHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A reminder the server keeps: its owner and its fields as the reminder screen reads them. */
class StubReminder(val id: String, val userId: String, val fields: JsonObject) {
    fun field(name: String) = fields[name]?.jsonPrimitive?.content.orEmpty()

    /** The event a relative reminder belongs to, or null for a reminder of its own. */
    val eventId: String? get() = if (field("source") == "event") field("source_id") else null
}

private val reminderStores = WeakHashMap<StubServer, LinkedHashMap<String, StubReminder>>()

/** The reminders this server keeps, by id; the calendar's event details and reminder deletion read them too. */
val StubServer.reminders: LinkedHashMap<String, StubReminder>
    get() = synchronized(reminderStores) { reminderStores.getOrPut(this) { LinkedHashMap() } }

/** [userId]'s reminder of event [eventId], if they set one. */
fun StubServer.reminderOf(eventId: String, userId: String): StubReminder? =
    reminders.values.firstOrNull { it.eventId == eventId && it.userId == userId }

/**
 * The reminder screen's calls: set a new reminder, edit one, read one back. A reminder of an event counts its
 * interval in minutes or hours before the event; a user keeps one reminder per event.
 */
fun StubServer.reminderRoutes() {
    // The calendar's signed-in user, who owns the reminders set here.
    val signedIn = "1"

    fun ok(reminder: JsonObject) = StubServer.Reply(200, buildJsonObject {
        put("ms_response", buildJsonObject { put("reminder", reminder) })
    }.toString())
    fun refused(message: String) = StubServer.error(200, message)

    fun save(call: StubServer.Call, editing: StubReminder?): StubServer.Reply {
        val sent = Json.parseToJsonElement(call.body).jsonObject["ms_request"]!!.jsonObject["reminder"]!!.jsonObject
        fun field(name: String) = sent[name]?.jsonPrimitive?.content.orEmpty()
        val isEvent = field("source") == "event"
        return when {
            !isEvent && field("title").isBlank() -> refused("Reminder note can't be blank.")
            field("title").length > 250 -> refused("Reminder note is too long (maximum is 250 characters).")
            isEvent && field("remind_occurrence_type") !in listOf("minute", "hour") ->
                refused("Reminder unit must be minute or hour.")
            isEvent && editing == null && reminderOf(field("source_id"), signedIn) != null ->
                ok(buildJsonObject { put("message", "You already have a reminder for this event.") })
            else -> {
                val id = editing?.id ?: ((reminders.keys.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 200) + 1).toString()
                val time = field("reminder_time").split(":")
                reminders[id] = StubReminder(id, signedIn, buildJsonObject {
                    put("id", id)
                    put("title", field("title"))
                    put("source", field("source"))
                    put("source_id", field("source_id"))
                    put("reminder_date", field("reminder_date"))
                    put("reminder_hour", if (isEvent) "" else time[0])
                    put("reminder_min", if (isEvent) "" else time.getOrElse(1) { "00" })
                    put("color", field("color"))
                    put("remind_date_type", field("remind_date_type"))
                    put("remind_occurrence_type", field("remind_occurrence_type"))
                    put("remind_occurrence_type_interval", field("remind_occurrence_type_interval"))
                    put("is_recurring", field("is_recurring"))
                })
                ok(buildJsonObject {
                    put("id", id)
                    put("success_message", if (editing != null) "Reminder updated successfully" else "Reminder set successfully")
                })
            }
        }
    }

    fun reminderOf(call: StubServer.Call) =
        reminders[call.path.removePrefix("/api/v2/calendar/reminders/")]?.takeIf { it.userId == signedIn }

    route("POST", "/api/v2/calendar/reminders") { call -> save(call, null) }
    route("PUT", "/api/v2/calendar/reminders/*") { call ->
        val reminder = reminderOf(call)
        if (reminder == null) refused("This reminder is not available.") else save(call, reminder)
    }
    route("GET", "/api/v2/calendar/reminders/*") { call ->
        val reminder = reminderOf(call)
        if (reminder == null) refused("This reminder is not available.") else ok(reminder.fields)
    }
}
