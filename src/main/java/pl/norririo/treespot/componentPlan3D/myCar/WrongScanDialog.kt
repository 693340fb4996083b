/*
 * Shows a scan error message in a dialog. newInstance stores the text in the fragment arguments,
 * and once the view state is restored the text is read back into the layout's text view.
 */
package pl.norririo.treespot.componentPlan3D.myCar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import pl.norririo.treespot.componentPlan3D.R

class WrongScanDialog: DialogFragment() {

    companion object {
        /**
         * The same key is used by newInstance and onViewStateRestored, and arguments are kept when
         * the fragment is recreated.
         */
        const val messageText = "messageText"

        fun newInstance(text: String) =
            WrongScanDialog().apply {
                arguments = Bundle().apply { putString(messageText, text)}
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_scan_error, container, false)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Falls back to an empty message when the dialog was created without newInstance.
        val text = arguments?.getString(messageText) ?: ""
        requireView().findViewById<TextView>(R.id.message_text_view).text = text
    }

}
