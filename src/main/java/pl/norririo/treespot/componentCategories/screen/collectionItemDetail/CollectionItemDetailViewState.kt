/*
 * Holds the detail screen's flags and data, starting in loading with nothing loaded, and resolves
 * the current item and its store from the lists on each call instead of storing them.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

data class CollectionItemDetailViewState(

    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,

    val stores: List<Store> = emptyList(),
    val items: List<ChangingRoomCollectionItem> = emptyList(),
    val currentItemId: Int? = null
) {
    fun getCurrentItem(): ChangingRoomCollectionItem? {
        return items.firstOrNull { it.id == currentItemId }
    }

    fun getCurrentStore(): Store? {
        return stores.firstOrNull { it.id == getCurrentItem()?.storeId }
    }
}
