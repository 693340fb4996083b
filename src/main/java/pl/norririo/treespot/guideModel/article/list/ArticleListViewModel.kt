/*
 * Loads the articles of one category in a coroutine and exposes the list screen's state. Each
 * outcome becomes an ArticleListViewResult, which the mediator applies to the previous state to
 * produce the next one.
 */
package pl.norririo.treespot.guideModel.article.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository

/**
 * The guide's articles of one category, for the article list screen.
 */
class ArticleListViewModel(
    private val articleRepository: AppArticleRepository
) : BaseCoroutineViewModel() {

    private val resultData = MutableLiveData<ArticleListViewResult>()
    private val mutableStateData = MediatorLiveData<ArticleListViewState>()
    val stateData: LiveData<ArticleListViewState> = mutableStateData

    init {
        // The default state already shows loading, so no separate loading result is sent before
        // the first load.
        mutableStateData.scanMap(ArticleListViewState(), resultData) { lastState, result -> result.toViewState(lastState) }
    }

    /** Loads the articles of [categoryId] (all articles for null). */
    fun load(categoryId: Int?) {
        // Each call starts its own coroutine, and results are applied in the order they finish. A
        // reload sends no loading result, so the previous list stays visible until the new outcome
        // arrives.
        launch {
            val result = try {
                ArticleListViewResult.ArticlesLoaded(articleRepository.getArticles(categoryId))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                ArticleListViewResult.ErrorOccurred(throwable)
            }
            resultData.changeValue(result)
        }
    }
}
