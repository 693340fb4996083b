/*
 * Shows a form for editing a collection item, with name and price fields, an image, and buttons
 * that open collection and store pickers. The view model is shared across the
 * feature_edit_collection_item graph. It sends back persistent state through stateData and one-off
 * effects through effectData, and this fragment renders both. Saving passes the raw text of both
 * fields to the view model, and its reply comes back through those streams.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.guide.extensions.getId
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChangingRoomAddItemBinding
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class EditCollectionItemFragment : Fragment() {
    /**
     * The binding is built from the fragment's own layoutInflater on first access, so the inflater
     * passed to onCreateView is not used.
     */
    private val viewBinding: FragmentChangingRoomAddItemBinding by lazyFragment {
        FragmentChangingRoomAddItemBinding.inflate(
            layoutInflater
        )
    }

    // Scoped to the feature_edit_collection_item navigation graph.
    private val viewModel: EditCollectionItemViewModel by createViewModelLazy(
        EditCollectionItemViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_edit_collection_item).viewModelStore },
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
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. load
     * runs again each time the view is recreated, for example after returning from a picker.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::renderEffect)
        // With no arguments, load receives null instead of an id.
        viewModel.load(arguments?.getId())
        // The chosen collection and store are not read here; the button labels are refreshed from
        // view state in showSuccess.
        viewBinding.chooseCollection.onClick {
            findNavController().navigate(R.id.action_editCollectionItemFragment_to_chooseCollectionListFragment2)
        }
        viewBinding.chooseStore.onClick {
            findNavController().navigate(R.id.action_editCollectionItemFragment_to_chooseStoreListFragment2)
        }
        // Both texts are sent unchecked. Empty fields are flagged only when the view model emits a
        // state with showError set.
        viewBinding.saveItem.onClick {
            viewModel.editCollectionItem(
                viewBinding.itemName.text.toString(),
                viewBinding.itemPrice.text.toString()
            )
        }
        // Typing into a field clears the inline error that showError put on it.
        viewBinding.itemName.onTextChanged { viewBinding.itemName.error = null }
        viewBinding.itemPrice.onTextChanged { viewBinding.itemPrice.error = null }
    }

    /**
     * Name and price are written only through SetNameAndPrice, never from view state, so later
     * state changes do not overwrite text the user has typed.
     */
    private fun renderEffect(viewEffect: EditCollectionItemViewEffect) {
        when (viewEffect) {
            is EditCollectionItemViewEffect.CloseScreen -> findNavController().popBackStack()
            EditCollectionItemViewEffect.EditError ->
                toast(R.string.error_occurred)

            is EditCollectionItemViewEffect.SetNameAndPrice -> {
                viewBinding.itemName.setText(viewEffect.name)
                // The Double is shown with its default formatting, so 10.0 appears as "10.0".
                viewBinding.itemPrice.setText(viewEffect.price.toString())
            }
        }
    }

    private fun renderViewState(viewState: EditCollectionItemViewState) {
        // showSuccess wins when both flags are set. When neither is set, nothing changes and the
        // screen keeps its previous look.
        if (viewState.showSuccess) showSuccess(viewState)
        else if (viewState.showError) showError(viewState)
    }

    private fun showSuccess(viewState: EditCollectionItemViewState) {
        viewBinding.storeError.hideView()
        viewBinding.collectionError.hideView()
        viewState.let {
            // When photo is null, nothing is loaded and the previous image stays.
            it.photo?.load(requireContext())?.loadInto(viewBinding.itemImage)
            viewBinding.chooseCollection.text =
                it.changingRoomCollection?.name ?: getString(R.string.collection)
            viewBinding.chooseStore.text = it.store?.name ?: getString(R.string.shop)
        }
    }

    /**
     * Each check is independent, so several errors can show at once. A whitespace-only field such
     * as "  " counts as empty. Only showSuccess hides the store and collection errors again.
     */
    private fun showError(viewState: EditCollectionItemViewState) {
        if (viewBinding.itemName.text.trim().isEmpty()) viewBinding.itemName.error =
            getString(R.string.name_required)
        if (viewBinding.itemPrice.text.trim().isEmpty()) viewBinding.itemPrice.error =
            getString(R.string.price_required)
        if (viewState.store == null)
            viewBinding.storeError.showView()
        if (viewState.changingRoomCollection == null)
            viewBinding.collectionError.showView()
    }
}
