/*
 * Describes store categories, their translations and the links between stores and categories. The
 * columns lists set both the created tables and the JSON keys kept on synchronization.
 */
package pl.norririo.framework.treespot_database.tables.mallTable

import pl.norririo.framework.treespot_database.tables.Table

/**
 * The categories of stores and services, in a tree by [PARENT_ID]; [SPRITE_CODES] lists, comma
 * separated, the plan's sprites that show the category.
 */
object StoreCategoryTable : Table("store_category") {
    /**
     * Must equal the name passed to Table.
     */
    const val TABLE = "store_category"
    const val ID = "id"
    const val PARENT_ID = "parent_id"
    const val NAME = "name"
    const val PHOTO = "photo"
    /**
     * Filled from a JSON array joined with commas, so ["a","b"] is stored as "a,b".
     */
    const val SPRITE_CODES = "sprite_codes"

    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY",
        PARENT_ID to "INTEGER NOT NULL DEFAULT 0",
        NAME to "TEXT NOT NULL DEFAULT ''",
        PHOTO to "TEXT NOT NULL DEFAULT ''",
        SPRITE_CODES to "TEXT NOT NULL DEFAULT ''",
    )

    object Translation : Table("store_category_translation") {
        const val TABLE = "store_category_translation"
        const val CATEGORY_ID = "category_id"
        const val LANG = "lang"
        const val NAME = "name"

        override val columns = listOf(
            CATEGORY_ID to "INTEGER NOT NULL",
            LANG to "TEXT NOT NULL",
            NAME to "TEXT",
        )
    }
}

/** Which stores belong to which categories. */
object StoreHasCategoryTable : Table("store_has_category") {
    /**
     * Each row links one store to one category, so a store in three categories has three rows, and
     * nothing in the schema stops a repeated pair.
     */
    const val TABLE = "store_has_category"
    const val STORE_ID = "store_id"
    const val CATEGORY_ID = "category_id"

    override val columns = listOf(
        STORE_ID to "INTEGER NOT NULL",
        CATEGORY_ID to "INTEGER NOT NULL",
    )
}
