/*
 * Describes the item categories and their per-language names as Table objects, used to create the
 * tables and to filter synchronized rows.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.treespot_database.tables.Table

/**
 * The categories of the guide's items, in a tree by [PARENT_ID] (0 for a top category).
 */
object ItemCategoryTable : Table("item_category") {
    const val TABLE = "item_category"
    const val ID = "id"
    const val PARENT_ID = "parent_id"
    const val NAME = "name"
    const val TYPE = "type"
    /**
     * HAS_ICON, HAS_MARKER and PUBLIC_APP hold 0 or 1, which is how a JSON boolean is stored.
     */
    const val HAS_ICON = "has_icon"
    const val HAS_MARKER = "has_marker"
    const val PUBLIC_APP = "public_app"

    /**
     * PUBLIC_APP defaults to 1, so a category whose row lacks that key is stored with the flag
     * set, while the other two flags default to 0.
     */
    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY",
        PARENT_ID to "INTEGER NOT NULL DEFAULT 0",
        NAME to "TEXT NOT NULL DEFAULT ''",
        TYPE to "TEXT NOT NULL DEFAULT ''",
        HAS_ICON to "INTEGER NOT NULL DEFAULT 0",
        HAS_MARKER to "INTEGER NOT NULL DEFAULT 0",
        PUBLIC_APP to "INTEGER NOT NULL DEFAULT 1",
    )

    object Translation : Table("item_category_translation") {
        const val TABLE = "item_category_translation"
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
