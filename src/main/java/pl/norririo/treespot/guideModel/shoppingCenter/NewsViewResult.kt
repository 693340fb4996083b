/*
 * Maps loaded news data to the three section flags of NewsViewState. ContentLoaded is the only
 * result type, and it copies the previous state, changing just those flags.
 */
package pl.norririo.treespot.guideModel.shoppingCenter

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

sealed class NewsViewResult : ViewResult<NewsViewState> {

    class ContentLoaded(
            private val stores: List<Store>,
            private val newCollections: List<ShoppingCenterArticle>,
            private val newBrands: List<ShoppingCenterArticle>
    ) : NewsViewResult() {

        /**
         * For example, stores with none newlyOpen, one collection and no brands give false, true,
         * false. An empty store list gives false.
         */
        override fun toViewState(lastState: NewsViewState): NewsViewState {
            return lastState.copy(
                    showNewlyOpenStores = stores.any { it.newlyOpen },
                    showNewCollections = newCollections.isNotEmpty(),
                    showNewBrands = newBrands.isNotEmpty()
            )
        }
    }

}
