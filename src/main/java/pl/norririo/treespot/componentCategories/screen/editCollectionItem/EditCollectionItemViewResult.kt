/*
 * Each result builds the next view state by copying the previous one, so any field a result does
 * not set carries over. LoadCollectionItem, AddCollection and AddStore all set showSuccess and
 * clear showError and showLoading. They differ only in which of photo, collection and store they
 * replace. ShowError flips the flags and keeps all data, so a later edit can still read the photo,
 * store and collection gathered before the error.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

sealed class EditCollectionItemViewResult : ViewResult<EditCollectionItemViewState> {

    /**
     * Sets the photo from the item but not its name or price, which reach the view only as an
     * effect.
     */
    class LoadCollectionItem(
        private val collectionItem: ChangingRoomCollectionItem,
        private val store: Store,
        private val changingRoomCollection: ChangingRoomCollection
    ) : EditCollectionItemViewResult() {
        override fun toViewState(lastState: EditCollectionItemViewState): EditCollectionItemViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                photo = collectionItem.photo,
                changingRoomCollection = changingRoomCollection,
                store = store
            )
        }
    }

    class AddCollection(
        private val changingRoomCollection: ChangingRoomCollection
    ) : EditCollectionItemViewResult() {
        override fun toViewState(lastState: EditCollectionItemViewState): EditCollectionItemViewState {
            // Only the collection is replaced. The photo and store from earlier results stay, and
            // showSuccess becomes true even without a load.
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                changingRoomCollection = changingRoomCollection
            )
        }
    }

    class AddStore(
        private val store: Store
    ) : EditCollectionItemViewResult() {
        /**
         * Works like AddCollection: only the store is replaced, and showSuccess becomes true even
         * if no load has happened.
         */
        override fun toViewState(lastState: EditCollectionItemViewState): EditCollectionItemViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                store = store
            )
        }
    }

    /**
     * Holds no data, so one shared object is enough. Repeated errors produce the same flags each
     * time.
     */
    object ShowError : EditCollectionItemViewResult() {
        override fun toViewState(lastState: EditCollectionItemViewState): EditCollectionItemViewState {
            return lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false
            )
        }
    }
}
