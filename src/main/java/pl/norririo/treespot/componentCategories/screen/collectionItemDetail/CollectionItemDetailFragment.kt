/*
 * Shows one collection item's details: a horizontal thumbnail list of items, the selected item's
 * photo, name and price, its store card and a share button. On view-state restore the fragment
 * sets up the list, subscribes to the shared view model's state and one-shot effects, and then
 * asks it to load using the category id and id from the arguments. Each state emission re-renders
 * the screen. Row clicks go back to the view model, which changes the current item and emits a new
 * state. The bottom app bar leads to removal, editing and the drawer menu.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.categoryId
import pl.norririo.framework.guide.extensions.id
import pl.norririo.framework.guide.extensions.putId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChangingRoomItemDetailBinding
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import kotlin.math.roundToInt

class CollectionItemDetailFragment : Fragment() {

    /**
     * The inflation block is handed to lazyFragment, and onCreateView returns this binding's root.
     */
    private val viewBinding: FragmentChangingRoomItemDetailBinding by lazyFragment {
        FragmentChangingRoomItemDetailBinding.inflate(layoutInflater)
    }

    // Shared across the collection item detail navigation graph
    private val viewModel: CollectionItemDetailViewModel by createViewModelLazy(
        CollectionItemDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_collection_item_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All wiring runs here and repeats whenever the view is recreated, so observers bound to
     * viewLifecycleOwner are registered again and load is called again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(viewBinding) {
            itemsList.initialize(ThumbnailChangingRoomCollectionItemViewHolderManager(), LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
            // Only the row id is passed on; the details change when the view model emits a state
            // with a new current item.
            itemsList.onRowClickedListener { row ->
                viewModel.selectCurrentItem(row.id)
            }
        }

        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::renderEffect)
        // If there are no arguments, both ids are passed as null.
        viewModel.load(arguments?.categoryId, arguments?.id)
        prepareBottomAppBar()

        // The top padding is recomputed from 8dp plus the status-bar inset on each inset pass, and
        // the insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { v, insets ->
            viewBinding.itemsList.setTopPadding(dip(8) + insets.systemWindowInsetTop)
            return@setOnApplyWindowInsetsListener insets
        }
    }

    private fun prepareBottomAppBar() {
        // Returning true marks the click as handled.
        viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_remove).setOnMenuItemClickListener {
            findNavController().navigate(R.id.action_collectionItemDetailFragment_to_removeItemDialog)
            true
        }
        // The drawer opens only when the host context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * The when is used as an expression over a sealed class, so any new effect subtype needs a
     * branch here.
     */
    private fun renderEffect(viewEffect: CollectionItemDetailViewEffect) = when (viewEffect) {
        CollectionItemDetailViewEffect.RemoveItemError -> toast(R.string.error_occurred)
    }

    private fun renderViewState(viewState: CollectionItemDetailViewState) {
        // If both flags are set, success wins; if neither is set, the screen stays as it was.
        when {
            viewState.showSuccess -> showSuccess(viewState)
            viewState.showError -> showError(viewState)
        }
    }

    private fun showSuccess(viewState: CollectionItemDetailViewState) {
        // A mutable copy is submitted, so the list receives a new instance rather than the state's
        // own list.
        viewBinding.itemsList.submitList(viewState.items.toMutableList())
        viewBinding.emptyLayout.setVisibilityBoolean(viewState.items.isEmpty())
        // Inside run, name, price, photo and id belong to the current item; for example, a price
        // of 12.0 shows as 12, and 12.345 becomes 1234.5, rounds to 1235 and shows as 12.35.
        viewState.getCurrentItem()?.run {
            photo.load(requireContext()).loadInto(viewBinding.itemImage)
            viewBinding.itemName.text = name
            // Whole prices are shown without decimals, others rounded to two places
            viewBinding.itemPrice.text = (if (price.toInt().toDouble() == price) price.toInt() else (price * 100.0).roundToInt() / 100.0).toString()
            // The edit listener is replaced on each render so it carries the shown item's id; with
            // no current item, the previous listener stays.
            viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_edit).setOnMenuItemClickListener {
                val arguments = Bundle().apply {
                    putId(this@run.id)
                }
                findNavController().navigate(R.id.action_collectionItemDetailFragment_to_feature_edit_collection_item, arguments)
                true
            }
        }
        viewState.getCurrentStore()?.run {
            // The photo is requested at the configured size, with AppConstants.noPhoto as the
            // fallback.
            getPhoto(ApplicationSettings.photoSize, AppConstants.noPhoto).load(requireContext()).loadInto(viewBinding.itemStore.findViewById<ImageView>(R.id.store_photo))
            viewBinding.itemStore.findViewById<TextView>(R.id.store_name).text = name
            viewBinding.itemStore.findViewById<TextView>(R.id.store_number).text = getString(R.string.number, code)
            viewBinding.itemStore.findViewById<TextView>(R.id.store_level).text = getString(R.string.level, level.toString())
            viewBinding.itemStore.findViewById<View>(R.id.divider).hideView()
        }

        // The share button appears only when both an item and its store are present.
        if (viewState.getCurrentItem() != null && viewState.getCurrentStore() != null) {
            viewBinding.shareButton.showView()
            viewBinding.shareButton.onClick {
                // The click uses the captured viewState, so the non-null checks above still hold
                // for these values.
                Share().shareStore(requireContext(), viewState.getCurrentItem()!!, viewState.getCurrentStore()!!.name, "com.example.mallguide")
            }
        } else {
            viewBinding.shareButton.hideView()
        }
    }

    private fun showError(viewState: CollectionItemDetailViewState) {
    }

}
