/*
 * Turns list events into new view states by copying the previous one. Loading replaces both lists,
 * while a query narrows only the shown list and always filters from fullStores, so a shorter query
 * can widen results again.
 */
package pl.norririo.treespot.componentStore.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

sealed class StoreListViewResult : ViewResult<StoreListViewState> {

    class StoresLoaded(private val stores: List<Store>) : StoreListViewResult() {
        override fun toViewState(lastState: StoreListViewState) = lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            stores = stores,
            fullStores = stores
        )
    }

    class Query(private val query: String) : StoreListViewResult() {
        override fun toViewState(lastState: StoreListViewState) = lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            stores = lastState.fullStores.filter {
                // This is a case-insensitive substring match. For example, the query "ma" keeps a
                // store named "Main Hall", and an empty query keeps every store.
                it.name.lowercase().contains(query.lowercase())
            },
            fullStores = lastState.fullStores
        )
    }
}
