package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.tables.mallTable.StoreCategoryTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreHasCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Selects store and service categories, with their names in the current language.
 */
class StoreCategorySqlBuilder : SqlBuilder<StoreCategorySqlBuilder>() {
    override val from: String = "${StoreCategoryTable.TABLE} c"

    /** Every column of a category: id, parent, name, photo, sprite codes. */
    fun withAll(): StoreCategorySqlBuilder = this
        .select("c.${StoreCategoryTable.ID} AS ${StoreCategoryTable.ID}")
        .select("c.${StoreCategoryTable.PARENT_ID} AS ${StoreCategoryTable.PARENT_ID}")
        .select("COALESCE(t.${StoreCategoryTable.Translation.NAME}, c.${StoreCategoryTable.NAME}) AS ${StoreCategoryTable.NAME}")
        .select("c.${StoreCategoryTable.PHOTO} AS ${StoreCategoryTable.PHOTO}")
        .select("c.${StoreCategoryTable.SPRITE_CODES} AS ${StoreCategoryTable.SPRITE_CODES}")
        .join(
            "LEFT JOIN ${StoreCategoryTable.Translation.TABLE} t " +
                "ON t.${StoreCategoryTable.Translation.CATEGORY_ID} = c.${StoreCategoryTable.ID} " +
                "AND t.${StoreCategoryTable.Translation.LANG} = ?",
            LanguageManager.currentLanguage
        )

    fun filterByParentId(option: (String) -> FilterOption): StoreCategorySqlBuilder =
        filter("c.${StoreCategoryTable.PARENT_ID}", option)

    /** Keeps the categories one store belongs to (the option is given the store column). */
    fun filterByStoreId(option: (String) -> FilterOption): StoreCategorySqlBuilder = this
        .join(
            "JOIN ${StoreHasCategoryTable.TABLE} h ON h.${StoreHasCategoryTable.CATEGORY_ID} = c.${StoreCategoryTable.ID}"
        )
        .filter("h.${StoreHasCategoryTable.STORE_ID}", option)

    /** Sorts by the name in the current language. */
    fun sortByName(option: (String) -> SortOption): StoreCategorySqlBuilder = sort(StoreCategoryTable.NAME, option)
}
