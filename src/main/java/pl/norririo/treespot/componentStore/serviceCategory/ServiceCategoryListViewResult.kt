/*
 * Each result builds the next view state by copying the previous one with some fields changed. A
 * loaded list replaces both the visible and the full category lists. A query narrows only the
 * visible list and leaves the full list intact, so each later query filters from the complete set
 * rather than from the previous match.
 */
package pl.norririo.treespot.componentStore.serviceCategory

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

sealed class ServiceCategoryListViewResult : ViewResult<ServiceCategoryListViewState> {

    class ServiceCategoriesLoaded(private val storeCategories: List<StoreCategory>) : ServiceCategoryListViewResult() {

        override fun toViewState(lastState: ServiceCategoryListViewState): ServiceCategoryListViewState = with(lastState) {
            copy(
                    showLoading = false,
                    showError = false,
                    showSuccess = true,
                    storeCategories = this@ServiceCategoriesLoaded.storeCategories,
                    fullStoreCategories = this@ServiceCategoriesLoaded.storeCategories)
        }

    }

    class Query(private val query: String) : ServiceCategoryListViewResult() {

        override fun toViewState(lastState: ServiceCategoryListViewState): ServiceCategoryListViewState = with(lastState) {
            val queryToSearch = query.lowercase()
            // Case-insensitive substring match, and an empty query matches every name. For
            // example, the query "bank" keeps a category named "Banking Services" but drops "ATM".
            val visibleStoreCategories = fullStoreCategories.filter { it.name.lowercase().contains(queryToSearch) }
            copy(
                    showLoading = false,
                    showError = false,
                    showSuccess = true,
                    storeCategories = visibleStoreCategories
            )
        }

    }

}
