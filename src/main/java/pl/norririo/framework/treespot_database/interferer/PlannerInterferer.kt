package pl.norririo.framework.treespot_database.interferer

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.treespot_database.tables.userTable.PlannerTable

/**
 * Adds the table of the user's planner to the database; the content update leaves it alone.
 */
object PlannerInterferer : DatabaseInterferer {
    override fun onCreate(database: SQLiteDatabase) {
        PlannerTable.create(database)
    }
}
