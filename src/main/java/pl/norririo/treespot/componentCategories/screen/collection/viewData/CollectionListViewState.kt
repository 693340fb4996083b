/*
 * Immutable state of the collection list screen; a fresh instance shows loading, with no success
 * or error and an empty list.
 */
package pl.norririo.treespot.componentCategories.screen.collection.viewData

import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection

data class CollectionListViewState(
        val showSuccess: Boolean = false,
        val showError: Boolean = false,
        val showLoading: Boolean = true,
        val collectionItems: List<ChangingRoomCollection> = listOf(),
)
