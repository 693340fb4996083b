package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

/**
 * The article detail screen: nothing is shown before the first result.
 */
data class ArticleDetailViewState(
    val articleDetail: AppArticleDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false
)
