package stubserver

import java.time.Instant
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
 * (epoch millis), each followed by the signed-in user's reminder on it, if any; has_more tells whether events
 * start at or after to.
 */
fun StubServer.calendarListRoutes() {
    route("GET", "/api/v2/calendar/list") { call ->
        val upcoming = handler("GET", "/api/v2/calendar/events")!!(call)
        val events = Json.parseToJsonElement(upcoming.body).jsonObject["ms_response"]!!.jsonObject["events"]!!.jsonArray
        val from = Instant.ofEpochMilli(call.query["from"]!!.toLong())
        val to = Instant.ofEpochMilli(call.query["to"]!!.toLong())
        fun startOf(event: JsonObject) = Instant.parse(event["start"]!!.jsonPrimitive.content)
        val inRange = events.map { it.jsonObject }.filter { startOf(it) >= from && startOf(it) < to }
        val items = inRange.flatMap { event ->
            val item = JsonObject(event + buildJsonObject {
                put("type", "event"); put("event_tab_name", "Event"); put("allDay", false)
                val hash = Json.parseToJsonElement(event["event_detail_hash"]!!.jsonPrimitive.content).jsonObject
                put("is_rsvp_on_behalf_of_enabled", hash["allow_rsvp_on_behalf_of"]?.jsonPrimitive?.content == "true")
            })
            val reminderId = event["reminder_id"]?.jsonPrimitive?.content
            if (reminderId == null) listOf(item) else listOf(item, buildJsonObject {
                put("id", reminderId)
                put("type", "reminder")
                put("event_tab_name", "Reminder")
                put("title_for_device", event["title_for_device"]!!.jsonPrimitive.content)
                put("start", event["start"]!!.jsonPrimitive.content)
                put("allDay", false)
            })
        }
        StubServer.Reply(200, buildJsonObject {
            put("ms_response", buildJsonObject {
                put("events", JsonArray(items))
                put("has_more", events.any { startOf(it.jsonObject) >= to })
            })
        }.toString())
    }
}
