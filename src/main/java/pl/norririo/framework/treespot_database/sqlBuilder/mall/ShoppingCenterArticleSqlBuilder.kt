/*
 * Builds the SELECT for shopping-centre articles, chained onto SqlBuilder's select, join and
 * filter calls. withSimple adds the list columns and two LEFT JOINs: the article's translation row
 * for LanguageManager.currentLanguage, and its store for the store's photo. withAll adds the
 * translated description on top. Because both joins are LEFT, an article with no translation or no
 * store still comes back, with its base-language text or a null store photo. The filters take an
 * option built from the qualified column name.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.tables.mallTable.ShoppingCenterArticleTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Selects the shopping centre's articles (discounts and news of its stores), with their names in
 * the current language, newest first unless told otherwise.
 */
class ShoppingCenterArticleSqlBuilder : SqlBuilder<ShoppingCenterArticleSqlBuilder>() {
    /**
     * Every column and filter below is prefixed with the alias a. This keeps it apart from the
     * store s and the translation t, which the joins add.
     */
    override val from: String = "${ShoppingCenterArticleTable.TABLE} a"

    /**
     * Uses the result aliases, so NAME here is the COALESCEd, translated name. Example: two
     * articles published on the same date, "beta" and "Alpha", come out as Alpha, then beta,
     * because NOCASE ignores case.
     */
    override val defaultOrder: String =
        "${ShoppingCenterArticleTable.DATE_PUBLISH} DESC, ${ShoppingCenterArticleTable.NAME} COLLATE NOCASE ASC"

    /** The columns of an article in a list, with its store's photo. */
    fun withSimple(): ShoppingCenterArticleSqlBuilder = this
        .select("a.${ShoppingCenterArticleTable.ID} AS ${ShoppingCenterArticleTable.ID}")
        .select("a.${ShoppingCenterArticleTable.STORE_ID} AS ${ShoppingCenterArticleTable.STORE_ID}")
        .select("a.${ShoppingCenterArticleTable.CATEGORY_ID} AS ${ShoppingCenterArticleTable.CATEGORY_ID}")
        .select(
            "COALESCE(t.${ShoppingCenterArticleTable.Translation.NAME}, a.${ShoppingCenterArticleTable.NAME}) " +
                "AS ${ShoppingCenterArticleTable.NAME}"
        )
        .select("a.${ShoppingCenterArticleTable.PHOTO} AS ${ShoppingCenterArticleTable.PHOTO}")
        .select("a.${ShoppingCenterArticleTable.DATE_PUBLISH} AS ${ShoppingCenterArticleTable.DATE_PUBLISH}")
        .select("s.${StoreTable.PHOTO} AS $STORE_PHOTO")
        .join(
            "LEFT JOIN ${ShoppingCenterArticleTable.Translation.TABLE} t " +
                "ON t.${ShoppingCenterArticleTable.Translation.ARTICLE_ID} = a.${ShoppingCenterArticleTable.ID} " +
                "AND t.${ShoppingCenterArticleTable.Translation.LANG} = ?",
            LanguageManager.currentLanguage
        )
        .join("LEFT JOIN ${StoreTable.TABLE} s ON s.${StoreTable.ID} = a.${ShoppingCenterArticleTable.STORE_ID}")

    /** The simple columns and the description in the current language. */
    fun withAll(): ShoppingCenterArticleSqlBuilder = withSimple()
        .select(
            "COALESCE(t.${ShoppingCenterArticleTable.Translation.DESCRIPTION}, a.${ShoppingCenterArticleTable.DESCRIPTION}) " +
                "AS ${ShoppingCenterArticleTable.DESCRIPTION}"
        )

    /**
     * Filters on a.id rather than the bare alias, so the condition always names the article's own
     * column.
     */
    fun filterById(option: (String) -> FilterOption): ShoppingCenterArticleSqlBuilder =
        filter("a.${ShoppingCenterArticleTable.ID}", option)

    /**
     * Keeps articles of the given article category, using the id of a
     * ShoppingCenterArticleCategoryTable row.
     */
    fun filterByCategoryId(option: (String) -> FilterOption): ShoppingCenterArticleSqlBuilder =
        filter("a.${ShoppingCenterArticleTable.CATEGORY_ID}", option)

    /**
     * Keeps the articles of one store. This is the same column the store join and
     * StoreSqlBuilder's has_sale subquery match on.
     */
    fun filterByStoreId(option: (String) -> FilterOption): ShoppingCenterArticleSqlBuilder =
        filter("a.${ShoppingCenterArticleTable.STORE_ID}", option)

    /**
     * Column names added by withSimple that are not table columns.
     */
    companion object {
        // Alias for the store's photo, which is separate from the article's own PHOTO alias. A
        // cursor reads both under different names, and it is null when the store row is missing.
        const val STORE_PHOTO = "store_photo"
    }
}
