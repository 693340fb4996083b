/*
 * Builds the news screen state by loading all stores and two article lists, new collections and
 * new brands, each filtered by its configured category id. The lists are wrapped in one
 * ContentLoaded result and posted to resultData. The init block links resultData to the exposed
 * stateData, so each posted result becomes a new NewsViewState derived from the previous one.
 */
package pl.norririo.treespot.guideModel.shoppingCenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.mall.ShoppingCenterArticleSqlBuilder
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository

class NewsViewModel(
    private val storeRepository: StoreRepository,
    private val shoppingCenterArticleRepository: ShoppingCenterArticleRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<NewsViewResult>()
    private val mutableStateData = MediatorLiveData<NewsViewState>()
    val stateData: LiveData<NewsViewState> = mutableStateData

    init {
        // The seed is NewsViewState(), whose flags are all true. mapResultToViewState is handed
        // the previous state together with each result from resultData.
        mutableStateData.scanMap(NewsViewState(), resultData, ::mapResultToViewState)
    }

    private fun mapResultToViewState(lastState: NewsViewState, result: NewsViewResult): NewsViewState =
            result.toViewState(lastState)

    /**
     * The coroutine is launched inside functionBlock.executeOnce under the key "loadPlace".
     */
    fun load() = functionBlock.executeOnce("loadPlace") { launch { loadState() } }

    /**
     * The three repository calls run one after another in one coroutine, and nothing is posted
     * until all of them return. If any call throws, no result is posted and the state keeps its
     * last value.
     */
    private suspend fun loadState() {
        val stores = storeRepository.getAllStores()
        val newCollections = shoppingCenterArticleRepository.getArticles(
                ShoppingCenterArticleSqlBuilder()
                        .withSimple()
                        .filterByCategoryId { FilterOption.EQ(it, AppConstants.getNewCollectionsCategoryId()) }
                        .buildSql()
        )
        // This chain is the same as the one above except for the category id.
        val newBrands = shoppingCenterArticleRepository.getArticles(
                ShoppingCenterArticleSqlBuilder()
                        .withSimple()
                        .filterByCategoryId { FilterOption.EQ(it, AppConstants.getNewBrandsCategoryId()) }
                        .buildSql()
        )
        // postValue is used because this may run off the main thread, and LiveData delivers the
        // value on the main thread.
        resultData.postValue(NewsViewResult.ContentLoaded(stores, newCollections, newBrands))
    }


}
