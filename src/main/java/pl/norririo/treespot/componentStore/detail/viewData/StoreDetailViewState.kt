/*
 * Immutable snapshot of the store-detail screen; the defaults (no store, no articles, every flag
 * false) are the state before any result arrives.
 */
package pl.norririo.treespot.componentStore.detail.viewData

import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreDetail

data class StoreDetailViewState(
    val storeDetail: StoreDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val articles: List<ShoppingCenterArticle> = emptyList()
    )
