/* Stand-in for the app's server: task navigation, site roll-up, mega menu, onboarding, governance and forgot password (see StubServer). */
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The task navigation's, roll-up's, mega menu's, onboarding journey's, governance list's and forgot-password
 * calls. The company's sites form a tree (country, divisions, regions, areas, stores); tasks belong to stores.
 * Each request's body is its parameters as a JSON array.
 */
fun StubServer.taskRoutes() {
    class Site(val id: String, val name: String, val type: String, val parent: String)
    class Task(val id: String, val title: String, val store: String, val due: String, var done: Boolean)
    class MenuItem(val id: String, val name: String, val url: String, val subMenus: List<MenuItem> = listOf())
    class StageTask(val id: String, val name: String, var done: Boolean)
    class Stage(val id: String, val name: String, val tasks: List<StageTask>)
    class Item(val id: String, val name: String, val workspace: String, var verifiedBy: String?)

    val levels = listOf("country", "division", "region", "area", "store")
    val sites = listOf(
        Site("C1", "Northland", "country", ""),
        Site("D1", "East", "division", "C1"), Site("D2", "West", "division", "C1"),
        Site("R1", "Coastal", "region", "D1"), Site("R2", "Lakes", "region", "D1"), Site("R3", "Mountain", "region", "D2"),
        Site("A1", "Harbor", "area", "R1"), Site("A2", "Lakeside", "area", "R2"), Site("A3", "Peaks", "area", "R3"),
        Site("S1", "Store 101 Pier", "store", "A1"), Site("S2", "Store 102 Dock", "store", "A1"),
        Site("S3", "Store 201 Shore", "store", "A2"), Site("S4", "Store 301 Summit", "store", "A3")
    ).associateBy { it.id }
    val tasks = listOf(
        Task("T1", "Set up the spring display", "S1", "2026-03-02", false),
        Task("T2", "Count the stock room", "S1", "2026-03-05", true),
        Task("T3", "Train the new cashier", "S2", "2026-03-04", false),
        Task("T4", "Check the fire exits", "S3", "2026-03-01", true),
        Task("T5", "Price the new range", "S4", "2026-03-06", false),
        Task("T6", "Clean the windows", "S4", "2026-03-03", false)
    )
    val menu = listOf(
        MenuItem("m1", "Handbook", "/pages/handbook"),
        MenuItem("m2", "Stores", "", listOf(MenuItem("m21", "Store contacts", "/pages/store-contacts"), MenuItem("m22", "Opening hours", "/pages/opening-hours"))),
        MenuItem("m3", "People", "", listOf(
            MenuItem("m31", "Directory", "/pages/directory"),
            MenuItem("m32", "Teams", "", listOf(MenuItem("m321", "Store teams", "/pages/store-teams")))
        )),
        MenuItem("m4", "News", "/pages/news")
    )
    val journeys = mapOf(
        "u1" to listOf(
            Stage("st1", "Welcome", listOf(StageTask("ob1", "Read the handbook", true), StageTask("ob2", "Meet your manager", false))),
            Stage("st2", "First week", listOf(StageTask("ob3", "Shadow a shift", false), StageTask("ob4", "Complete the till training", false))),
            Stage("st3", "First month", listOf(StageTask("ob5", "Run a shift", false)))
        )
    )
    val items = listOf(
        Item("g1", "Returns policy", "Store Operations", null),
        Item("g2", "Holiday schedule", "HR", "Alex Doe"),
        Item("g3", "Safety checklist", "Store Operations", null),
        Item("g4", "Benefits guide", "HR", null)
    )
    val users = mapOf("alex" to "alex.doe@example.com", "sam" to "sam.lee@example.com")
    val signedInUser = "Alex Doe"

    fun params(call: StubServer.Call) = Json.parseToJsonElement(call.body.ifBlank { "[]" }).jsonArray.map { it.jsonPrimitive.content }
    fun ok(data: JsonObject) = StubServer.Reply(200, buildJsonObject { put("ms_response", data) }.toString())
    fun refused(message: String) =
        StubServer.Reply(200, "{\"ms_errors\":{\"error\":{\"message\":${StubServer.quote(message)}}}}")

    fun ancestors(site: Site): List<Site> = sites[site.parent]?.let { listOf(it) + ancestors(it) } ?: listOf()
    fun isUnder(site: Site, id: String) = id.isEmpty() || site.id == id || ancestors(site).any { it.id == id }
    fun tasksUnder(id: String, status: String) = tasks.filter {
        isUnder(sites.getValue(it.store), id) && (status == "all" || it.done == (status == "done"))
    }
    fun siteJson(site: Site) = buildJsonObject {
        val all = tasksUnder(site.id, "all")
        put("id", site.id); put("name", site.name); put("site_type", site.type)
        put("total", all.size); put("done", all.count { it.done })
    }
    fun sitesJson(list: List<Site>) = JsonArray(list.map { siteJson(it) })
    fun taskJson(task: Task) = buildJsonObject {
        put("id", task.id); put("title", task.title); put("due_date", task.due); put("status", if (task.done) "done" else "open")
    }
    fun menuJson(list: List<MenuItem>): JsonArray = JsonArray(list.map {
        buildJsonObject { put("id", it.id); put("name", it.name); put("url", it.url); put("sub_menus", menuJson(it.subMenus)) }
    })
    fun stagesJson(stages: List<Stage>) = ok(buildJsonObject {
        put("stages", JsonArray(stages.map { stage ->
            buildJsonObject {
                put("id", stage.id); put("name", stage.name)
                put("tasks", JsonArray(stage.tasks.map {
                    buildJsonObject { put("id", it.id); put("name", it.name); put("done", it.done); put("link", "/onboarding/tasks/${it.id}") }
                }))
            }
        }))
    })
    fun itemJson(item: Item) = buildJsonObject {
        put("id", item.id); put("name", item.name); put("workspace", item.workspace)
        put("verified", item.verifiedBy != null); put("verified_by", item.verifiedBy ?: ""); put("link", "/pages/${item.id}")
    }

    // A level's sites under a parent (every one of the level for an empty parent), with the parent.
    route("POST", "/api/v2/tasks/sites") { call ->
        val (level, parentId) = params(call)
        ok(buildJsonObject {
            sites[parentId]?.let { put("site", siteJson(it)) }
            put("sites", sitesJson(sites.values.filter { it.type == level && it.id != parentId && isUnder(it, parentId) }))
        })
    }
    // The tasks of the stores at or under a site (all stores for an empty one) with a status: all, open or done.
    route("POST", "/api/v2/tasks/list") { call ->
        val (siteId, status) = params(call)
        ok(buildJsonObject {
            sites[siteId]?.let { put("site", siteJson(it)) }
            put("tasks", JsonArray(tasksUnder(siteId, status).map { taskJson(it) }))
        })
    }
    route("POST", "/api/v2/tasks/complete") { call ->
        val task = tasks.firstOrNull { it.id == params(call)[0] } ?: return@route refused("No such task.")
        task.done = true
        ok(buildJsonObject { put("task", taskJson(task)) })
    }
    route("POST", "/api/v2/rollup/user_site") { ok(buildJsonObject { put("site", siteJson(sites.getValue("C1"))) }) }
    // A site's roll-up: its counts, and the sites directly below it, or those of a level above or below it,
    // keeping those with tasks of the filter's status (open or done; all keeps every one).
    route("POST", "/api/v2/rollup/site") { call ->
        val (siteId, filter, level) = params(call)
        val site = sites[siteId] ?: return@route refused("No such site.")
        val related = when {
            level.isEmpty() -> sites.values.filter { it.parent == site.id }
            levels.indexOf(level) < levels.indexOf(site.type) -> ancestors(site).filter { it.type == level }
            else -> sites.values.filter { it.type == level && isUnder(it, site.id) }
        }.filter { filter == "all" || tasksUnder(it.id, filter).isNotEmpty() }
        val all = tasksUnder(site.id, "all")
        ok(buildJsonObject {
            put("site", siteJson(site))
            put("summary", "<b>${all.count { it.done }}</b> of <b>${all.size}</b> tasks done in ${site.name}")
            put("sites", sitesJson(related))
        })
    }
    route("POST", "/api/v2/mega_menu") { ok(buildJsonObject { put("items", menuJson(menu)) }) }
    route("GET", "/pages/*") { call ->
        StubServer.Reply(200, "<html><body><h1>${call.path.substringAfterLast('/')}</h1></body></html>", "text/html")
    }
    route("POST", "/api/v2/onboarding/stages") { call ->
        journeys[params(call)[0]]?.let { stagesJson(it) } ?: refused("No onboarding journey for this user.")
    }
    route("POST", "/api/v2/onboarding/complete") { call ->
        val (userId, taskId) = params(call)
        val stages = journeys[userId] ?: return@route refused("No onboarding journey for this user.")
        val task = stages.flatMap { it.tasks }.firstOrNull { it.id == taskId } ?: return@route refused("No such task.")
        task.done = true
        stagesJson(stages)
    }
    // The signed-in user's items in one workspace (all for an empty one), with every workspace's name.
    route("POST", "/api/v2/governance/items") { call ->
        val workspace = params(call)[0]
        ok(buildJsonObject {
            put("workspaces", buildJsonArray { items.map { it.workspace }.distinct().sorted().forEach { add(it) } })
            put("items", JsonArray(items.filter { workspace.isEmpty() || it.workspace == workspace }.map { itemJson(it) }))
        })
    }
    route("POST", "/api/v2/governance/verify") { call ->
        val (id, verified) = params(call)
        val item = items.firstOrNull { it.id == id } ?: return@route refused("No such item.")
        item.verifiedBy = if (verified.toBoolean()) signedInUser else null
        ok(buildJsonObject { put("item", itemJson(item)) })
    }
    // Sends a reset link to the user with that username or email; says where, the address partly hidden.
    route("POST", "/api/v2/forgot_password") { call ->
        val name = params(call)[0].trim().lowercase()
        val email = users[name] ?: users.values.firstOrNull { it == name }
        when {
            name.isEmpty() -> refused("Enter your username or email.")
            email == null -> refused("No user was found with that username or email.")
            else -> ok(buildJsonObject {
                put("message", "A password reset link was sent to ${email.first()}***${email.substring(email.indexOf('@'))}.")
            })
        }
    }
}
