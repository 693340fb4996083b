/*
 * Each result folds one outcome of the detail screen into the previous view state through
 * toViewState, using copy so that fields a result does not set carry over from lastState. Because
 * the lists and the current item id arrive as separate results, they can be applied in either
 * order.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

sealed class CollectionItemDetailViewResult : ViewResult<CollectionItemDetailViewState> {

    /**
     * Replaces both lists wholesale and marks the screen successful; currentItemId is kept, so the
     * selection survives a reload.
     */
    class CollectionItemsLoaded(
        private val items: List<ChangingRoomCollectionItem>,
        private val stores: List<Store>,
    ) : CollectionItemDetailViewResult() {
        override fun toViewState(
            lastState: CollectionItemDetailViewState
        ): CollectionItemDetailViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                stores = stores,
                items = items
            )
        }
    }

    /**
     * Sets only the id, which the state resolves against items later; an id missing from the list
     * gives no current item.
     */
    class CurrentItem(private val id: Int) : CollectionItemDetailViewResult() {
        override fun toViewState(
            lastState: CollectionItemDetailViewState
        ): CollectionItemDetailViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                currentItemId = id
            )
        }
    }

    /**
     * Keeps the loaded lists and id and changes only the flags.
     */
    object Error : CollectionItemDetailViewResult() {
        override fun toViewState(
            lastState: CollectionItemDetailViewState
        ): CollectionItemDetailViewState {
            return lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false,
            )
        }
    }
}
