package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.sqlBuilder.treespot.ItemSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemTable
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository

/**
 * Finds the guide's articles by name (in the current language); each result carries the article's
 * photo, or [noPhoto] when it has none.
 */
class ArticleSearchSource(
    private val articleRepository: ArticleRepository,
    private val noPhoto: Photo
) : SearchSource {

    /** A found article with the photo to show beside it. */
    data class ArticleSearchResult(val article: Article, val photo: Photo) : SearchResult {
        /**
         * Delegates to the article, so name matching sees the article's own name.
         */
        override val name: String get() = article.name
    }

    /**
     * Loads every article, wraps each with its small photo, then filters by name and limit in
     * memory.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // Filtering by TYPE_ARTICLE keeps other item types out of the results; withSimple matches
        // what ArticleRepository expects.
        val articles = articleRepository.getArticles(
            ItemSqlBuilder().withSimple().filterByType { FilterOption.EQ(it, ItemTable.TYPE_ARTICLE) }.buildSql()
        ).map { ArticleSearchResult(it, it.getPhoto(ImageSize.SMALL, noPhoto)) }
        // The clause and the limit are applied only after all articles are loaded, so cost grows
        // with the whole article table.
        return NameQueryFilter<SearchResult>(clause).filterLimit(articles.toMutableList(), limit)
    }

    class Factory(private val articleRepository: ArticleRepository, private val noPhoto: Photo) : SourceFactory {
        /**
         * Each call builds a new source sharing the same repository and placeholder photo.
         */
        override fun create(): SearchSource = ArticleSearchSource(articleRepository, noPhoto)
    }
}
