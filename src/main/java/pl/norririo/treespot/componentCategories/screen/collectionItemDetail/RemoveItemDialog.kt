/*
 * Confirmation dialog for deleting a collection item, which reuses the detail screen's view model
 * so the removal acts on whatever item that screen has selected, then closes itself.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class RemoveItemDialog : DialogFragment() {

    // Shared with the collection item detail navigation graph
    private val viewModel by createViewModelLazy(
        CollectionItemDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_collection_item_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_remove_changing_room_item, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.delete_button).onClick {
            viewModel.removeCollectionItem()
            dismiss()
        }

        view.findViewById<Button>(R.id.cancel_button).onClick {
            dismiss()
        }
    }
}
