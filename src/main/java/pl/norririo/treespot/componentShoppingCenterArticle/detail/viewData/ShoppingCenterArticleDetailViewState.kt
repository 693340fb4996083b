/*
 * Immutable snapshot of the article detail screen. Every field defaults to null or false, so the
 * initial state shows nothing until a result's copy sets it.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.detail.viewData

import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticleDetail
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

data class ShoppingCenterArticleDetailViewState(

        val articleDetail: ShoppingCenterArticleDetail? = null,
        val store: Store? = null,
        val showSuccess: Boolean = false,
        val showError: Boolean = false,
        val showLoading: Boolean = false
)
