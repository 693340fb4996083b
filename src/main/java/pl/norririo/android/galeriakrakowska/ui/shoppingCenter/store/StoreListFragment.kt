/*
 * Shows a searchable list of stores and opens a store's detail screen when its row is tapped. The
 * lazily inflated binding supplies the root view in onCreateView. onViewStateRestored then sets up
 * the list, subscribes to the view model's state and chooses the first load from the fragment
 * arguments. Each emitted state is pushed into the list and decides whether the empty-list
 * placeholder is shown. Search queries from the bottom app bar go to the same view model.
 */
package pl.norririo.android.galeriakrakowska.ui.shoppingCenter.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentStoreListBinding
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
import pl.norririo.treespot.componentStore.list.StoreListViewModel
import pl.norririo.treespot.componentStore.list.recyclerView.StoreViewHolderManager
import pl.norririo.treespot.componentStore.list.viewData.StoreListViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.shoppingCenter.store.putStoreId

class StoreListFragment : Fragment() {

    private val viewBinding: FragmentStoreListBinding by lazyFragment {
        FragmentStoreListBinding.inflate(layoutInflater)
    }

    // Scoped to the stores navigation graph so it is shared across its destinations
    private val viewModel: StoreListViewModel by createViewModelLazy(
        StoreListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_stores).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    /**
     * Setup lives here rather than in onCreateView. The Fragment calls this each time its view is
     * created, so every new view gets the listeners and triggers a fresh load.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewBinding.storeListRecyclerView.initialize(
            StoreViewHolderManager(),
            LinearLayoutManager(requireContext())
        )
        viewBinding.storeListRecyclerView.onRowClickedListener { storeLight ->
            findNavController().navigate(
                R.id.action_storeListFragment_to_feature_store_detail,
                Bundle().putStoreId(storeLight.id)
            )
        }
        // If the arguments are missing or the key is absent, this is false and the category
        // decides the load.
        val onlyNewlyOpen = arguments?.getBoolean(newlyOpen) ?: false
        val initialCategoryId: Int? = arguments?.getCategoryId()

        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { state ->
            renderViewState(state)
        }

        // The newly-open flag wins over any category. A category id of 0 counts as no category, so
        // id 0 with no flag falls through to loadAll.
        if (onlyNewlyOpen) viewModel.loadOnlyNewlyOpen()
        else if (initialCategoryId != null && initialCategoryId != 0) {
            viewModel.loadWithCategoryId(initialCategoryId)
        } else viewModel.loadAll()

        prepareBottomAppBar()

        // The list's top padding is 8 dp plus the system window's top inset. The same insets
        // object is returned, so it passes on unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { view, factory ->
            viewBinding.storeListRecyclerView.setTopPadding(dip(8) + factory.systemWindowInsetTop)

            factory
        }
    }

    private fun prepareBottomAppBar() {
        // The cast throws if the search menu item's action view is not a SearchView.
        val searchView = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search).actionView as SearchView
        SearchViewFacade(searchView) { query -> viewModel.onQuery(query) }.prepareSearchViewColor()

        // The drawer opens only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(state: StoreListViewState) {
        val storeList = state.stores.toMutableList()

        viewBinding.storeListRecyclerView.submitList(storeList)

        // An empty store list, including one emptied by a search, shows the placeholder instead of
        // the rows.
        if (storeList.isEmpty()) viewBinding.storesEmptyList.showView()
        else viewBinding.storesEmptyList.hideView()
    }

    companion object {

        /**
         * Argument key for the boolean that limits the list to newly opened stores.
         */
        const val newlyOpen = "NEWLY_OPEN"
    }
}
