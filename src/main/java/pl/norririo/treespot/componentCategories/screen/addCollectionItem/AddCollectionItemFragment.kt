/*
 * Form screen for adding an item to a collection. It seeds a view model from its arguments (photo
 * URL, category id), renders the view model's state and one-shot effects, and sends the typed name
 * and price on save. The view model is scoped to the add-collection-item navigation graph, so the
 * collection and store chosen on the chooser screens land in the same state this screen renders
 * when it comes back. A state with showSuccess fills the image and chooser labels, a state with
 * showError marks missing inputs, and a CloseScreen effect pops the screen.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.android_utils_library.getURL
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData.AddCollectionItemViewEffect
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData.AddCollectionItemViewState
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.componentChangingRoom.databinding.FragmentChangingRoomAddItemBinding
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class AddCollectionItemFragment : Fragment() {

    private val viewBinding: FragmentChangingRoomAddItemBinding by lazyFragment {
        FragmentChangingRoomAddItemBinding.inflate(layoutInflater)
    }

    // Shared across the add-collection-item navigation graph
    private val viewModel by createViewModelLazy(
        AddCollectionItemViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_add_collection_item).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The super result is discarded; the binding's root is the screen's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Runs each time the view is recreated, for example on return from a chooser screen, so the
     * arguments are applied to the view model again and observers are bound to the new
     * viewLifecycleOwner.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no arguments or no URL, no photo is added; addCollection is still called and then
        // receives null.
        arguments?.getURL()?.let { viewModel.addPhoto(it) }
        viewModel.addCollection(arguments?.getCategoryId())

        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::renderEffect)

        viewBinding.chooseCollection.onClick {
            findNavController().navigate(R.id.action_addCollectionItemFragment_to_chooseCollectionListFragment)
        }

        viewBinding.chooseStore.onClick {
            findNavController().navigate(R.id.action_addCollectionItemFragment_to_chooseStoreListFragment)
        }

        viewBinding.saveItem.onClick {
            // Raw text is sent unvalidated; a rejected save comes back as a state with showError.
            viewModel.saveCollectionItem(viewBinding.itemName.text.toString(), viewBinding.itemPrice.text.toString())
        }

        // Clears a shown "required" error as soon as the user edits the field.
        viewBinding.itemName.onTextChanged {
            viewBinding.itemName.error = null
        }

        viewBinding.itemPrice.onTextChanged {
            viewBinding.itemPrice.error = null
        }
    }

    private fun renderEffect(viewEffect: AddCollectionItemViewEffect) {
        when (viewEffect) {
            AddCollectionItemViewEffect.CloseScreen -> {
                findNavController().popBackStack()
            }
            AddCollectionItemViewEffect.AddingError -> {
                toast(R.string.error_occurred)
            }
        }
    }

    private fun renderViewState(viewState: AddCollectionItemViewState) {
        // Success wins if both flags are set; a state with neither flag changes nothing on screen.
        if (viewState.showSuccess) {
            showSuccess(viewState)
        } else if (viewState.showError) {
            showError(viewState)
        }
    }

    private fun showSuccess(viewState: AddCollectionItemViewState) {
        viewBinding.storeError.hideView()
        viewBinding.collectionError.hideView()
        // A null photo leaves the current image untouched.
        viewState.photo?.load(requireContext())?.loadInto(viewBinding.itemImage)
        // Falls back to the generic label until a collection or store has been chosen.
        viewBinding.chooseCollection.text = viewState.changingRoomCollection?.name ?: getString(R.string.collection)
        viewBinding.chooseStore.text = viewState.store?.name ?: getString(R.string.shop)
    }

    private fun showError(viewState: AddCollectionItemViewState) {
        // Checks the field's current text, not the state; whitespace-only input such as "  " trims
        // to "" and counts as missing.
        if (viewBinding.itemName.text.trim().isEmpty()) viewBinding.itemName.error = getString(R.string.name_required)
        if (viewBinding.itemPrice.text.trim().isEmpty()) viewBinding.itemPrice.error = getString(R.string.price_required)
        // These error views are only shown here; they are hidden again only by showSuccess.
        if (viewState.store == null) viewBinding.storeError.showView()
        if (viewState.changingRoomCollection == null) viewBinding.collectionError.showView()
    }
}
