/* Stand-in for the app's server: the calendar list's events and reminders by range (see StubServer). */
package stubserver

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The calendar list: the events the calendar routes hold (their upcoming list) whose start lies in [from, to)
 * (epoch millis), each followed by the signed-in user's reminder on it, if any, and the user's reminders of their
 * own on their date and time (UTC), soonest first; has_more tells whether anything starts at or after to. A
 * reminder is recurring when it was saved so or belongs to a recurring event.
 */
fun StubServer.calendarListRoutes() {
    val signedIn = "1"
    fun recurring(reminder: StubReminder) =
        reminder.field("is_recurring") == "true" ||
            reminder.eventId?.let { events[it] }?.form?.get("repeat")?.jsonPrimitive?.content == "true"
    fun reminderItem(reminder: StubReminder, start: String) = buildJsonObject {
        put("id", reminder.id)
        put("type", "reminder")
        put("event_tab_name", "Reminder")
        put("title_for_device", reminder.field("title"))
        put("start", start)
        put("allDay", false)
        put("is_recurring", recurring(reminder))
    }

    route("GET", "/api/v2/calendar/list") { call ->
        val upcoming = handler("GET", "/api/v2/calendar/events")!!(call)
        val events = Json.parseToJsonElement(upcoming.body).jsonObject["ms_response"]!!.jsonObject["events"]!!.jsonArray
        val from = Instant.ofEpochMilli(call.query["from"]!!.toLong())
        val to = Instant.ofEpochMilli(call.query["to"]!!.toLong())
        fun startOf(event: JsonObject) = Instant.parse(event["start"]!!.jsonPrimitive.content)
        val inRange = events.map { it.jsonObject }.filter { startOf(it) >= from && startOf(it) < to }
        val eventItems = inRange.flatMap { event ->
            val item = JsonObject(event + buildJsonObject {
                put("type", "event"); put("event_tab_name", "Event"); put("allDay", false)
                val hash = Json.parseToJsonElement(event["event_detail_hash"]!!.jsonPrimitive.content).jsonObject
                put("is_rsvp_on_behalf_of_enabled", hash["allow_rsvp_on_behalf_of"]?.jsonPrimitive?.content == "true")
            })
            val reminder = event["reminder_id"]?.jsonPrimitive?.content?.let { reminders[it] }
            if (reminder == null) listOf(item) else listOf(item, reminderItem(reminder, event["start"]!!.jsonPrimitive.content))
        }
        // A reminder of one's own: "MM/DD/YYYY" at its hour and minute.
        val ownReminders = reminders.values.filter { it.eventId == null && it.userId == signedIn }.associateWith { reminder ->
            val (month, day, year) = reminder.field("reminder_date").split("/").map { it.toInt() }
            LocalDate.of(year, month, day).atTime(reminder.field("reminder_hour").toInt(), reminder.field("reminder_min").toInt())
                .toInstant(ZoneOffset.UTC)
        }
        val ownItems = ownReminders.filterValues { it >= from && it < to }.map { (reminder, start) -> reminderItem(reminder, start.toString()) }
        val items = (eventItems + ownItems).sortedBy { startOf(it) }
        StubServer.Reply(200, buildJsonObject {
            put("ms_response", buildJsonObject {
                put("events", JsonArray(items))
                put("has_more", events.any { startOf(it.jsonObject) >= to } || ownReminders.values.any { it >= to })
            })
        }.toString())
    }
}
