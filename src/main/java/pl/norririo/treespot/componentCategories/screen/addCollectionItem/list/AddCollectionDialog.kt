/*
 * Shows a dialog that collects a collection name and hands it to a CollectionListViewModel scoped
 * to the add-collection-item navigation graph, so fragments resolving the same graph store get the
 * same instance. Submitting checks the name, adds it through the view model and closes. Otherwise
 * it marks the field with an error.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem.list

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

    // View model shared across the add-collection-item navigation graph
    private val viewModel by createViewModelLazy(
        CollectionListViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_add_collection_item).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_collection, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focusing the name field first lets the keyboard request at the end open straight into
        // it.
        view.findViewById<EditText>(R.id.collection_name).requestFocus()
        view.findViewById<TextView>(R.id.create_collection_button).onClick {
            if (requireView().findViewById<EditText>(R.id.collection_name).text.trim().isNotEmpty()) {
                viewModel.addCollectionItem(requireView().findViewById<EditText>(R.id.collection_name).text.toString())
                // Dismissal follows the add, so the dialog closes only once a name has been passed
                // on.
                dismiss()
            } else {
                // The dialog stays open with the error shown, so the user can correct the name and
                // press create again.
                requireView().findViewById<EditText>(R.id.collection_name).error = getString(R.string.collection_name_required)
            }
        }

        view.findViewById<TextView>(R.id.cancel_button).onClick {
            dismiss()
        }
        // Asks for the soft keyboard to be shown as the dialog window appears.
        dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
}
