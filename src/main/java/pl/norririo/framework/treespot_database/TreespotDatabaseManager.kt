package pl.norririo.framework.treespot_database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.main.DatabaseOpenHelper
import pl.norririo.framework.treespot_database.tables.Table
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * The guide's database: it opens the file once the app's parts have said how they want it made,
 * answers the repositories' queries and takes the content the synchronisation downloads, telling
 * whoever watches [observeDatabaseUpdate] each time.
 */
object TreespotDatabaseManager {
    const val DATABASE_NAME = "treespot.db"

    private var initializator: DatabaseManagerInitializator? = null
    private var openHelper: DatabaseOpenHelper? = null

    private var currentMemory: DatabaseManagerMemory? = null

    /** What the manager remembers between runs (content version, update times). */
    val memory: DatabaseManagerMemory
        @Synchronized get() = currentMemory
            ?: DatabaseManagerMemory(initializator?.application ?: DatabaseApplication.application).also { currentMemory = it }

    private val updates = MutableSharedFlow<Long>(extraBufferCapacity = 8)

    /** Gives the update time each time new content has been written. */
    val observeDatabaseUpdate: DatabaseUpdates = DatabaseUpdates(updates.asSharedFlow())

    val isInitialized: Boolean
        get() = initializator != null

    /** The address the content's images are read from, as the configurations give it. */
    val cachedImagesDirectory: String
        get() = initializator?.cachedImagesDirectory.orEmpty()

    /** Takes the app's wishes for the database; the file is opened by [createDatabase] or the first query. */
    @Synchronized
    fun initialize(databaseManagerInitializator: DatabaseManagerInitializator) {
        openHelper?.close()
        openHelper = null
        currentMemory = null
        initializator = databaseManagerInitializator
    }

    /** Opens the database, making its tables if the file is new or its version rose. */
    suspend fun createDatabase() {
        withContext(Dispatchers.IO) { database }
    }

    /** Whether the database holds content from the server. */
    fun hasContent(): Boolean = memory.hasContent

    val database: SQLiteDatabase
        @Synchronized get() {
            val helper = openHelper ?: checkNotNull(initializator) { "TreespotDatabaseManager is not initialized" }
                .createOpenHelper(DATABASE_NAME, TreespotSchema) { memory.forgetContent() }
                .also { openHelper = it }
            return helper.writableDatabase
        }

    /** Runs [sql] off the main thread and maps each row with [mapper]. */
    suspend fun <T> query(sql: RawSql, mapper: (Cursor) -> T): List<T> = withContext(Dispatchers.IO) {
        database.rawQuery(sql.sql, sql.argsAsStrings()).use { cursor ->
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) rows.add(mapper(cursor))
            rows
        }
    }

    /** Runs [block] off the main thread with the database. */
    suspend fun <T> withDatabase(block: (SQLiteDatabase) -> T): T = withContext(Dispatchers.IO) { block(database) }

    /**
     * Replaces the whole content with [rows] (each content table's rows, as column values) in one
     * transaction, remembers the content's [version], and tells the watchers. The interferers'
     * tables are not touched.
     */
    fun replaceContent(rows: Map<Table, List<ContentValues>>, version: String, modified: Long) {
        val db = database
        db.beginTransaction()
        try {
            TreespotSchema.contentTables.forEach { table ->
                db.delete(table.tableName, null, null)
                rows[table].orEmpty().forEach { db.insertOrThrow(table.tableName, null, it) }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        val now = System.currentTimeMillis()
        memory.contentVersion = version
        memory.contentModified = modified
        memory.lastUpdateTime = now
        memory.lastCheckTime = now
        updates.tryEmit(now)
    }
}
