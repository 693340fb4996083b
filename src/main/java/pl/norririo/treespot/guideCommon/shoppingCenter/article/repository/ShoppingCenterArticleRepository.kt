package pl.norririo.treespot.guideCommon.shoppingCenter.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

/**
 * The shopping centre's articles about its stores.
 */
interface ShoppingCenterArticleRepository {
    /** Every article, newest first. */
    suspend fun getAllArticles(): List<ShoppingCenterArticle>

    /** The articles [sql] selects (built with ShoppingCenterArticleSqlBuilder().withSimple()). */
    suspend fun getArticles(sql: RawSql): List<ShoppingCenterArticle>

    /** The articles about the store, newest first. */
    suspend fun getArticlesForStore(storeId: StoreId): List<ShoppingCenterArticle>
}
