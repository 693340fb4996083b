/*
 * Dialog that asks for a collection name and passes it to a view model looked up by navigation
 * graph. Create checks the trimmed name: a non-blank name goes to addCollectionItem and closes the
 * dialog, while a blank one puts an error on the field. Cancel only closes it.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.screen.collection.CollectionListViewModel
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel

class AddCollectionDialog : DialogFragment() {
    /**
     * The view model is found by the feature_edit_collection_item graph id instead of being
     * created for this dialog alone.
     */
    private val viewModel: CollectionListViewModel by navGraphViewModel(pl.norririo.treespot.componentChangingRoom.R.id.feature_edit_collection_item)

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
            if (requireView().findViewById<EditText>(R.id.collection_name).text.trim().isNotEmpty()) {
                // The untrimmed text is passed, so "  Summer " reaches the view model with its
                // spaces.
                viewModel.addCollectionItem(requireView().findViewById<EditText>(R.id.collection_name).text.toString())
                dismiss()
            } else {
                requireView().findViewById<EditText>(R.id.collection_name).error = getString(R.string.collection_name_required)
            }
        }

        view.findViewById<TextView>(R.id.cancel_button).onClick {
            dismiss()
        }
        // Opens the soft keyboard for the focused field; `!!` throws if the dialog or its window
        // is null.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
}
