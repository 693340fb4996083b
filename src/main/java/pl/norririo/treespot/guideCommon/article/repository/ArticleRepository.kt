package pl.norririo.treespot.guideCommon.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * The guide's articles.
 */
interface ArticleRepository {
    /** The articles [sql] selects (built with ItemSqlBuilder().withSimple()). */
    suspend fun getArticles(sql: RawSql): List<Article>

    /** The article's detail; throws NoSuchElementException when there is no such article. */
    suspend fun getArticleDetail(itemId: ItemId): ArticleDetail
}
