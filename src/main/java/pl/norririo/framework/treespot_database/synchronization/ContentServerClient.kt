package pl.norririo.framework.treespot_database.synchronization

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads the guide's content from the content server at [baseUrl]:
 * `GET mall/database` gives the index (version, modification time, table names) and
 * `GET mall/database/{table}` the rows of one table.
 */
class ContentServerClient(private val baseUrl: String) {

    /** The server's description of the content it serves. */
    class ContentIndex(val version: String, val modified: Long, val tables: List<String>)

    fun fetchIndex(): ContentIndex {
        val json = JSONObject(get(DATABASE_PATH))
        val tables = json.optJSONArray("tables") ?: JSONArray()
        return ContentIndex(
            version = json.getString("version"),
            modified = json.optLong("modified"),
            tables = (0 until tables.length()).map { tables.getString(it) }
        )
    }

    fun fetchRows(table: String): JSONArray = JSONObject(get("$DATABASE_PATH/$table")).getJSONArray("rows")

    private fun get(path: String): String {
        val connection = URL(baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            connection.setRequestProperty("Accept", "application/json")
            val status = connection.responseCode
            if (status != HttpURLConnection.HTTP_OK) throw IOException("$path: HTTP $status")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val DATABASE_PATH = "mall/database"
        private const val TIMEOUT = 15_000
    }
}
