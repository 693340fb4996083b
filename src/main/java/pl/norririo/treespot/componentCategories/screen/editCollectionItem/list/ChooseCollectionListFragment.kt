/*
 * Shows a list of collections that the user can pick from while editing a collection item, and
 * opens a dialog for adding a new one. Both view models come from the view-model store of the
 * feature_edit_collection_item navigation graph, so other destinations in that graph share them
 * and this fragment does not own them. The fragment observes the list view model's state and asks
 * it to load, and each non-null state replaces the rows. Tapping a row hands the chosen collection
 * to the shared edit view model and pops back, which returns the pick to the previous screen.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.screen.collection.CollectionListViewModel
import pl.norririo.treespot.componentCategories.screen.collection.recyclerView.ChangingRoomCollectionViewHolderManager
import pl.norririo.treespot.componentCategories.screen.collection.viewData.CollectionListViewState
import pl.norririo.treespot.componentCategories.screen.editCollectionItem.EditCollectionItemViewModel
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChangingRoomCollectionsBinding
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class ChooseCollectionListFragment : Fragment() {
    private val viewBinding by lazyFragment { FragmentChangingRoomCollectionsBinding.inflate(layoutInflater) }
    /**
     * Because this is scoped to the graph's store, any destination in the graph that asks for it
     * gets the same instance while the graph stays on the back stack.
     */
    private val viewModel by createViewModelLazy(
        CollectionListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_edit_collection_item).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val editCollectionViewModel by createViewModelLazy(
        EditCollectionItemViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_edit_collection_item).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewBinding.list.initialize(ChangingRoomCollectionViewHolderManager(), LinearLayoutManager(requireContext()))
        // The collection is added before popping, so the shared edit view model already holds it
        // when the previous destination resumes.
        viewBinding.list.onRowClickedListener {
            editCollectionViewModel.addChangingRoomCollection(it)
            findNavController().popBackStack()
        }
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.load()

        viewBinding.addCollection.onClick {
            openAddCollectionDialog()
        }
        prepareBottomAppBar()

        // The padding is dip(8) plus the current system top inset, and it is recomputed on every
        // inset dispatch.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.list.setTopPadding(dip(8) + insets.systemWindowInsetTop)
            insets
        }
    }

    private fun openAddCollectionDialog() {
        findNavController().navigate(R.id.action_chooseCollectionListFragment2_to_addCollectionDialog2)
    }

    private fun prepareBottomAppBar() {
        // Returning true marks the menu click as handled. This opens the same dialog as the
        // addCollection button.
        viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_add).setOnMenuItemClickListener {
            openAddCollectionDialog()
            true
        }
        // The drawer opens only when the host context implements DrawerMenuView. Otherwise the
        // navigation tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: CollectionListViewState) {
        // Each state submits a newly created copy of its items.
        viewBinding.list.submitList(viewState.collectionItems.toMutableList())
    }

}
