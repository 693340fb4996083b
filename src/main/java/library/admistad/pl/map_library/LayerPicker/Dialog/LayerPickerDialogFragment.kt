package library.admistad.pl.map_library.LayerPicker.Dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Shows the layer picker's dialog, which its parent fragment, a DialogProvider, gives. */
class LayerPickerDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (requireParentFragment() as DialogProvider).dialog
}
