/*
 * Shows the news articles from a view model scoped to the feature_articles navigation graph, so
 * its state is shared across that graph and outlives this view. onViewCreated sets up the recycler
 * view and sends row clicks to the app's navigation. It starts observing state and only then asks
 * for the news category, so the load's result reaches the observer. renderViewState puts each
 * non-null state into the list and the empty message.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentArticleListBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewState

/**
 * The shopping centre's news: the guide's articles of the news category; a row opens the article.
 */
class ArticleListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentArticleListBinding.inflate(layoutInflater) }
    private val viewModel: ArticleListViewModel by navGraphViewModel(R.id.feature_articles)
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.articleListRecyclerView.initialize(AppArticleViewHolderManager(), LinearLayoutManager(requireContext()))
        viewBinding.articleListRecyclerView.onRowClickedListener { article ->
            appNavigationProvider.appNavigation.openArticleDetail(article.id)
        }
        // Tied to viewLifecycleOwner, so the observer goes away with the view and a new one is
        // added each time the view is made; null states are skipped.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.load(AppConstants.getNEWS_CATEGORY_ID())

        // If the host context is not a DrawerMenuView, the tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: ArticleListViewState) {
        viewBinding.articleListRecyclerView.submitList(viewState.articles)
        // The message shows only after a successful load that found nothing; an empty list while
        // showSuccess is false keeps it hidden.
        viewBinding.articlesEmptyList.setVisibilityBoolean(viewState.showSuccess && viewState.articles.isEmpty())
    }
}
