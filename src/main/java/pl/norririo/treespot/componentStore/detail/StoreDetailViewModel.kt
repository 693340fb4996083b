/*
 * Drives the store detail screen by turning load events into view state. Each
 * StoreDetailViewResult posted to resultData is folded by scanMap into the previous
 * StoreDetailViewState to produce stateData. loadStore starts the first load. Every database
 * update signal triggers a reload that uses the id of the store already held in state. A load
 * fetches the store detail and then its articles, and any exception becomes an ErrorOccurred
 * result.
 */
package pl.norririo.treespot.componentStore.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentStore.detail.viewData.StoreDetailViewResult
import pl.norririo.treespot.componentStore.detail.viewData.StoreDetailViewState
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreDetailRepository

internal class StoreDetailViewModel(
    private val storeDetailRepository: StoreDetailRepository,
    private val shoppingCenterArticleRepository: ShoppingCenterArticleRepository
) : BaseCoroutineViewModel() {

    /**
     * loadStore runs through executeOnce under the key "loadStore", while reloadStore calls load
     * directly, so database-triggered reloads are not routed through this block.
     */
    private val functionBlock = LoggingFunctionBlock()

    private val resultData = MutableLiveData<StoreDetailViewResult>()

    private val mutableStateData = MediatorLiveData<StoreDetailViewState>()
    val stateData: LiveData<StoreDetailViewState> = mutableStateData

    init {
        // Folding starts from a default StoreDetailViewState, and mapResultToViewState passes the
        // last state to each result's toViewState.
        mutableStateData.scanMap(StoreDetailViewState(), resultData, ::mapResultToViewState)

        launch {
            // collect suspends for as long as this coroutine runs, calling reloadStore on each
            // emission.
            TreespotDatabaseManager.observeDatabaseUpdate.collect { reloadStore() }
        }
    }

    private fun mapResultToViewState(lastState: StoreDetailViewState, result: StoreDetailViewResult) =
        result.toViewState(lastState)

    fun loadStore(storeId: StoreId) {
        functionBlock.executeOnce("loadStore") {
            load(storeId)
        }
    }

    private fun load(storeId: StoreId) {
        // LiveData.value is set synchronously, so load must be called on the main thread.
        resultData.value = StoreDetailViewResult.LoadingStarted

        launch {
            try {
                val storeDetail = storeDetailRepository.getStoreDetail(storeId)
                // The two calls run one after the other, so if getStoreDetail throws, articles are
                // never requested.
                val articles = shoppingCenterArticleRepository.getArticlesForStore(storeId)
                resultData.changeValue(
                    StoreDetailViewResult.OnStoreLoaded(
                        storeDetail,
                        articles
                    )
                )
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // The failure is wrapped in RequestFailure and folded into state like any other
                // result.
                resultData.changeValue(StoreDetailViewResult.ErrorOccurred(RequestFailure(throwable)))
            }
        }
    }

    private fun reloadStore() {
        // Before any store has loaded, storeDetail is null and the update is ignored; otherwise
        // the store is reloaded, which emits LoadingStarted again.
        mutableStateData.value?.storeDetail?.id?.let { load(it) }
    }

}
