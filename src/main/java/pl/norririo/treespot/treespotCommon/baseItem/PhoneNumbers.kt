package pl.norririo.treespot.treespotCommon.baseItem

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * An item's phone numbers (the content lists them comma separated).
 */
class PhoneNumbers(val numbers: List<String>) {

    fun isNotEmpty(): Boolean = numbers.isNotEmpty()

    /** Dials the number; with several, the user first picks one in a dialog. */
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        when (numbers.size) {
            0 -> Unit
            1 -> dial(context, numbers.first())
            else -> ChooseNumberDialog().apply {
                arguments = Bundle().apply { putStringArray(NUMBERS, numbers.toTypedArray()) }
            }.show(fragmentManager, ChooseNumberDialog.TAG)
        }
    }

    /** Lets the user pick one of several numbers to dial. */
    class ChooseNumberDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val numbers = requireArguments().getStringArray(NUMBERS).orEmpty()
            return AlertDialog.Builder(requireContext())
                .setItems(numbers) { _, which -> dial(requireContext(), numbers[which]) }
                .create()
        }

        companion object {
            const val TAG = "ChooseNumberDialog"
        }
    }

    companion object {
        private const val NUMBERS = "NUMBERS"

        /** The numbers of a comma-separated list, blanks left out. */
        fun parse(text: String?): PhoneNumbers =
            PhoneNumbers(text.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() })

        private fun dial(context: Context, number: String) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                // No dialer on the device.
            }
        }
    }
}
