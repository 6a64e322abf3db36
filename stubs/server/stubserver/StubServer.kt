/*
 * Stand-in for the app's server, which can't be had here: an HTTP server on a free localhost port that keeps
 * its data in memory and answers the calls the app makes with results computed from what it holds.
 * Tests start it in-process; the README's start command starts it before the app.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer {

    /** One call as the server sees it: method, path, query and form or JSON body. */
    class Call(val method: String, val path: String, val query: Map<String, String>, val body: String) {
        val form: Map<String, String> by lazy { parseForm(body) }
    }

    class Reply(val status: Int, val body: String, val contentType: String = "application/json")

    private val routes = LinkedHashMap<String, (Call) -> Reply>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        settingsRoutes()
        scheduleRoutes()
        pickerRoutes()
        taskRoutes()
        calendarRoutes()
        dispatchRoutes()
        reminderRoutes()
        calendarListRoutes()
        eventFormRoutes()
    }

    /** Answers [method] [path] with [handler]; a path ending in '*' takes every path under it. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes["$method $path"] = handler
    }

    /** The handler of [method] [path] as registered, for routes built on another's answer. */
    fun handler(method: String, path: String): ((Call) -> Reply)? = routes["$method $path"]

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): StubServer {
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val call = Call(
            exchange.requestMethod,
            exchange.requestURI.path,
            parseForm(exchange.requestURI.rawQuery ?: ""),
            exchange.requestBody.readBytes().decodeToString()
        )
        val handler = routes["${call.method} ${call.path}"]
            ?: routes.entries.firstOrNull { (key, _) ->
                key.endsWith("*") && "${call.method} ${call.path}".startsWith(key.dropLast(1))
            }?.value
        val reply = try {
            handler?.invoke(call) ?: error(404, "No such call: ${call.method} ${call.path}")
        } catch (e: Exception) {
            error(500, e.toString())
        }
        val bytes = reply.body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        fun parseForm(text: String): Map<String, String> =
            text.split('&').filter { it.contains('=') }.associate {
                val (key, value) = it.split('=', limit = 2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }

        fun error(status: Int, message: String) =
            Reply(status, "{\"ms_errors\":{\"error\":{\"message\":${quote(message)}}}}")

        fun quote(text: String): String =
            "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""
    }
}
