/*
 * Shows a list of stores for the user to pick from, adds the chosen store to the collection item
 * being edited, then pops back to the previous screen. Both view models come from the view model
 * store of the feature_edit_collection_item navigation graph, so they are shared across that graph
 * instead of belonging to this fragment. The view setup runs when view state is restored: it
 * prepares the recycler view, wires row clicks, observes state and starts loading, and each
 * emitted state replaces the rows and toggles the empty-list view.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentCategories.screen.editCollectionItem.EditCollectionItemViewModel
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChooseStoreListBinding
import pl.norririo.treespot.componentStore.list.StoreListViewModel
import pl.norririo.treespot.componentStore.list.recyclerView.StoreViewHolderManager
import pl.norririo.treespot.componentStore.list.viewData.StoreListViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class ChooseStoreListFragment : Fragment() {

    /**
     * Inflated from the fragment's own layoutInflater, without a parent container.
     */
    private val viewBinding by lazyFragment { FragmentChooseStoreListBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<StoreListViewModel>(
            ownerProducer = {
                findNavController().getViewModelStoreOwner(R.id.feature_edit_collection_item)
            },
            factoryProducer = {
                KoinViewModelFactory(null, null)
            }
    )

    /**
     * Graph-scoped like the store list, so a store added here stays in this instance after the
     * fragment is popped.
     */
    private val editCollectionViewModel by viewModels<EditCollectionItemViewModel>(
            ownerProducer = {
                findNavController().getViewModelStoreOwner(R.id.feature_edit_collection_item)
            },
            factoryProducer = {
                KoinViewModelFactory(null, null)
            }
    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    /**
     * Runs on every view creation, so listeners, observers and loading are set up again whenever
     * the view is rebuilt.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewBinding.storeListRecyclerView.apply {
            initialize(
                    viewHolderManager = StoreViewHolderManager(),
                    layoutManager = LinearLayoutManager(requireContext())
            )
        }
        viewBinding.storeListRecyclerView.onRowClickedListener {
            // The store is added before popping, so the shared edit state already holds it when
            // the back stack returns.
            editCollectionViewModel.addStore(it)
            findNavController().popBackStack()
        }

        // Registered with viewLifecycleOwner before loadAll is called.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.loadAll()

        // Padding is dip(8) plus the top system window inset, reapplied on each inset change;
        // returning the insets unchanged passes them on.
        viewBinding.root.setOnApplyWindowInsetsListener { view, insets ->
            viewBinding.storeListRecyclerView.setTopPadding(dip(8) + insets.systemWindowInsetTop)
            insets
        }

    }

    private fun renderViewState(viewState: StoreListViewState) {
        // toMutableList makes a new list instance for each submit; an empty store list shows the
        // empty-list view.
        val list = viewState.stores.toMutableList()
        viewBinding.storeListRecyclerView.submitList(list)
        if (list.isEmpty()) {
            viewBinding.storesEmptyList.showView()
        } else {
            viewBinding.storesEmptyList.hideView()
        }
    }
}
