/*
 * Each result turns one step of loading a store's detail into a new StoreDetailViewState by
 * copying the previous state, so fields a result does not set carry over; after any of the three
 * results exactly one of showSuccess, showError and showLoading is true.
 */
package pl.norririo.treespot.componentStore.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreDetail

sealed class StoreDetailViewResult : ViewResult<StoreDetailViewState> {

   class OnStoreLoaded(private val storeDetail: StoreDetail,private val articles: List<ShoppingCenterArticle>): StoreDetailViewResult() {
       override fun toViewState(lastState: StoreDetailViewState): StoreDetailViewState =
            lastState.copy(storeDetail = storeDetail, showSuccess = true, showError = false, showLoading = false, articles = articles)
    }

    object LoadingStarted : StoreDetailViewResult() {
        override fun toViewState(lastState: StoreDetailViewState): StoreDetailViewState =
            lastState.copy(showSuccess = false, showError = false, showLoading = true)
    }

    /**
     * Keeps the last storeDetail and articles, and requestFailure is not copied into the state.
     */
    class ErrorOccurred(val requestFailure: Throwable) : StoreDetailViewResult() {
        override fun toViewState(lastState: StoreDetailViewState): StoreDetailViewState =
            lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }
}
