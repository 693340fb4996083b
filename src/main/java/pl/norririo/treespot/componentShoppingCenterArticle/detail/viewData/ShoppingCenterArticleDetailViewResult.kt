/*
 * Turns each outcome of loading an article detail into screen state. Each result's toViewState
 * copies the previous state and sets the three show flags so that exactly one is true. Only
 * OnArticleLoaded changes the article and store fields. The other results keep whatever article
 * and store the last state held.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticleDetail
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

sealed class ShoppingCenterArticleDetailViewResult : ViewResult<ShoppingCenterArticleDetailViewState> {

    class OnArticleLoaded(
            val articleDetail: ShoppingCenterArticleDetail,
            val store: Store?
    ) : ShoppingCenterArticleDetailViewResult() {
        override fun toViewState(lastState: ShoppingCenterArticleDetailViewState): ShoppingCenterArticleDetailViewState {
            // Both article and store are replaced, so a null store here clears a store kept from
            // an earlier load.
            return lastState.copy(showSuccess = true, showError = false, showLoading = false, articleDetail = articleDetail, store = store)
        }
    }

    object LoadingStarted : ShoppingCenterArticleDetailViewResult() {
        override fun toViewState(lastState: ShoppingCenterArticleDetailViewState): ShoppingCenterArticleDetailViewState {
            // Article and store come from lastState unchanged, so an article loaded earlier stays
            // in the state while the next load runs.
            return lastState.copy(showSuccess = false, showError = false, showLoading = true)
        }
    }

    class ErrorOccurred(val requestFailure: Throwable)
        : ShoppingCenterArticleDetailViewResult() {
        override fun toViewState(lastState: ShoppingCenterArticleDetailViewState): ShoppingCenterArticleDetailViewState {
            // As with loading, the earlier article and store are kept; only the flags switch to
            // the error case.
            return lastState.copy(showSuccess = false, showError = true, showLoading = false)
        }
    }
}
