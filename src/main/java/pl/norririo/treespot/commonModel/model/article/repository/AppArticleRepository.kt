package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticle

/**
 * The guide's articles as this app lists them.
 */
interface AppArticleRepository {
    /** The articles of the category (all articles for null), newest first. */
    suspend fun getArticles(categoryId: Int? = null): List<AppArticle>
}
