/*
 * Holds the immutable screen state for a category list: the success, error and loading flags
 * (loading is true by default), the shown categories and the unfiltered full set.
 */
package pl.norririo.treespot.componentStore.serviceCategory

import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

data class ServiceCategoryListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val storeCategories: List<StoreCategory> = emptyList(),
    val fullStoreCategories: List<StoreCategory> = emptyList()
)
