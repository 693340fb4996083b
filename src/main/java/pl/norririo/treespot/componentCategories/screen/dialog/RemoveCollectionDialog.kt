/*
 * Asks the user to confirm a removal. Delete calls removeCollection on the collection item view
 * model shared through the item list graph and closes the dialog, while Cancel only closes it. No
 * name or id passes through the dialog, so the view model's own state decides what is removed.
 */
package pl.norririo.treespot.componentCategories.screen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.screen.collectionItem.CollectionItemViewModel
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class RemoveCollectionDialog : DialogFragment() {

    // Shared with the collection item list navigation graph
    private val viewModel: CollectionItemViewModel by createViewModelLazy(
        CollectionItemViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_collection_item_list).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_remove_changing_room, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deleteButton = view.findViewById<View>(R.id.delete_button)
        deleteButton.onClick {
            // Removal is requested before the dialog closes, and no result is sent back to the
            // caller.
            viewModel.removeCollection()
            dismiss()
        }

        val cancelButton = view.findViewById<View>(R.id.cancel_button)
        cancelButton.onClick {
            dismiss()
        }
    }
}
