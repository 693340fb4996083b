/*
 * Immutable state for the edit-collection-item screen: it starts loading with no success or error
 * flag, and the photo, changing-room collection and store stay null until supplied.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

data class EditCollectionItemViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val photo: Photo? = null,
    val changingRoomCollection: ChangingRoomCollection? = null,
    val store: Store? = null
)
