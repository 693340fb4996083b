package pl.norririo.framework.treespot_database.synchronization

import android.content.ContentValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.TreespotSchema
import pl.norririo.framework.treespot_database.tables.Table

/**
 * Brings the database up to the content server's version: it asks the server's version and, when
 * the database holds another, downloads every content table and only then replaces the content in
 * one go, so a failure on the way leaves the old content whole.
 */
class DatabaseSynchronizer(
    private val client: ContentServerClient,
    private val manager: TreespotDatabaseManager = TreespotDatabaseManager
) {
    enum class Result { UPDATED, UP_TO_DATE }

    /** Whether the database holds the server's current version; throws when the server cannot be read. */
    suspend fun isUpToDate(): Boolean = withContext(Dispatchers.IO) {
        val index = client.fetchIndex()
        manager.memory.lastCheckTime = System.currentTimeMillis()
        manager.hasContent() && index.version == manager.memory.contentVersion
    }

    /** Updates the content when needed ([force] downloads it even when the versions match). */
    suspend fun synchronize(force: Boolean = false): Result = withContext(Dispatchers.IO) {
        val index = client.fetchIndex()
        if (!force && manager.hasContent() && index.version == manager.memory.contentVersion) {
            manager.memory.lastCheckTime = System.currentTimeMillis()
            return@withContext Result.UP_TO_DATE
        }
        val rows = TreespotSchema.contentTables.associateWith { table ->
            if (table.tableName in index.tables) client.fetchRows(table.tableName).toContentValues(table) else emptyList()
        }
        manager.replaceContent(rows, index.version, index.modified)
        Result.UPDATED
    }

    /** Keeps of each row only the table's columns, with SQLite's types for the JSON values. */
    private fun JSONArray.toContentValues(table: Table): List<ContentValues> = (0 until length()).map { index ->
        val row: JSONObject = getJSONObject(index)
        ContentValues().apply {
            table.columnNames.filter { row.has(it) }.forEach { column ->
                when (val value = row.get(column)) {
                    JSONObject.NULL -> putNull(column)
                    is Boolean -> put(column, if (value) 1 else 0)
                    is Int -> put(column, value)
                    is Long -> put(column, value)
                    is Number -> put(column, value.toDouble())
                    is JSONArray -> put(column, (0 until value.length()).joinToString(",") { value.getString(it) })
                    else -> put(column, value.toString())
                }
            }
        }
    }
}
