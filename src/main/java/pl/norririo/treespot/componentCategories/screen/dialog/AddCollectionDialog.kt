/*
 * Shows a dialog that asks for a new collection name, passes a non-blank name to the collection
 * list view model and then closes itself. The view model instance comes from the navigation
 * graph's store, so the list screens in that graph see the added item. If the input is empty or
 * only whitespace, the dialog stays open and shows an error on the field.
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
import pl.norririo.treespot.componentCategories.screen.collection.CollectionListViewModel
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class AddCollectionDialog : DialogFragment() {

    // Shared with the collection list navigation graph
    private val viewModel: CollectionListViewModel by createViewModelLazy(
        CollectionListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_collection_list).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_collection, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.collection_name).requestFocus()
        view.findViewById<TextView>(R.id.create_collection_button).onClick {

            // The check trims the text, so "  " counts as empty, but the text is passed on as
            // typed.
            if (requireView().findViewById<EditText>(R.id.collection_name).text.trim().isNotEmpty()) {
                viewModel.addCollectionItem(requireView().findViewById<EditText>(R.id.collection_name).text.toString())
                dismiss()
            } else {
                requireView().findViewById<EditText>(R.id.collection_name).error =
                    getString(R.string.collection_name_required)
            }
        }
        view.findViewById<TextView>(R.id.cancel_button).onClick {
            dismiss()

        }

        // Together with requestFocus above, this asks for the keyboard to appear as soon as the
        // dialog window gets focus.
        dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
}
