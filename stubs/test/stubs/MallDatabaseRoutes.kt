/*
 * Stand-in routes of the content server's mall/database API, the guide's content for the app's
 * database, read from stubs/data/mall.json on every request:
 *   GET /mall/database          the index: the content's version (a digest of the data file, so any
 *                               change to it gives a new version), its "modified" time and the
 *                               names of the tables served;
 *   GET /mall/database/{table}  {"rows": [...]} of that table, 404 for a table the data lacks.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest

class MallDatabaseRoutes(private val server: StandInServer) : StandInServer.Route {

    override fun handle(exchange: HttpExchange, path: String): Boolean {
        val tail = path.removePrefix(PREFIX)
        if (exchange.requestMethod != "GET" || (tail.isNotEmpty() && !tail.startsWith("/"))) return false
        val bytes = server.file(DATA_FILE).readBytes()
        val data = JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject
        val rest = tail.trim('/')
        when {
            rest.isEmpty() -> StandInServer.send(exchange, 200, index(bytes, data).toString())
            '/' in rest -> return false
            else -> {
                val rows = data.get(rest)
                if (rows == null || !rows.isJsonArray) {
                    StandInServer.send(exchange, 404, """{"error": "no table $rest"}""")
                } else {
                    StandInServer.send(exchange, 200, JsonObject().apply { add("rows", rows) }.toString())
                }
            }
        }
        return true
    }

    private fun index(bytes: ByteArray, data: JsonObject): JsonObject = JsonObject().apply {
        addProperty("version", MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) })
        addProperty("modified", data.get("modified")?.asLong ?: 0L)
        add("tables", JsonArray().apply { data.entrySet().filter { it.value.isJsonArray }.forEach { add(it.key) } })
    }

    companion object {
        const val PREFIX = "/mall/database"
        const val DATA_FILE = "mall.json"
    }
}
