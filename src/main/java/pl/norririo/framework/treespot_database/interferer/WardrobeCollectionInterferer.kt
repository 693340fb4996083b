package pl.norririo.framework.treespot_database.interferer

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.treespot_database.tables.userTable.WardrobeCollectionTable

/**
 * Adds the table of the user's wardrobe collections to the database; the content update leaves it alone.
 */
object WardrobeCollectionInterferer : DatabaseInterferer {
    override fun onCreate(database: SQLiteDatabase) {
        WardrobeCollectionTable.create(database)
    }
}
