/*
 * Stand-in route of the content server for PUT requests under /put/: keeps each body under its path
 * and answers with it as JSON ({"path": ..., "body": ...}); a GET of the same path gives back what
 * was stored.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class PutRoutes : StandInServer.Route {

    /** The bodies stored, by path. */
    private val stored = mutableMapOf<String, String>()

    override fun handle(exchange: HttpExchange, path: String): Boolean {
        val body = when (exchange.requestMethod) {
            "PUT" -> exchange.requestBody.readBytes().decodeToString().also { synchronized(stored) { stored[path] = it } }
            "GET" -> synchronized(stored) { stored[path] } ?: return false
            else -> return false
        }
        val json = JsonObject(mapOf("path" to JsonPrimitive(path), "body" to JsonPrimitive(body)))
        StandInServer.send(exchange, 200, json.toString())
        return true
    }
}
