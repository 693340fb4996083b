/*
 * Each step of loading an article detail, as a value that maps the previous screen state to the
 * next. Every result sets exactly one of the three show flags to true.
 */
package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

sealed class ArticleDetailViewResult : ViewResult<ArticleDetailViewState> {

    object LoadingStarted : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState) =
            lastState.copy(showSuccess = false, showError = false, showLoading = true)
    }

    /**
     * Only this result replaces the article. The other results copy the last article unchanged, so
     * an error that follows a successful load still holds the earlier article.
     */
    class OnArticleLoaded(private val articleDetail: AppArticleDetail) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState) =
            lastState.copy(articleDetail = articleDetail, showSuccess = true, showError = false, showLoading = false)
    }

    /** The article could not be read (for example the database has no such article). */
    class ErrorOccurred(val throwable: Throwable) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState) =
            lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }
}
