/* Stand-in for the app's server: the settings screen's calls (see StubServer). */
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The settings screen's calls: the user's notification settings, SMS phone number and subscription, language,
 * password, and the report-a-problem link. Each request's body is its parameters as a JSON array.
 */
fun StubServer.settingsRoutes() {
    val notificationSettings = linkedMapOf(
        "push_notification_pref" to true, "notify_chat" to true, "notify_mentions" to true, "notify_reminders" to false
    )
    var phoneNumber = ""
    var smsSubscription = false
    var language = "en-US"
    var password = "engage-user"
    val reportProblemLink = "https://report-form.example/problem"

    fun params(call: StubServer.Call) = Json.parseToJsonElement(call.body.ifBlank { "[]" }).jsonArray.map { it.jsonPrimitive.content }
    fun ok(data: JsonObject) = StubServer.Reply(200, buildJsonObject { put("ms_response", data) }.toString())
    fun refused(message: String) =
        StubServer.Reply(200, "{\"ms_errors\":{\"error\":{\"message\":${StubServer.quote(message)}}}}")
    fun settings() = ok(JsonObject(notificationSettings.mapValues { JsonPrimitive(it.value) }))
    fun sms() = ok(buildJsonObject { put("phone_number", phoneNumber); put("sms_subscription", smsSubscription) })

    route("POST", "/api/json/get_notification_settings") { settings() }
    route("POST", "/api/v2/notification_settings") { settings() }
    route("POST", "/api/v2/notification_settings/push") { call ->
        notificationSettings["push_notification_pref"] = params(call)[0].toBoolean()
        settings()
    }
    route("POST", "/api/v2/sms_subscription") { call ->
        val subscribe = params(call)[0].toBoolean()
        if (subscribe && phoneNumber.isEmpty()) refused("Add a phone number first.")
        else {
            smsSubscription = subscribe
            sms()
        }
    }
    route("POST", "/api/v2/phone_number") { call ->
        val number = params(call)[0]
        if (!Regex("""\+\d{1,3} \d{6,14}""").matches(number)) refused("Enter a valid phone number.")
        else {
            phoneNumber = number
            sms()
        }
    }
    route("POST", "/api/v2/language") { call ->
        val code = params(call)[0]
        if (code.isBlank()) refused("Choose a language.")
        else {
            language = code
            ok(buildJsonObject { put("locale", language) })
        }
    }
    route("POST", "/api/v2/password") { call ->
        val (current, new) = params(call)
        when {
            current != password -> refused("The current password is wrong.")
            new.length < 8 -> refused("The new password needs at least 8 characters.")
            else -> {
                password = new
                ok(buildJsonObject { put("message", "Password changed.") })
            }
        }
    }
    route("POST", "/api/v2/report_problem_link") { ok(buildJsonObject { put("url", reportProblemLink) }) }
}
