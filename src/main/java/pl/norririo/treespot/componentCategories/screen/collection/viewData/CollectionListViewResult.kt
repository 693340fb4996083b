/*
 * Results for the collection list that each build the next view state from the last one.
 */
package pl.norririo.treespot.componentCategories.screen.collection.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection

sealed class CollectionListViewResult : ViewResult<CollectionListViewState> {

    class CollectionsLoaded(val collectionItems: List<ChangingRoomCollection>) : CollectionListViewResult() {

        /**
         * Marks the load as succeeded, clears the error and loading flags, and swaps in the new
         * list, while copy keeps any other fields of lastState.
         */
        override fun toViewState(lastState: CollectionListViewState): CollectionListViewState {
            return lastState.copy(
                    showSuccess = true,
                    showError = false,
                    showLoading = false,
                    collectionItems = collectionItems
            )
        }
    }
}
