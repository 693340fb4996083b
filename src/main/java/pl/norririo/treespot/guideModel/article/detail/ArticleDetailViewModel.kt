/*
 * Loads one article detail in a coroutine and exposes the screen state as LiveData. Each step of
 * the load posts an ArticleDetailViewResult into resultData. The mediator turns each result into a
 * new ArticleDetailViewState by applying it to the previous state, so stateData reflects the
 * results in the order they arrived.
 */
package pl.norririo.treespot.guideModel.article.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * One guide article with its description and photos, for the article detail screen.
 */
class ArticleDetailViewModel(
    private val articleDetailRepository: AppArticleDetailRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<ArticleDetailViewResult>()
    private val mutableStateData = MediatorLiveData<ArticleDetailViewState>()
    val stateData: LiveData<ArticleDetailViewState> = mutableStateData

    init {
        // The state starts from its defaults and changes only when a result arrives in resultData.
        mutableStateData.scanMap(ArticleDetailViewState(), resultData) { lastState, result -> result.toViewState(lastState) }
    }

    /** Loads the article [itemId]; later calls keep the article loaded first. */
    fun loadArticle(itemId: ItemId) {
        functionBlock.executeOnce("loadArticle") {
            // This is set synchronously, so the loading state is in place before the coroutine
            // starts.
            resultData.value = ArticleDetailViewResult.LoadingStarted
            launch {
                val result = try {
                    ArticleDetailViewResult.OnArticleLoaded(articleDetailRepository.getArticleDetail(itemId))
                } catch (throwable: Throwable) {
                    // Any failure, such as a missing article, becomes an error result instead of
                    // escaping the coroutine. Because ErrorOccurred leaves articleDetail alone, an
                    // article that was loaded earlier stays in the state.
                    throwable.printStackTrace()
                    ArticleDetailViewResult.ErrorOccurred(throwable)
                }
                resultData.changeValue(result)
            }
        }
    }
}
