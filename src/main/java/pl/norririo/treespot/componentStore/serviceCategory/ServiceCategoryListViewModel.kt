/*
 * Loads the child categories of the service category, exposes them as view state and turns a
 * tapped category into a one-off navigation effect. Loading and searching each push a result into
 * resultData. The init block folds every result, together with the previous state, into stateData
 * through mapResultToViewState. Navigation goes through effectData rather than through state.
 * openDetail can only fall back to a sprite code after load has filled the state, since it reads
 * categories from stateData.
 */
package pl.norririo.treespot.componentStore.serviceCategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreCategorySqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreSqlBuilder
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository

class ServiceCategoryListViewModel(
        private val repository: StoreCategoryRepository,
        private val storeRepository: StoreRepository,
) : BaseCoroutineViewModel() {

    private val resultData: MutableLiveData<ServiceCategoryListViewResult> = MutableLiveData()

    /**
     * A MediatorLiveData, so that scanMap can attach resultData as a source; nothing in this class
     * sets the state directly.
     */
    private val mutableStateData = MediatorLiveData<ServiceCategoryListViewState>()
    val stateData: LiveData<ServiceCategoryListViewState> = mutableStateData

    private var mutableEffectData: MutableLiveData<LifecycledObject<ServiceCategoryListViewEffect>> = MutableLiveData()
    val effectData: LiveData<LifecycledObject<ServiceCategoryListViewEffect>> = mutableEffectData

    init {
        mutableStateData.scanMap(
                initialState = ServiceCategoryListViewState(),
                source = resultData,
                transform = ::mapResultToViewState)
    }

    /**
     * Delegates to the result itself, so each ViewResult subtype decides which fields of the
     * previous state it overwrites.
     */
    private fun mapResultToViewState(lastState: ServiceCategoryListViewState, result: ServiceCategoryListViewResult): ServiceCategoryListViewState =
            result.toViewState(lastState)

    fun load() {
        launch {
            loadItems()
        }
    }

    private suspend fun loadItems() {
        // Builds the query with withAll, keeps only categories whose parent id equals the
        // configured service category id, and orders them by name ascending.
        val sql = StoreCategorySqlBuilder()
                .withAll()
                .filterByParentId { FilterOption.EQ(it, AppConstants.getServiceCategoryId()) }
                .sortByName { SortOption.ASC(it) }
                .buildSql()
        val storeCategories = repository.getCategories(sql)
        resultData.changeValue(ServiceCategoryListViewResult.ServiceCategoriesLoaded(storeCategories))
    }

    fun onQuery(query: String) {
        launch {
            // The query travels through the same result pipeline, so filtering runs against the
            // full list already held in state and does not query the repository again.
            resultData.changeValue(ServiceCategoryListViewResult.Query(query))
        }
    }

    fun openDetail(storeCategoryId: Int) {
        launch {
            val sql = StoreSqlBuilder()
                    .withSimple()
                    .filterByCategoryId { FilterOption.EQ(it, storeCategoryId) }
                    .buildSql()
            val stores = storeRepository.getStores(sql)
            // A category with at least one store opens its store list; only an empty category
            // reaches the plan fallback.
            if (stores.isNotEmpty()) {
                mutableEffectData.postEvent(ServiceCategoryListViewEffect.OpenStores(storeCategoryId))
            } else {
                // No stores in this category: fall back to the 3D plan at the category's first sprite
                val spriteCode = stateData.value?.storeCategories?.firstOrNull { storeCategory -> storeCategory.id == storeCategoryId }
                        ?.spriteCodes
                        ?.firstOrNull()
                // The lookup uses the currently visible list. If the category was filtered out by
                // a query, was never loaded, or has no sprite codes, no effect is posted and the
                // tap does nothing.
                if (spriteCode != null) mutableEffectData.postEvent(ServiceCategoryListViewEffect.OpenPlan3D(spriteCode))
            }
        }
    }

}
