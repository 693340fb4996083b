/*
 * Turns list events into new view states. Loading articles stores them as both the visible list
 * and the full list. A search query filters the full list without discarding it, so each query
 * starts from the loaded set and a shorter query widens the results again.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.list.viewData

import java.util.Locale
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle

sealed class ShoppingCenterArticleListViewResult : ViewResult<ShoppingCenterArticleListViewState> {

    class Query(private val query: String) : ShoppingCenterArticleListViewResult() {
        override fun toViewState(
            lastState: ShoppingCenterArticleListViewState
        ): ShoppingCenterArticleListViewState {

            // Case-insensitive substring match using the root locale: the query "Mall" matches
            // "Big mall shop", and an empty query keeps every article.
            val filteredList = lastState.fullArticles
                .filter { article ->
                    article.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                }

            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                article = filteredList,
                fullArticles = lastState.fullArticles
            )
        }
    }

    class ArticlesLoaded(val article: List<ShoppingCenterArticle>) : ShoppingCenterArticleListViewResult() {
        override fun toViewState(lastState: ShoppingCenterArticleListViewState): ShoppingCenterArticleListViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                article = article,
                fullArticles = article
            )
        }
    }
}
