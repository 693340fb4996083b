/*
 * Drives the store category list screen. load fetches categories from the repository, and onQuery
 * filters them by text; each posts a result into resultData. scanMap folds every result into the
 * previous state, starting from the default state, and the outcome is exposed read-only through
 * stateData. Both entry points run in coroutines launched from this view model.
 */
package pl.norririo.treespot.componentStore.storeCategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.launch

import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreCategorySqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository

class StoreCategoryListViewModel(
    private val repository: StoreCategoryRepository
): BaseCoroutineViewModel() {

    /**
     * Holds the stream of results; each value is reduced against the latest state instead of
     * replacing it.
     */
    private val resultData = MutableLiveData<StoreCategoryListViewResult>()
    private val mutableStateData = MediatorLiveData<StoreCategoryListViewState>()
    val stateData: LiveData<StoreCategoryListViewState> = mutableStateData

    /**
     * Seeds the reduction with the default state (loading shown, lists empty). A query that
     * arrives before any load therefore filters an empty list and shows success with no items.
     */
    init {
        mutableStateData
            .scanMap(
                StoreCategoryListViewState(),
                resultData,
                ::mapResultToViewState)
    }

    private fun mapResultToViewState(lastState: StoreCategoryListViewState, result: StoreCategoryListViewResult): StoreCategoryListViewState {
        return result.toViewState(lastState)
    }

    fun load() {
        launch {
            loadItems()
        }
    }

    private suspend fun loadItems() {

        // Selects only direct children of AppConstants.getStoreCategoryId(), sorted by name in
        // ascending order.
        val mallSqlBuilder = StoreCategorySqlBuilder()
            .withAll()
            .filterByParentId {FilterOption.EQ(it, AppConstants.getStoreCategoryId())}
            .sortByName {SortOption.ASC(it)}
            .buildSql()

        val storeCategories = repository.getCategories(mallSqlBuilder)
        // Replaces both the shown list and the full list, so any earlier query filter is dropped
        // after a reload.
        resultData.changeValue(StoreCategoryListViewResult.StoreCategoriesLoaded(storeCategories))
    }

    /**
     * Needs no repository call, because filtering works on the full list kept from the last load.
     */
    fun onQuery(query: String) {
        launch{
            resultData.changeValue(StoreCategoryListViewResult.Query(query))
        }
    }
}
