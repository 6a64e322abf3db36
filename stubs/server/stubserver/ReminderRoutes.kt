package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The reminder screen's calls: set a reminder (a new one, or an edit of one it keeps) and read one back.
 * Reminders are kept by id with the fields the screen reads; a relative reminder counts its interval in
 * minutes or hours before its event.
 */
fun StubServer.reminderRoutes() {
    val reminders = LinkedHashMap<String, JsonObject>()
    var nextReminderId = 1
    fun ok(reminder: JsonObject) = StubServer.Reply(200, buildJsonObject {
        put("ms_response", buildJsonObject { put("reminder", reminder) })
    }.toString())
    fun refused(message: String) = StubServer.error(200, message)

    route("POST", "$REMINDERS_PATH*") { call ->
        val id = call.path.removePrefix(REMINDERS_PATH).removePrefix("/")
        val sent = Json.parseToJsonElement(call.body).jsonObject["ms_request"]!!.jsonObject["reminder"]!!.jsonObject
        fun field(name: String) = sent[name]?.jsonPrimitive?.content ?: ""
        val isEdit = field("status") == "edit"
        when {
            isEdit && id !in reminders -> refused("Reminder not found.")
            field("source") != "event" && field("title").isBlank() -> refused("Reminder note can't be blank.")
            field("title").length > 250 -> refused("Reminder note is too long (maximum is 250 characters).")
            field("remind_date_type") == "relative" && field("remind_occurrence_type") !in listOf("minute", "hour") ->
                refused("Reminder unit must be minute or hour.")
            else -> {
                val reminderId = if (isEdit) id else (nextReminderId++).toString()
                val time = field("reminder_time").split(":")
                reminders[reminderId] = buildJsonObject {
                    put("id", reminderId)
                    put("title", field("title"))
                    put("source", field("source"))
                    put("source_id", field("source_id"))
                    put("reminder_date", field("reminder_date"))
                    put("reminder_hour", time.getOrElse(0) { "" })
                    put("reminder_min", time.getOrElse(1) { "" })
                    put("color", field("color"))
                    put("remind_date_type", field("remind_date_type"))
                    put("remind_occurrence_type", field("remind_occurrence_type"))
                    put("remind_occurrence_type_interval", field("remind_occurrence_type_interval"))
                }
                ok(buildJsonObject {
                    put("id", reminderId)
                    put("success_message", if (isEdit) "Reminder updated successfully" else "Reminder set successfully")
                })
            }
        }
    }
    route("GET", "$REMINDERS_PATH/*") { call ->
        val reminder = reminders[call.path.removePrefix("$REMINDERS_PATH/")]
        if (reminder == null) refused("Reminder not found.") else ok(reminder)
    }
}

const val REMINDERS_PATH = "/api/calendar/reminders"
