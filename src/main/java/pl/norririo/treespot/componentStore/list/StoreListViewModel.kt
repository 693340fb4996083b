/*
 * Drives the store-list screen: each load or query method runs in a coroutine and pushes a
 * StoreListViewResult into resultData, and init wires scanMap with a default StoreListViewState,
 * resultData and mapResultToViewState so each result produces the next stateData value from the
 * last one.
 */
package pl.norririo.treespot.componentStore.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.componentStore.list.viewData.StoreListViewResult
import pl.norririo.treespot.componentStore.list.viewData.StoreListViewState
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository

class StoreListViewModel(private val repository: StoreRepository) : BaseCoroutineViewModel() {

    private val resultData: MutableLiveData<StoreListViewResult> = MutableLiveData()
    private val mutableStateData: MediatorLiveData<StoreListViewState> = MediatorLiveData()
    val stateData: LiveData<StoreListViewState> = mutableStateData


    init {
        mutableStateData.scanMap(
            StoreListViewState(),
            resultData,
            ::mapResultToViewState
        )
    }

    /**
     * Delegates to the result itself, so each result type decides which state fields change.
     */
    internal fun mapResultToViewState(lastState: StoreListViewState, result: StoreListViewResult): StoreListViewState =
        result.toViewState(lastState)

    fun loadAll() {
        launch {
            val list = repository.getAllStores()
            resultData.changeValue(StoreListViewResult.StoresLoaded(list))
        }
    }

    /**
     * Builds SQL with an equality filter of category id against categoryId and emits the matching
     * stores as StoresLoaded.
     */
    fun loadWithCategoryId(categoryId: Int) {
        launch {
            val sql = StoreSqlBuilder().withSimple()
                .filterByCategoryId { FilterOption.EQ(it, categoryId) }
                .buildSql()
            val list = repository.getStores(sql)
            resultData.changeValue(StoreListViewResult.StoresLoaded(list))
        }
    }

    /**
     * Filters on the newly-open column equal to 1, so only stores with that value set are loaded.
     */
    fun loadOnlyNewlyOpen() {
        launch {
            val sql = StoreSqlBuilder().withSimple()
                .filterByNewOpen { FilterOption.EQ(it, 1) }
                .buildSql()
            val list = repository.getStores(sql)
            resultData.changeValue(StoreListViewResult.StoresLoaded(list))
        }
    }

    /**
     * Makes no repository call and only emits the query text, so how it narrows the list is left
     * to StoreListViewResult.Query.
     */
    fun onQuery(query: String) {
        launch {
            resultData.changeValue(StoreListViewResult.Query(query))
        }
    }
}
