package pl.norririo.treespot.guideModel.article.list

import pl.norririo.treespot.commonModel.model.article.AppArticle

/**
 * The article list screen: loading until the articles arrive.
 */
data class ArticleListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val articles: List<AppArticle> = emptyList()
)
