/*
 * Shows a dialog for renaming a collection. A non-blank name goes to the collection item view
 * model's editCollection and the dialog closes. A blank name leaves the dialog open with an error
 * on the field. The view model is scoped to the collection item list graph, so it is the same
 * instance that screen uses. The dialog passes only the name, so which collection is renamed
 * depends on the state that view model already holds.
 */
package pl.norririo.treespot.componentCategories.screen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.screen.collectionItem.CollectionItemViewModel
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class EditCollectionDialog : DialogFragment() {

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
        return inflater.inflate(R.layout.dialog_edit_collection, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.edit_collection_name).requestFocus()

        view.findViewById<TextView>(R.id.save_collection_button).onClick {

            // Names that are only whitespace fail this check and take the else branch, which sets
            // the field's error and keeps the dialog open.
            if (requireView().findViewById<EditText>(R.id.edit_collection_name).text.trim()
                    .isNotEmpty()
            ) {
                viewModel.editCollection(requireView().findViewById<EditText>(R.id.edit_collection_name).text.toString())
                dismiss()
            } else {
                requireView().findViewById<EditText>(R.id.edit_collection_name).error =
                    getString(R.string.collection_name_required)
            }
        }
        view.findViewById<TextView>(R.id.edit_cancel_button).onClick {
            dismiss()

        }

        dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
}
