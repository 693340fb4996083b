/*
 * Reads shopping-centre articles. The list methods build ShoppingCenterArticleSqlBuilder queries
 * with withSimple and share one row mapper in getArticles. getArticleDetail uses withAll filtered
 * by id and also maps the description column.
 */
package pl.norririo.treespot.guideCommon.database

import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.mall.ShoppingCenterArticleSqlBuilder
import pl.norririo.framework.treespot_database.tables.mallTable.ShoppingCenterArticleTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticleDetail
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleDetailRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.treespotCommon.baseItem.Description

/**
 * The shopping centre's articles, read from the guide's database in the current language.
 */
class DatabaseShoppingCenterArticleRepository(
    private val database: TreespotDatabaseManager = TreespotDatabaseManager
) : ShoppingCenterArticleRepository, ShoppingCenterArticleDetailRepository {

    /**
     * Every article the simple query selects, with no filter.
     */
    override suspend fun getAllArticles(): List<ShoppingCenterArticle> =
        getArticles(ShoppingCenterArticleSqlBuilder().withSimple().buildSql())

    /**
     * A NULL store id column gives a null storeId, for articles not tied to a store;
     * storePhotoPath comes from the builder's STORE_PHOTO column rather than from the article
     * table.
     */
    override suspend fun getArticles(sql: RawSql): List<ShoppingCenterArticle> = database.query(sql) {
        ShoppingCenterArticle(
            id = ItemId(it.int(ShoppingCenterArticleTable.ID)),
            storeId = it.intOrNull(ShoppingCenterArticleTable.STORE_ID)?.let(::StoreId),
            categoryId = it.int(ShoppingCenterArticleTable.CATEGORY_ID),
            name = it.string(ShoppingCenterArticleTable.NAME),
            datePublish = it.date(ShoppingCenterArticleTable.DATE_PUBLISH),
            photoPath = it.string(ShoppingCenterArticleTable.PHOTO),
            storePhotoPath = it.string(ShoppingCenterArticleSqlBuilder.STORE_PHOTO)
        )
    }

    /**
     * Uses the same mapping as getAllArticles, narrowed to rows whose store id equals storeId.
     */
    override suspend fun getArticlesForStore(storeId: StoreId): List<ShoppingCenterArticle> =
        getArticles(ShoppingCenterArticleSqlBuilder().withSimple().filterByStoreId { FilterOption.EQ(it, storeId.rawValue) }.buildSql())

    /**
     * Throws NoSuchElementException instead of returning null when no article has this id; only
     * the first row is used.
     */
    override suspend fun getArticleDetail(itemId: ItemId): ShoppingCenterArticleDetail = database.query(
        ShoppingCenterArticleSqlBuilder().withAll().filterById { FilterOption.EQ(it, itemId.rawValue) }.buildSql()
    ) {
        // Unlike the list mapping, this one reads no store photo.
        ShoppingCenterArticleDetail(
            id = ItemId(it.int(ShoppingCenterArticleTable.ID)),
            storeId = it.intOrNull(ShoppingCenterArticleTable.STORE_ID)?.let(::StoreId),
            categoryId = it.int(ShoppingCenterArticleTable.CATEGORY_ID),
            name = it.string(ShoppingCenterArticleTable.NAME),
            description = Description(it.string(ShoppingCenterArticleTable.DESCRIPTION)),
            datePublish = it.date(ShoppingCenterArticleTable.DATE_PUBLISH),
            photoPath = it.string(ShoppingCenterArticleTable.PHOTO)
        )
    }.firstOrNull() ?: throw NoSuchElementException("no shopping centre article ${itemId.rawValue}")
}
