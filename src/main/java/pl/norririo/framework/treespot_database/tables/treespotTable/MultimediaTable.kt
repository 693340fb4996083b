/*
 * Describes the media of items and their per-language descriptions as Table objects that create
 * the tables and filter synchronized rows.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.treespot_database.tables.Table

/**
 * The photos and other media of the guide's items, in [POSITION] order.
 */
object MultimediaTable : Table("multimedia") {
    const val TABLE = "multimedia"
    const val ID = "id"
    const val ITEM_ID = "item_id"
    const val TYPE = "type"
    const val ROLE = "role"
    const val PATH = "path"
    const val POSITION = "position"

    /**
     * Equals the TYPE column's default, so a row without a type counts as an image.
     */
    const val TYPE_IMAGE = "image"

    /**
     * ITEM_ID has no default, so each medium must name its item; ROLE alone may stay null.
     */
    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY",
        ITEM_ID to "INTEGER NOT NULL",
        TYPE to "TEXT NOT NULL DEFAULT 'image'",
        ROLE to "TEXT",
        PATH to "TEXT NOT NULL DEFAULT ''",
        POSITION to "INTEGER NOT NULL DEFAULT 0",
    )

    /** The media's descriptions in each language. */
    object Translation : Table("multimedia_translation") {
        const val TABLE = "multimedia_translation"
        const val MULTIMEDIA_ID = "multimedia_id"
        const val LANG = "lang"
        const val DESCRIPTION = "description"

        override val columns = listOf(
            MULTIMEDIA_ID to "INTEGER NOT NULL",
            LANG to "TEXT NOT NULL",
            DESCRIPTION to "TEXT",
        )
    }
}
