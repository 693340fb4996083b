/*
 * Defines the results that the list view model feeds into its state reducer; each subclass maps
 * the previous state to the next one. A load sets both lists, while a query filters only the shown
 * list from the kept full list, so clearing the query brings back every category.
 */
package pl.norririo.treespot.componentStore.storeCategory

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

sealed class StoreCategoryListViewResult: ViewResult<StoreCategoryListViewState> {

    class StoreCategoriesLoaded(
        private val storeCategories: List<StoreCategory>
    ): StoreCategoryListViewResult(){
        override fun toViewState(lastState: StoreCategoryListViewState): StoreCategoryListViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                storeCategories = storeCategories,
                fullStoreCategories = storeCategories
            )
        }
    }

    class Query(
        private val query: String
    ): StoreCategoryListViewResult(){
        override fun toViewState(lastState: StoreCategoryListViewState): StoreCategoryListViewState {

            val categories = lastState.fullStoreCategories

            // Matches substrings without regard to case: query "sho" matches "Shoes" and "Photo
            // shop", and an empty query keeps every category.
            val filteredValues = categories.filter { category -> category.name.lowercase().contains(query.lowercase()) }

            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                storeCategories = filteredValues
            )
        }
    }
}
