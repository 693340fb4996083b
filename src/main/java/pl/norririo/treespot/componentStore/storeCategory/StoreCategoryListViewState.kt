/*
 * Immutable screen state for a store category list; by default it shows loading only, with both
 * category lists empty.
 */
package pl.norririo.treespot.componentStore.storeCategory

import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

data class StoreCategoryListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val storeCategories: List<StoreCategory> = emptyList(),
    val fullStoreCategories: List<StoreCategory> = emptyList()
)
