/*
 * Loads every store and turns each one into a plan store with its categories. It then feeds the
 * list through a result stream into the exposed view state. Each result is folded with the
 * previous state, so the view only observes `stateData`. `loadAll` must be called before any
 * stores appear.
 */
package pl.norririo.treespot.componentPlan3D.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentPlan3D.store.viewData.PlanStoreListViewResult
import pl.norririo.treespot.componentPlan3D.store.viewData.PlanStoreListViewState
import pl.norririo.treespot.componentPlan3D.view.createPlanStore
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository

class PlanStoreListViewModel(
    private val repository: StoreRepository,
    private val categoryRepository: StoreCategoryRepository
) : BaseCoroutineViewModel() {

    private val resultData = MutableLiveData<PlanStoreListViewResult>()
    private val mutableStateData = MediatorLiveData<PlanStoreListViewState>()
    val stateData: LiveData<PlanStoreListViewState> = mutableStateData

    /**
     * Starts from a default state; each value posted to `resultData` is combined with the last
     * state by `mapResultToViewState`, and the outcome becomes the new state.
     */
    init {
        mutableStateData.scanMap(
            PlanStoreListViewState(),
            resultData,
            ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: PlanStoreListViewState,
        result: PlanStoreListViewResult
    ) = result.toViewState(lastState = lastState)

    /**
     * Runs in the view model's coroutine scope. Categories are fetched with one repository call
     * per store, one store after another.
     */
    fun loadAll() {
        launch {
            val stores = repository.getAllStores()

            val planStores = stores.map {
                it.createPlanStore(
                    categories = categoryRepository.getCategoriesForStore(it.id)
                )
            }
            // Posting the whole list at once triggers a single state update after every store has
            // been converted.
            resultData.changeValue(PlanStoreListViewResult.StoresLoaded(planStores))
        }
    }
}
