/* Stand-in for the app's server: projects, tracker options, avatars, the rewards history and the assistants (see StubServer). */
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * The pickers' and dialogs' calls: projects and teams (filtered by kind and by active), a tracker question's options,
 * applying one of the user's avatars (those under /avatars/), the avatar editor's page, the rewards history and the
 * assistants. Each request's body is its parameters as a JSON array.
 */
fun StubServer.pickerRoutes() {
    class Project(val id: String, val name: String, val kind: String, val active: Boolean)
    val projects = listOf(
        Project("p1", "Apollo", "project", true), Project("p2", "Borealis", "project", true),
        Project("p3", "Cascade", "project", true), Project("p4", "Delta", "project", true),
        Project("p5", "Everest", "project", true), Project("p6", "Fjord", "project", false),
        Project("t1", "Design team", "team", true)
    )
    val trackerOptions = mapOf("colour" to listOf("o1" to "Red", "o2" to "Green", "o3" to "Blue"))
    var appliedAvatar = ""

    fun params(call: StubServer.Call) = Json.parseToJsonElement(call.body.ifBlank { "[]" }).jsonArray.map { it.jsonPrimitive.content }
    fun ok(data: JsonObject) = StubServer.Reply(200, buildJsonObject { put("ms_response", data) }.toString())

    route("POST", "/api/v2/projects") { call ->
        val (kind, activeOnly) = params(call)
        ok(buildJsonObject {
            putJsonArray("projects") {
                projects.filter { it.kind == kind && (it.active || activeOnly != "true") }
                    .forEach { addJsonObject { put("id", it.id); put("name", it.name) } }
            }
        })
    }
    route("POST", "/api/v2/tracker_options") { call ->
        val columnId = params(call)[0]
        ok(buildJsonObject {
            putJsonArray("options") {
                trackerOptions[columnId].orEmpty().forEach { (id, name) -> addJsonObject { put("id", id); put("name", name) } }
            }
        })
    }
    route("POST", "/api/v2/avatar/apply") { call ->
        val url = params(call).firstOrNull().orEmpty()
        if (!url.startsWith(this.url + "/avatars/")) StubServer.error(200, "No such avatar.")
        else {
            appliedAvatar = url
            ok(buildJsonObject { put("image_url", appliedAvatar); put("is_avatar_set", true) })
        }
    }
    route("GET", "/avatar/edit") { StubServer.Reply(200, "<html><body><h1>Avatar editor</h1></body></html>", "text/html") }
    route("POST", "/api/v2/rewards/history") {
        ok(buildJsonObject {
            putJsonArray("gift_cards") {
                addJsonObject {
                    put("id", "g1"); put("brand_name", "Book Nook"); put("amount", "$10.00"); put("points", 1000)
                    put("redeemed_at", "Mar 4, 2026"); put("message", "Enjoy your reading!")
                    put("brand_description", "Books, e-books and audiobooks from independent bookshops.")
                    put("delivered_via", "Delivered by e-mail")
                }
            }
            putJsonArray("reward_points") {
                addJsonObject {
                    put("id", "r1"); put("title", "Recognition"); put("points", 50); put("is_redeemed", false)
                    put("created_at", "Mar 2, 2026"); put("message", "Thanks for the launch help"); put("from_name", "Dana Lee")
                }
                addJsonObject {
                    put("id", "r2"); put("title", "Gift card: Book Nook"); put("points", 1000); put("is_redeemed", true)
                    put("created_at", "Mar 4, 2026")
                }
            }
        })
    }
    route("POST", "/api/v2/assistants") {
        ok(buildJsonObject {
            putJsonArray("assistants") {
                addJsonObject { put("name", "Writing assistant"); put("description", "Drafts and polishes your post.") }
                addJsonObject { put("name", "Translator"); put("description", "Translates your post into another language.") }
            }
        })
    }
}
