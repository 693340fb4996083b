/*
 * Serves both article interfaces from one ArticleRepository. The list is built as an SQL query
 * over items of the article type, then sorted and wrapped; the detail is fetched by id and
 * wrapped.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.framework.treespot_database.sqlBuilder.treespot.ItemSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Reads the guide's articles of [articleRepository] for this app's screens.
 */
class AppArticleRepositoryImpl(private val articleRepository: ArticleRepository) :
    AppArticleRepository, AppArticleDetailRepository {

    override suspend fun getArticles(categoryId: Int?): List<AppArticle> {
        var builder = ItemSqlBuilder().withSimple().filterByType { FilterOption.EQ(it, ItemTable.TYPE_ARTICLE) }
        // The category filter is added only for a non-null id; null leaves every item of the
        // article type in the query.
        if (categoryId != null) builder = builder.filterByCategoryId { FilterOption.EQ(it, categoryId) }
        // Sorting by dateAdd happens in memory after the query, newest first, before each Article
        // is wrapped.
        return articleRepository.getArticles(builder.buildSql())
            .sortedByDescending { it.dateAdd }
            .map(::AppArticle)
    }

    override suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail =
        AppArticleDetail(articleRepository.getArticleDetail(itemId))
}
