/*
 * Builds the SELECT for the guide's items, chained onto SqlBuilder. withSimple selects the item's
 * own columns and its translated name. It also selects the category name and the path of the first
 * image from a correlated subquery. To do this it adds three LEFT JOINs: the item translation t,
 * the category c and the category translation ct. withAll adds the detail columns on top of that.
 * Two settings in GuideApplicationDatabaseSettings shape the query: itemWeightEnabled changes the
 * default order, and dateAddEnabled adds a column.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.treespot

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemTable
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Selects the guide's items (places, articles, events, trips) with their texts in the current
 * language, their category's name and their first photo.
 */
class ItemSqlBuilder : SqlBuilder<ItemSqlBuilder>() {
    /**
     * The alias i prefixes every item column. It keeps item columns apart from the columns of t,
     * c, ct and the subquery's m.
     */
    override val from: String = "${ItemTable.TABLE} i"

    /**
     * A getter, so the setting is read each time the order is built, not once per builder. With
     * weights on, items weighted 5 and 2 list as 5 first. Items of equal weight fall back to
     * case-insensitive name order.
     */
    override val defaultOrder: String
        get() = if (GuideApplicationDatabaseSettings.itemWeightEnabled) {
            "${ItemTable.WEIGHT} DESC, ${ItemTable.NAME} COLLATE NOCASE ASC"
        } else {
            "${ItemTable.NAME} COLLATE NOCASE ASC"
        }

    /** The columns of an item in a list. */
    fun withSimple(): ItemSqlBuilder {
        // Read once, so the item and category translations are joined in the same language even if
        // it changes while the query is built.
        val language = LanguageManager.currentLanguage
        // Plain item columns are copied under their own names. Their select calls return the
        // builder, but the result can be ignored because the builder chains on itself.
        listOf(
            ItemTable.ID, ItemTable.TYPE, ItemTable.CATEGORY_ID, ItemTable.LATITUDE, ItemTable.LONGITUDE,
            ItemTable.ALTITUDE, ItemTable.DATE_START, ItemTable.DATE_END, ItemTable.STATUS, ItemTable.WEIGHT,
            ItemTable.DURATION
        ).forEach { select("i.$it AS $it") }
        // DATE_ADD is only in the result when this setting is on, so code reading the column must
        // check the same setting.
        if (GuideApplicationDatabaseSettings.dateAddEnabled) select("i.${ItemTable.DATE_ADD} AS ${ItemTable.DATE_ADD}")
        // The category name falls back from its translation to the base name, and then to an empty
        // string. The result is never null, even for an item without a category. Example: if there
        // is no ct row and no c row, COALESCE(null, null, '') gives ''. The image subquery takes
        // the lowest-POSITION multimedia row of type TYPE_IMAGE, and gives null when the item has
        // none.
        return this
            .select("COALESCE(t.${ItemTable.Translation.NAME}, i.${ItemTable.NAME}) AS ${ItemTable.NAME}")
            .select("COALESCE(ct.${ItemCategoryTable.Translation.NAME}, c.${ItemCategoryTable.NAME}, '') AS $CATEGORY_NAME")
            .select(
                "(SELECT m.${MultimediaTable.PATH} FROM ${MultimediaTable.TABLE} m " +
                    "WHERE m.${MultimediaTable.ITEM_ID} = i.${ItemTable.ID} AND m.${MultimediaTable.TYPE} = ? " +
                    "ORDER BY m.${MultimediaTable.POSITION} LIMIT 1) AS $IMAGE_PATH",
                MultimediaTable.TYPE_IMAGE
            )
            .join(
                "LEFT JOIN ${ItemTable.Translation.TABLE} t ON t.${ItemTable.Translation.ITEM_ID} = i.${ItemTable.ID} " +
                    "AND t.${ItemTable.Translation.LANG} = ?",
                language
            )
            .join("LEFT JOIN ${ItemCategoryTable.TABLE} c ON c.${ItemCategoryTable.ID} = i.${ItemTable.CATEGORY_ID}")
            .join(
                "LEFT JOIN ${ItemCategoryTable.Translation.TABLE} ct " +
                    "ON ct.${ItemCategoryTable.Translation.CATEGORY_ID} = c.${ItemCategoryTable.ID} " +
                    "AND ct.${ItemCategoryTable.Translation.LANG} = ?",
                language
            )
    }

    /** The simple columns and the detail's: description (in the current language), phone, e-mail, www. */
    fun withAll(): ItemSqlBuilder = withSimple()
        .select("COALESCE(t.${ItemTable.Translation.DESCRIPTION}, i.${ItemTable.DESCRIPTION}) AS ${ItemTable.DESCRIPTION}")
        .select("i.${ItemTable.PHONE} AS ${ItemTable.PHONE}")
        .select("i.${ItemTable.EMAIL} AS ${ItemTable.EMAIL}")
        .select("i.${ItemTable.WWW} AS ${ItemTable.WWW}")

    /**
     * Qualified with i., because the joined category tables also carry an ID-like column.
     */
    fun filterById(option: (String) -> FilterOption): ItemSqlBuilder = filter("i.${ItemTable.ID}", option)

    /** Filters on the kind of item (ItemTable.TYPE_PLACE, TYPE_ARTICLE, TYPE_EVENT, TYPE_TRIP). */
    fun filterByType(option: (String) -> FilterOption): ItemSqlBuilder = filter("i.${ItemTable.TYPE}", option)

    /**
     * Filters on the item's CATEGORY_ID column, not on the joined category.
     */
    fun filterByCategoryId(option: (String) -> FilterOption): ItemSqlBuilder = filter("i.${ItemTable.CATEGORY_ID}", option)

    /**
     * Sorts on the unqualified DATE_START result column, which withSimple selects.
     */
    fun sortByStartDate(option: (String) -> SortOption): ItemSqlBuilder = sort(ItemTable.DATE_START, option)

    /**
     * Aliases of the computed columns that withSimple adds.
     */
    companion object {
        // Never null: it holds '' when the category or its names are missing.
        const val CATEGORY_NAME = "category_name"
        // Null when the item has no image row.
        const val IMAGE_PATH = "image_path"
    }
}
