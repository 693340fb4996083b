package pl.norririo.framework.core_database.main

import android.database.sqlite.SQLiteDatabase

/**
 * The content tables of a database: the tables the synchronisation fills and may rebuild.
 */
interface DatabaseSchema {
    fun create(database: SQLiteDatabase)

    fun drop(database: SQLiteDatabase)
}
