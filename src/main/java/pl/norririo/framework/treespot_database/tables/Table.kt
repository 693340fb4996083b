package pl.norririo.framework.treespot_database.tables

import android.database.sqlite.SQLiteDatabase

/**
 * One table of the database: its name and its columns with their SQL types.
 */
abstract class Table(val tableName: String) {

    /** Column name to its SQL type, in order. */
    abstract val columns: List<Pair<String, String>>

    val columnNames: List<String>
        get() = columns.map { it.first }

    fun create(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (${columns.joinToString(", ") { "${it.first} ${it.second}" }})")
    }

    fun drop(database: SQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS $tableName")
    }
}
