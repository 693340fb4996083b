package pl.norririo.framework.core_database.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the database file, creating the content tables of [schema] and the interferers' tables the
 * first time. A higher version rebuilds the content tables (they are downloaded again) and lets
 * each interferer upgrade its own; [onContentDropped] is told so the app knows the content is gone.
 */
class DatabaseOpenHelper(
    context: Context,
    name: String,
    version: Int,
    private val schema: DatabaseSchema,
    private val interferers: List<DatabaseInterferer>,
    private val onContentDropped: () -> Unit = {}
) : SQLiteOpenHelper(context, name, null, version) {

    override fun onCreate(db: SQLiteDatabase) {
        schema.create(db)
        interferers.forEach { it.onCreate(db) }
        onContentDropped()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        schema.drop(db)
        schema.create(db)
        interferers.forEach { it.onUpgrade(db, oldVersion, newVersion) }
        onContentDropped()
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }
}
