/* Stand-in for the app's server: company pages, recognition and survey lists, the tracker form and the search pickers' lists (see StubServer). */
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * The company pages (list and one page), a recognition's message with the people it leaves out, a survey
 * question's responses, a tracker form (its questions, options and rules; a post with answers stores them) and
 * the search pickers' lists. Each request's body is its parameters as a JSON array.
 */
fun StubServer.dispatchRoutes() {
    class Page(val id: String, val name: String, val external: Boolean, val content: String)
    val pages = listOf(
        Page("1", "About us", false, "We make things people use every day."),
        Page("2", "Benefits", false, "Health, pension and thirty days of leave."),
        Page("3", "Careers site", true, "https://careers.example.test")
    )
    val trackerAnswers = mutableMapOf<String, String>()

    fun params(call: StubServer.Call) = Json.parseToJsonElement(call.body.ifBlank { "[]" }).jsonArray.map { it.jsonPrimitive.content }
    fun ok(data: JsonElement) = StubServer.Reply(200, buildJsonObject { put("ms_response", data) }.toString())
    fun page(page: Page) = buildJsonObject {
        put("id", page.id); put("name", page.name); put("is_external_page", page.external); put("content", page.content)
    }

    route("POST", "/api/v2/company_pages") {
        ok(buildJsonObject { put("company_name", "Northwind"); put("pages", buildJsonArray { pages.forEach { add(page(it)) } }) })
    }
    route("POST", "/api/v2/company_page") { call ->
        val page = pages.firstOrNull { it.id == params(call).firstOrNull() } ?: return@route StubServer.error(404, "No such page")
        ok(page(page))
    }
    route("POST", "/api/v2/recognition_message") {
        ok(buildJsonObject {
            put("message", "Thanks for a great quarter!")
            putJsonArray("excluded_users") { add(JsonPrimitive("Ana Silva")); add(JsonPrimitive("Ben Okafor")) }
        })
    }
    route("POST", "/api/v2/survey_responses") {
        ok(buildJsonObject {
            putJsonArray("responses") {
                addJsonObject { put("response", "Muy útil"); put("translated_response", "Very useful") }
                addJsonObject { put("response", "Trop long"); put("translated_response", "Too long") }
            }
        })
    }
    route("POST", "/api/v2/tracker_form") { call ->
        params(call).forEach { trackerAnswers[it.substringBefore('=')] = it.substringAfter('=') }
        ok(buildJsonObject {
            putJsonArray("questions") {
                addJsonObject {
                    put("id", "q1"); put("title", "Which areas were checked?")
                    putJsonArray("options") {
                        addJsonObject { put("id", "7"); put("name", "Shop floor") }
                        addJsonObject { put("id", "9"); put("name", "Stock room") }
                    }
                    putJsonArray("rules") { addJsonObject { put("option_id", "9"); put("show_question_id", "q2") } }
                }
                addJsonObject { put("id", "q2"); put("title", "Stock room notes") }
            }
            put("answers", buildJsonObject { trackerAnswers.forEach { (k, v) -> put(k, v) } })
        })
    }
    val lists = mapOf(
        "dropdown" to listOf("High", "Medium", "Low"),
        "milestones" to listOf("Launch", "Beta", "Review"),
        "people" to listOf("Ana Silva", "Ben Okafor", "Chloe Martin"),
        "locations" to listOf("London", "Leeds", "Lisbon")
    )
    lists.forEach { (name, items) ->
        route("POST", "/api/v2/picker/$name") { ok(buildJsonObject { putJsonArray("items") { items.forEach { add(JsonPrimitive(it)) } } }) }
    }
}
