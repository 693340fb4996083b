package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.tables.mallTable.ShoppingCenterArticleTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreHasCategoryTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Selects stores, with their names in the current language, sorted by name unless told otherwise.
 */
class StoreSqlBuilder : SqlBuilder<StoreSqlBuilder>() {
    override val from: String = "${StoreTable.TABLE} s"

    override val defaultOrder: String = "${StoreTable.NAME} COLLATE NOCASE ASC"

    /** The columns of a store in a list: id, code, name, level, photo, logo, newly open, has a sale. */
    fun withSimple(): StoreSqlBuilder = this
        .select("s.${StoreTable.ID} AS ${StoreTable.ID}")
        .select("s.${StoreTable.CODE} AS ${StoreTable.CODE}")
        .select("COALESCE(t.${StoreTable.Translation.NAME}, s.${StoreTable.NAME}) AS ${StoreTable.NAME}")
        .select("s.${StoreTable.LEVEL} AS ${StoreTable.LEVEL}")
        .select("s.${StoreTable.PHOTO} AS ${StoreTable.PHOTO}")
        .select("s.${StoreTable.LOGO} AS ${StoreTable.LOGO}")
        .select("s.${StoreTable.NEWLY_OPEN} AS ${StoreTable.NEWLY_OPEN}")
        .select(
            "EXISTS (SELECT 1 FROM ${ShoppingCenterArticleTable.TABLE} a " +
                "WHERE a.${ShoppingCenterArticleTable.STORE_ID} = s.${StoreTable.ID}) AS $HAS_SALE"
        )
        .join(
            "LEFT JOIN ${StoreTable.Translation.TABLE} t ON t.${StoreTable.Translation.STORE_ID} = s.${StoreTable.ID} " +
                "AND t.${StoreTable.Translation.LANG} = ?",
            LanguageManager.currentLanguage
        )

    /** The simple columns and the detail's: description (in the current language), phone, www. */
    fun withAll(): StoreSqlBuilder = withSimple()
        .select("COALESCE(t.${StoreTable.Translation.DESCRIPTION}, s.${StoreTable.DESCRIPTION}) AS ${StoreTable.DESCRIPTION}")
        .select("s.${StoreTable.PHONE} AS ${StoreTable.PHONE}")
        .select("s.${StoreTable.WWW} AS ${StoreTable.WWW}")

    fun filterById(option: (String) -> FilterOption): StoreSqlBuilder = filter("s.${StoreTable.ID}", option)

    /** Keeps the stores of one category (the option is given the category column). */
    fun filterByCategoryId(option: (String) -> FilterOption): StoreSqlBuilder = this
        .join(
            "JOIN ${StoreHasCategoryTable.TABLE} c ON c.${StoreHasCategoryTable.STORE_ID} = s.${StoreTable.ID}"
        )
        .filter("c.${StoreHasCategoryTable.CATEGORY_ID}", option)

    /** Filters on the newly-open flag (1 for stores opened lately). */
    fun filterByNewOpen(option: (String) -> FilterOption): StoreSqlBuilder = filter("s.${StoreTable.NEWLY_OPEN}", option)

    companion object {
        const val HAS_SALE = "has_sale"
    }
}
