/*
 * Shows the user's collections so one can be picked as the target for a new item. Both view models
 * come from the add-collection-item graph's store, so they are shared with other screens in that
 * graph. All setup runs in onViewStateRestored: it binds the list, wires row clicks, observes
 * state before calling load, and routes both add buttons to the same dialog. A picked row is
 * passed to the shared view model before the screen pops back.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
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
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.AddCollectionItemViewModel
import pl.norririo.treespot.componentCategories.screen.collection.CollectionListViewModel
import pl.norririo.treespot.componentCategories.screen.collection.recyclerView.ChangingRoomCollectionViewHolderManager
import pl.norririo.treespot.componentCategories.screen.collection.viewData.CollectionListViewState
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChangingRoomCollectionsBinding
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class ChooseCollectionListFragment : Fragment() {
	/**
	 * Inflated on first access, which happens in onCreateView.
	 */
	private val viewBinding by lazyFragment { FragmentChangingRoomCollectionsBinding.inflate(layoutInflater) }

	// Both view models are scoped to the add-collection-item navigation graph
	private val viewModel by createViewModelLazy(
		CollectionListViewModel::class,
		storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_add_collection_item).viewModelStore },
		factoryProducer = { KoinViewModelFactory(null, null) }
	)
	/**
	 * The store belongs to the graph, so a collection set here before popBackStack outlives this
	 * fragment.
	 */
	private val addCollectionViewModel by createViewModelLazy(
		AddCollectionItemViewModel::class,
		storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_add_collection_item).viewModelStore },
		factoryProducer = { KoinViewModelFactory(null, null) }
	)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		return viewBinding.root
	}

	/**
	 * Runs after each view creation, so every new view gets its own list setup and observer tied
	 * to viewLifecycleOwner.
	 */
	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		viewBinding.list.initialize(
			viewHolderManager = ChangingRoomCollectionViewHolderManager(),
			layoutManager = LinearLayoutManager(requireContext())
		)
		viewBinding.list.onRowClickedListener {
			addCollectionViewModel.addChangingRoomCollection(it)
			findNavController().popBackStack()
		}
		// Observing before load means the state load produces reaches renderViewState.
		viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
		viewModel.load()
		viewBinding.addCollection.onClick { openAddCollectionDialog() }
		prepareBottomAppBar()

		// Top padding is 8dp plus the system inset, e.g. 16px for 8dp at density 2 plus a 48px
		// inset gives 64px; the insets are returned so other views still receive them.
		viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
			viewBinding.list.setTopPadding(dip(8) + insets.systemWindowInsetTop)
			insets
		}
	}

	private fun openAddCollectionDialog() {
		findNavController().navigate(R.id.action_chooseCollectionListFragment_to_addCollectionDialog3)
	}

	private fun prepareBottomAppBar() {
		viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_add).setOnMenuItemClickListener {
			openAddCollectionDialog()
			// Returning true marks the menu click as handled.
			true
		}
		// The drawer opens only when the host context is a DrawerMenuView; otherwise the click
		// does nothing.
		viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
		viewBinding.bottomAppBar.prepareColor()
	}

	private fun renderViewState(viewState: CollectionListViewState) {
		// The list gets a separate copy rather than the state's own list.
		viewBinding.list.submitList(viewState.collectionItems.toMutableList())
	}
}
