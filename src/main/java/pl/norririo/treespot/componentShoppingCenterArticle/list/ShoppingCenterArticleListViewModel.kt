/*
 * Loads shopping center articles, either all of them or those of one category, and feeds load and
 * query outcomes into a list view state. Each outcome goes into resultData. scanMap is given an
 * empty starting state and mapResultToViewState, which hands the previous state to the result's
 * own toViewState. stateData exposes the combined state without write access. A call to load
 * cancels the previous load before starting a new one.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.mall.ShoppingCenterArticleSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.componentShoppingCenterArticle.list.viewData.ShoppingCenterArticleListViewResult
import pl.norririo.treespot.componentShoppingCenterArticle.list.viewData.ShoppingCenterArticleListViewState
import pl.norririo.treespot.guideCommon.shoppingCenter.article.repository.ShoppingCenterArticleRepository

class ShoppingCenterArticleListViewModel(
    private val repository: ShoppingCenterArticleRepository
) : BaseCoroutineViewModel() {

    private val resultData = MutableLiveData<ShoppingCenterArticleListViewResult>()
    /**
     * MediatorLiveData is used so that scanMap can attach resultData as a source; outside code
     * only sees it through stateData.
     */
    private val mutableStateData = MediatorLiveData<ShoppingCenterArticleListViewState>()
    val stateData: LiveData<ShoppingCenterArticleListViewState> = mutableStateData

    /**
     * Holds only the most recent load coroutine; onQuery coroutines are not stored here, so load
     * never cancels them.
     */
    private var loadJob: Job? = null

    init {
        mutableStateData.scanMap(ShoppingCenterArticleListViewState(), resultData, ::mapResultToViewState)
    }

    private fun mapResultToViewState(lastState: ShoppingCenterArticleListViewState, result: ShoppingCenterArticleListViewResult): ShoppingCenterArticleListViewState {
        return result.toViewState(lastState)
    }

    /**
     * Every call starts its own coroutine and cancels the earlier one, so only the latest load
     * posts its result.
     */
    fun load(categoryId: Int?) {
        // On the first call loadJob is null and nothing is cancelled.
        loadJob?.cancel()
        loadJob = launch {
            loadItems(categoryId)
        }
    }

    private suspend fun loadItems(categoryId: Int?) {
        // No category (or 0) loads every article
        val list = if(categoryId == null || categoryId == 0) {
            repository.getAllArticles()
        }
        else {
            // For categoryId 5, this builds a query filtered with FilterOption.EQ on category id 5
            // and passes it to getArticles.
            val sql = ShoppingCenterArticleSqlBuilder()
                .withSimple()
                .filterByCategoryId { FilterOption.EQ(it, categoryId) }
                .buildSql()
            repository.getArticles(sql)
        }
        // Throws if this job was cancelled while the repository call ran. For example, if load(3)
        // is superseded by load(7), the category 3 list is never posted over the newer one.
        currentCoroutineContext().ensureActive()
        resultData.changeValue(ShoppingCenterArticleListViewResult.ArticlesLoaded(list))
    }

    fun onQuery(query: String) {
        // Each query posts its own result in a separate coroutine that is not tied to loadJob.
        launch {
            resultData.changeValue(ShoppingCenterArticleListViewResult.Query(query))
        }
    }
}
