/*
 * The outcomes of loading the article list. Each maps the previous state to the next one with
 * exactly one show flag set.
 */
package pl.norririo.treespot.guideModel.article.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.article.AppArticle

sealed class ArticleListViewResult : ViewResult<ArticleListViewState> {

    /**
     * An empty list still counts as a success, so the screen shows its success state with no rows.
     */
    class ArticlesLoaded(private val articles: List<AppArticle>) : ArticleListViewResult() {
        override fun toViewState(lastState: ArticleListViewState) =
            lastState.copy(showSuccess = true, showError = false, showLoading = false, articles = articles)
    }

    /** The articles shown before stay. */
    class ErrorOccurred(val throwable: Throwable) : ArticleListViewResult() {
        override fun toViewState(lastState: ArticleListViewState) =
            lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }
}
