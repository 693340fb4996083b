/*
 * Describes the guide's items and their per-language names and descriptions as Table objects. Each
 * columns list builds CREATE TABLE and names the JSON keys that synchronization keeps, so a key
 * the server sends but the list lacks never reaches the database.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

import pl.norririo.framework.treespot_database.tables.Table

/**
 * The guide's items: places, articles, events and trips, told apart by [TYPE].
 */
object ItemTable : Table("item") {
    const val TABLE = "item"
    const val ID = "id"
    const val TYPE = "type"
    const val CATEGORY_ID = "category_id"
    const val NAME = "name"
    const val DESCRIPTION = "description"
    /**
     * Coordinates are REAL and nullable; a JSON number that is neither Int nor Long is stored as a
     * Double.
     */
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val ALTITUDE = "altitude"
    const val DATE_START = "date_start"
    const val DATE_END = "date_end"
    const val PHONE = "phone"
    const val EMAIL = "email"
    const val WWW = "www"
    const val STATUS = "status"
    const val WEIGHT = "weight"
    const val DURATION = "duration"
    const val DATE_ADD = "date_add"

    /**
     * Values of the TYPE column; TYPE has no default, so every inserted item needs one.
     */
    const val TYPE_PLACE = "place"
    const val TYPE_ARTICLE = "article"
    const val TYPE_EVENT = "event"
    const val TYPE_TRIP = "trip"

    /**
     * Text columns default to empty strings, dates and coordinates to null, and STATUS, WEIGHT and
     * DURATION to 0.
     */
    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY",
        TYPE to "TEXT NOT NULL",
        CATEGORY_ID to "INTEGER",
        NAME to "TEXT NOT NULL DEFAULT ''",
        DESCRIPTION to "TEXT NOT NULL DEFAULT ''",
        LATITUDE to "REAL",
        LONGITUDE to "REAL",
        ALTITUDE to "REAL",
        DATE_START to "TEXT",
        DATE_END to "TEXT",
        PHONE to "TEXT NOT NULL DEFAULT ''",
        EMAIL to "TEXT NOT NULL DEFAULT ''",
        WWW to "TEXT NOT NULL DEFAULT ''",
        STATUS to "INTEGER NOT NULL DEFAULT 0",
        WEIGHT to "INTEGER NOT NULL DEFAULT 0",
        DURATION to "INTEGER NOT NULL DEFAULT 0",
        DATE_ADD to "TEXT",
    )

    /** The items' names and descriptions in other languages. */
    object Translation : Table("item_translation") {
        const val TABLE = "item_translation"
        const val ITEM_ID = "item_id"
        const val LANG = "lang"
        const val NAME = "name"
        const val DESCRIPTION = "description"

        override val columns = listOf(
            ITEM_ID to "INTEGER NOT NULL",
            LANG to "TEXT NOT NULL",
            NAME to "TEXT",
            DESCRIPTION to "TEXT",
        )
    }
}
