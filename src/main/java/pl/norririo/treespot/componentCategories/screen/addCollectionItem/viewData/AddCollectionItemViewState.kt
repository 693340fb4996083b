/*
 * Immutable state of the add-item screen, replaced through copy by each result.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

data class AddCollectionItemViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val photo: Photo? = null,
    val changingRoomCollection: ChangingRoomCollection? = null,
    val store: Store? = null
)
