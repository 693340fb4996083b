/*
 * Shows a list of stores to pick from while adding a collection item. A tapped store is passed to
 * the shared add-item view model, and the screen then pops back. Both view models come from the
 * view-model store of the feature_add_collection_item navigation graph, so other screens in that
 * graph share their state. onViewStateRestored wires the list and chooses a load mode from the
 * arguments, and each emitted state is rendered by renderViewState.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.AddCollectionItemViewModel
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChooseStoreListBinding
import pl.norririo.treespot.componentStore.list.StoreListViewModel
import pl.norririo.treespot.componentStore.list.recyclerView.StoreViewHolderManager
import pl.norririo.treespot.componentStore.list.viewData.StoreListViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

internal class ChooseStoreListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentChooseStoreListBinding.inflate(layoutInflater) }

    /**
     * Resolving the store needs findNavController, so this is only valid once the fragment is
     * hosted in a NavHost whose back stack contains that graph.
     */
    private val viewModel: StoreListViewModel by createViewModelLazy(
        StoreListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_add_collection_item).viewModelStore },
        { KoinViewModelFactory(null, null) },
    )

    /**
     * Shares the graph-level instance, so a store added here is visible to the screen that opened
     * this list.
     */
    private val addCollectionViewModel: AddCollectionItemViewModel by createViewModelLazy(
        AddCollectionItemViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_add_collection_item).viewModelStore },
        { KoinViewModelFactory(null, null) },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Setup runs here, after the view exists, and reruns whenever the view is recreated.
        viewBinding.storeListRecyclerView.initialize(StoreViewHolderManager(), LinearLayoutManager(requireContext()))
        viewBinding.storeListRecyclerView.onRowClickedListener { store ->
            addCollectionViewModel.addStore(store)
            findNavController().popBackStack()
        }
        // Missing arguments or a missing key both count as false.
        val isNewlyOpen = arguments?.getBoolean(newlyOpen, false) ?: false
        val categoryId = arguments?.getCategoryId()
        // The observer is bound to the view lifecycle and is registered before a load is
        // triggered.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // Newly-open takes precedence over category. For example, NEWLY_OPEN true with category 5
        // still calls loadOnlyNewlyOpen, while category null or 0 loads every store.
        when {
            isNewlyOpen -> viewModel.loadOnlyNewlyOpen()
            categoryId == null || categoryId == 0 -> viewModel.loadAll()
            else -> viewModel.loadWithCategoryId(categoryId)
        }

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.storeListRecyclerView.setTopPadding(dip(8) + insets.systemWindowInsetTop)
            insets
        }
    }

    private fun renderViewState(viewState: StoreListViewState) {
        val list = viewState.stores.toMutableList()
        viewBinding.storeListRecyclerView.submitList(list)
        // An empty state list shows the empty-list view, and any other list hides it.
        if (list.isEmpty())
            viewBinding.storesEmptyList.showView() else
            viewBinding.storesEmptyList.hideView()
    }

    companion object {
        /**
         * Argument key for the boolean read in onViewStateRestored.
         */
        const val newlyOpen = "NEWLY_OPEN"
    }
}
