/*
 * Lists the content tables of the guide's database and creates or drops them together as its
 * DatabaseSchema. The planner and wardrobe tables are not in this list, so create and drop here
 * never touch the user's own data. DatabaseSynchronizer walks the same list to decide which server
 * tables to download.
 */
package pl.norririo.framework.treespot_database

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.main.DatabaseSchema
import pl.norririo.framework.treespot_database.tables.Table
import pl.norririo.framework.treespot_database.tables.mallTable.ShoppingCenterArticleCategoryTable
import pl.norririo.framework.treespot_database.tables.mallTable.ShoppingCenterArticleTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreCategoryTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreHasCategoryTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreTable
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemTable
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable

/**
 * The content tables of the guide's database, each filled from the content server's table of the
 * same name.
 */
object TreespotSchema : DatabaseSchema {

    /**
     * List order sets the order of creation and dropping, and the order of the synchronizer's
     * downloads. A table added to the schema but missing here is neither created nor filled.
     */
    val contentTables: List<Table> = listOf(
        StoreTable,
        StoreTable.Translation,
        StoreCategoryTable,
        StoreCategoryTable.Translation,
        StoreHasCategoryTable,
        ShoppingCenterArticleCategoryTable,
        ShoppingCenterArticleTable,
        ShoppingCenterArticleTable.Translation,
        ItemCategoryTable,
        ItemCategoryTable.Translation,
        ItemTable,
        ItemTable.Translation,
        MultimediaTable,
        MultimediaTable.Translation,
    )

    /**
     * Uses CREATE TABLE IF NOT EXISTS, so a second call leaves existing tables and rows as they
     * are.
     */
    override fun create(database: SQLiteDatabase) {
        contentTables.forEach { it.create(database) }
    }

    /**
     * Uses DROP TABLE IF EXISTS, so tables already gone are skipped without error.
     */
    override fun drop(database: SQLiteDatabase) {
        contentTables.forEach { it.drop(database) }
    }
}
