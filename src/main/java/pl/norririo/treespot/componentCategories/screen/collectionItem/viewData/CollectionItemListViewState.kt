/*
 * Holds what the collection item screen shows. The defaults are the first state, loading with an
 * empty item list, until a result's copy replaces them.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItem.viewData

import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem

data class CollectionItemListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val collectionName: String = "",
    val collectionItems: List<ChangingRoomCollectionItem> = emptyList()
)
