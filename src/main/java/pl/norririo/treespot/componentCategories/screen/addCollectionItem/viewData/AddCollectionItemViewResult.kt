/*
 * Turns each outcome of adding an item into the next screen state. Each result's toViewState takes
 * the previous AddCollectionItemViewState and returns a copy with only its named fields changed,
 * so untouched fields carry over.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

sealed class AddCollectionItemViewResult : ViewResult<AddCollectionItemViewState> {

    /**
     * Each success result sets one item field and clears loading and error. The other item fields
     * keep their old values, so after AddPhoto and then AddStore, both photo and store are set.
     */
    class AddCollection(private val changingRoomCollection: ChangingRoomCollection) : AddCollectionItemViewResult() {

        override fun toViewState(lastState: AddCollectionItemViewState) = lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            changingRoomCollection = changingRoomCollection
        )
    }

    class AddStore(private val store: Store) : AddCollectionItemViewResult() {

        override fun toViewState(lastState: AddCollectionItemViewState) = lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            store = store
        )
    }

    class AddPhoto(private val photo: Photo) : AddCollectionItemViewResult() {

        override fun toViewState(lastState: AddCollectionItemViewState) = lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            photo = photo
        )
    }

    /**
     * Clears success and loading but leaves photo, changingRoomCollection and store as they were.
     */
    object ShowError : AddCollectionItemViewResult() {

        override fun toViewState(lastState: AddCollectionItemViewState) = lastState.copy(
            showSuccess = false,
            showError = true,
            showLoading = false
        )
    }

}
