package pl.norririo.framework.core_database.main

import android.database.sqlite.SQLiteDatabase

/**
 * Takes part in making the database: it creates and upgrades tables of its own (data the user makes
 * on the device), which the content update never touches.
 */
interface DatabaseInterferer {
    fun onCreate(database: SQLiteDatabase)

    /** Called when the schema version rises; by default the own tables are kept as they are. */
    fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(database)
    }
}
