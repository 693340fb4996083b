/*
 * Drives an article detail screen: each load posts results into resultData, and scanMap pairs each
 * result with the last state through mapResultToViewState to update stateData. A load fetches the
 * article detail and then its store, posting either a loaded result or an error. A database-update
 * collector, started at construction, reloads the article the current state holds, so reloads do
 * nothing until a loaded article is in the state.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.detail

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
import pl.norririo.treespot.componentShoppingCenterArticle.detail.viewData.ShoppingCenterArticleDetailViewResult
import pl.norririo.treespot.componentShoppingCenterArticle.detail.viewData.ShoppingCenterArticleDetailViewState
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleDetailRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository

internal class ShoppingCenterArticleDetailViewModel(
    private val shoppingCenterArticleDetailRepository: ShoppingCenterArticleDetailRepository,
    private val storeRepository: StoreRepository
) : BaseCoroutineViewModel() {
    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<ShoppingCenterArticleDetailViewResult>()
    private val mutableStateData = MediatorLiveData<ShoppingCenterArticleDetailViewState>()
    val stateData: LiveData<ShoppingCenterArticleDetailViewState> = mutableStateData

    init {
        mutableStateData.scanMap(
            ShoppingCenterArticleDetailViewState(),
            resultData,
            ::mapResultToViewState
        )

        // Reload the shown article whenever the database gets updated
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                reloadArticle()
            }
        }
    }

    private fun mapResultToViewState(
        lastState: ShoppingCenterArticleDetailViewState,
        result: ShoppingCenterArticleDetailViewResult
    ): ShoppingCenterArticleDetailViewState {
        return result.toViewState(lastState)
    }

    fun loadArticle(itemId: ItemId) {
        // Reloads call load directly and never pass through this keyed executeOnce call.
        functionBlock.executeOnce("loadArticle") { load(itemId) }
    }

    private fun load(itemId: ItemId) {
        // Set synchronously, before the coroutine starts, so the state reflects loading before any
        // fetch begins; reloads emit it again too.
        resultData.value = ShoppingCenterArticleDetailViewResult.LoadingStarted
        launch {
            try {
                val articleDetail = shoppingCenterArticleDetailRepository.getArticleDetail(itemId)
                // The store must wait for the detail, since its id comes from
                // articleDetail.storeId; a throw from either call lands in the catch below.
                val store = storeRepository.getStore(articleDetail.storeId)
                resultData.changeValue(ShoppingCenterArticleDetailViewResult.OnArticleLoaded(articleDetail, store))
            } catch (it: Throwable) {
                it.printStackTrace()
                // The throwable is wrapped in RequestFailure so the view state receives it as an
                // error result instead of the coroutine failing.
                resultData.changeValue(ShoppingCenterArticleDetailViewResult.ErrorOccurred(RequestFailure(it)))
            }
        }
    }

    private fun reloadArticle() {
        // With no loaded article the chain yields null and nothing happens; otherwise the shown
        // article's own id is fetched again.
        mutableStateData.value?.articleDetail?.id?.let { load(it) }
    }
}
