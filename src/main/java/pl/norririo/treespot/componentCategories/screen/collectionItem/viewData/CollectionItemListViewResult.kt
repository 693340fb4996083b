/*
 * Turns loading outcomes into screen states: each result copies the previous state, marks it
 * successful and clears the error and loading flags, keeping every field it does not set.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItem.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem

sealed class CollectionItemListViewResult : ViewResult<CollectionItemListViewState> {

    class CollectionsLoaded(
        private val collectionName: String,
        private val collectionItems: List<ChangingRoomCollectionItem>
    ) : CollectionItemListViewResult() {
        override fun toViewState(
            lastState: CollectionItemListViewState
        ): CollectionItemListViewState {
            // Replaces both the name and the item list, so an empty list still counts as success.
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                collectionName = collectionName,
                collectionItems = collectionItems

            )
        }
    }

    class ReloadCollectionName(
        private val collectionName: String
    ) : CollectionItemListViewResult() {
        override fun toViewState(lastState: CollectionItemListViewState): CollectionItemListViewState {
            // Only the name changes; collectionItems keeps the previous list, so a rename over
            // five loaded items still shows five.
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                collectionName = collectionName
            )
        }
    }
}
