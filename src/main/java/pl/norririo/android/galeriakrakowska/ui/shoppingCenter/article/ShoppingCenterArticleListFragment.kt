/*
 * Shows the shopping center articles in a two-column grid, optionally filtered by a category id
 * taken from the fragment arguments, with a search field in the bottom app bar. All setup happens
 * in onViewStateRestored: the recycler is initialized, row clicks open the detail destination, the
 * view model's state is observed and load is called, and then the bottom bar is wired. Each state
 * renders as the list plus an empty-list view, and search text goes to the view model's onQuery.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import pl.norririo.android.galeriakrakowska.databinding.FragmentShoppingCenterArticleListBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentShoppingCenterArticle.list.ShoppingCenterArticleListViewModel
import pl.norririo.treespot.componentShoppingCenterArticle.list.recyclerView.ShoppingCenterArticleViewHolderManager
import pl.norririo.treespot.componentShoppingCenterArticle.list.viewData.ShoppingCenterArticleListViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId

class ShoppingCenterArticleListFragment : Fragment() {

    /**
     * The binding inflates from the fragment's own layoutInflater, so onCreateView ignores the
     * inflater and container it is passed.
     */
    private val viewBinding by lazyFragment { FragmentShoppingCenterArticleListBinding.inflate(layoutInflater) }

    // View model scoped to the shopping center articles navigation graph
    private val viewModel by createViewModelLazy(
        ShoppingCenterArticleListViewModel::class,
        { findNavController().getViewModelStoreOwner(pl.norririo.android.galeriakrakowska.R.id.feature_shopping_center_articles).viewModelStore },
        { KoinViewModelFactory(null, null) })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        // The root is returned without being attached, and the fragment manager adds it to the
        // container.
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored runs each time a new view is created, so the recycler setup, click
        // listener and observer are applied to every fresh view.
        viewBinding.articleListRecyclerView.initialize(
            ShoppingCenterArticleViewHolderManager(),
            GridLayoutManager(requireContext(), 2)
        )
        viewBinding.articleListRecyclerView.onRowClickedListener { it ->
            val arguments = Bundle().putItemId(it.id)
            findNavController().navigate(
                pl.norririo.android.galeriakrakowska.R.id.action_shoppingCenterArticleListFragment_to_feature_shopping_center_article_detail,
                arguments
            )
        }

        // Observing with viewLifecycleOwner ties the observer to the current view, so it is
        // removed when that view is destroyed.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)

        // With no arguments, categoryId is null and load still runs with null.
        val categoryId = arguments?.getCategoryId()
        viewModel.load(categoryId)
        prepareBottomAppBar()
        // Keep the list below the status bar
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.articleListRecyclerView.setTopPadding(insets.systemWindowInsetTop + dip(8))
            // The insets are returned unchanged, so the padding is added without consuming them.
            // For a 24 dp status bar, the top padding becomes 24 + 8 = 32 dp.
            insets
        }
    }

    private fun prepareBottomAppBar() {
        val searchView =
            viewBinding.bottomAppBar.menu.findItem(pl.norririo.android.galeriakrakowska.R.id.app_bar_search).actionView as SearchView
        SearchViewFacade(searchView, viewModel::onQuery).prepareSearchViewColor()
        // The navigation icon opens the drawer only when the host context implements
        // DrawerMenuView. Otherwise the tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: ShoppingCenterArticleListViewState) {
        // An empty article list still goes to submitList, which clears the grid before the
        // empty-list view is shown.
        val list = viewState.article.toMutableList()
        viewBinding.articleListRecyclerView.submitList(list)
        if (list.isEmpty()) {
            viewBinding.articlesEmptyList.showView()
        } else {
            viewBinding.articlesEmptyList.hideView()
        }

    }
}
