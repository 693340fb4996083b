/*
 * Holds the store list screen state, which starts as loading with both the shown and full lists
 * empty.
 */
package pl.norririo.treespot.componentStore.list.viewData

import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

data class StoreListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val stores: List<Store> = emptyList(),
    val fullStores: List<Store> = emptyList(),
)
