/*
 * Describes the stores and their per-language names and descriptions as Table objects. Each
 * columns list defines the table and the JSON keys that synchronization keeps.
 */
package pl.norririo.framework.treespot_database.tables.mallTable

import pl.norririo.framework.treespot_database.tables.Table

/**
 * The shopping centre's stores and service points.
 */
object StoreTable : Table("store") {
    const val TABLE = "store"
    const val ID = "id"
    const val CODE = "code"
    const val NAME = "name"
    const val LEVEL = "level"
    const val PHONE = "phone"
    const val WWW = "www"
    const val DESCRIPTION = "description"
    const val LOGO = "logo"
    const val PHOTO = "photo"
    /**
     * Stored as 0 or 1, because synchronization turns a JSON true into 1 and false into 0.
     */
    const val NEWLY_OPEN = "newly_open"

    /**
     * The order here is the column order of CREATE TABLE; text columns default to empty strings,
     * while LEVEL may be null.
     */
    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY",
        CODE to "TEXT NOT NULL DEFAULT ''",
        NAME to "TEXT NOT NULL DEFAULT ''",
        LEVEL to "INTEGER",
        PHONE to "TEXT NOT NULL DEFAULT ''",
        WWW to "TEXT NOT NULL DEFAULT ''",
        DESCRIPTION to "TEXT NOT NULL DEFAULT ''",
        LOGO to "TEXT NOT NULL DEFAULT ''",
        PHOTO to "TEXT NOT NULL DEFAULT ''",
        NEWLY_OPEN to "INTEGER NOT NULL DEFAULT 0",
    )

    object Translation : Table("store_translation") {
        const val TABLE = "store_translation"
        const val STORE_ID = "store_id"
        const val LANG = "lang"
        const val NAME = "name"
        const val DESCRIPTION = "description"

        override val columns = listOf(
            STORE_ID to "INTEGER NOT NULL",
            LANG to "TEXT NOT NULL",
            NAME to "TEXT",
            DESCRIPTION to "TEXT",
        )
    }
}
