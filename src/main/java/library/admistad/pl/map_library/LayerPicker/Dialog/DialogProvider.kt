package library.admistad.pl.map_library.LayerPicker.Dialog

import com.afollestad.materialdialogs.MaterialDialog

/** A fragment that gives the dialog its child LayerPickerDialogFragment shows. */
interface DialogProvider {
    val dialog: MaterialDialog
}
