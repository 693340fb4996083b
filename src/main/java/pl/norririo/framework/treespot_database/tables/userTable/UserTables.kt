/*
 * Describes the tables of the user's own data: planned items, and wardrobe collections with their
 * items. Unlike the store and item tables, their ids use AUTOINCREMENT, so SQLite gives out ids
 * that are never reused after a delete, and every other column is NOT NULL with no default.
 */
package pl.norririo.framework.treespot_database.tables.userTable

import pl.norririo.framework.treespot_database.tables.Table

/** The items the user planned to visit. */
object PlannerTable : Table("planner") {
    const val TABLE = "planner"
    const val ID = "id"
    const val ITEM_ID = "item_id"
    /**
     * DATE_ADD is an INTEGER here, not TEXT as in the item tables.
     */
    const val DATE_ADD = "date_add"

    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY AUTOINCREMENT",
        ITEM_ID to "INTEGER NOT NULL",
        DATE_ADD to "INTEGER NOT NULL",
    )
}

/** The user's wardrobe collections. */
object WardrobeCollectionTable : Table("wardrobe_collection") {
    const val TABLE = "wardrobe_collection"
    const val ID = "id"
    const val NAME = "name"
    const val DATE_ADD = "date_add"

    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY AUTOINCREMENT",
        NAME to "TEXT NOT NULL",
        DATE_ADD to "INTEGER NOT NULL",
    )
}

/** The photographed clothes in the user's wardrobe collections, each from a store. */
object WardrobeItemTable : Table("wardrobe_item") {
    const val TABLE = "wardrobe_item"
    const val ID = "id"
    const val COLLECTION_ID = "collection_id"
    const val NAME = "name"
    /**
     * REAL, so a price is kept as a floating-point number.
     */
    const val PRICE = "price"
    const val IMAGE_PATH = "image_path"
    const val STORE_ID = "store_id"
    const val DATE_ADD = "date_add"

    /**
     * Each item needs a collection id and a store id; the schema declares no foreign keys, so
     * nothing checks that they exist.
     */
    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY AUTOINCREMENT",
        COLLECTION_ID to "INTEGER NOT NULL",
        NAME to "TEXT NOT NULL",
        PRICE to "REAL NOT NULL",
        IMAGE_PATH to "TEXT NOT NULL",
        STORE_ID to "INTEGER NOT NULL",
        DATE_ADD to "INTEGER NOT NULL",
    )
}
