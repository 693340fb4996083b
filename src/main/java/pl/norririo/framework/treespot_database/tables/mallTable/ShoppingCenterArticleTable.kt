/*
 * Describes the shopping centre's articles, their per-language texts and their categories as Table
 * objects. Each columns list is both the CREATE TABLE definition and the set of JSON keys that
 * synchronization keeps from downloaded rows.
 */
package pl.norririo.framework.treespot_database.tables.mallTable

import pl.norririo.framework.treespot_database.tables.Table

/**
 * The shopping centre's articles about its stores: discounts, new collections, new brands.
 */
object ShoppingCenterArticleTable : Table("shopping_center_article") {
    /**
     * Repeats the name passed to Table, so the two must stay equal.
     */
    const val TABLE = "shopping_center_article"
    const val ID = "id"
    const val STORE_ID = "store_id"
    const val CATEGORY_ID = "category_id"
    const val NAME = "name"
    const val DESCRIPTION = "description"
    const val PHOTO = "photo"
    const val DATE_PUBLISH = "date_publish"

    /**
     * An inserted row that lacks a column gets its DEFAULT, so the text columns read as empty
     * strings, not null, while STORE_ID and DATE_PUBLISH may stay null.
     */
    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY",
        STORE_ID to "INTEGER",
        CATEGORY_ID to "INTEGER NOT NULL DEFAULT 0",
        NAME to "TEXT NOT NULL DEFAULT ''",
        DESCRIPTION to "TEXT NOT NULL DEFAULT ''",
        PHOTO to "TEXT NOT NULL DEFAULT ''",
        DATE_PUBLISH to "TEXT",
    )

    /**
     * Has no primary key, so the schema itself does not stop two rows for the same article and
     * language.
     */
    object Translation : Table("shopping_center_article_translation") {
        const val TABLE = "shopping_center_article_translation"
        const val ARTICLE_ID = "article_id"
        const val LANG = "lang"
        const val NAME = "name"
        const val DESCRIPTION = "description"

        override val columns = listOf(
            ARTICLE_ID to "INTEGER NOT NULL",
            LANG to "TEXT NOT NULL",
            NAME to "TEXT",
            DESCRIPTION to "TEXT",
        )
    }
}

/** The categories of the shopping centre's articles. */
object ShoppingCenterArticleCategoryTable : Table("shopping_center_article_category") {
    const val TABLE = "shopping_center_article_category"
    const val ID = "id"
    const val NAME = "name"

    override val columns = listOf(
        ID to "INTEGER PRIMARY KEY",
        NAME to "TEXT NOT NULL DEFAULT ''",
    )
}
