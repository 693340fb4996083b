package pl.norririo.treespot.treespotCommon.baseItem

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * An item's e-mail address.
 */
@JvmInline
value class Email(val address: String) {

    fun isValid(): Boolean = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(address.trim())

    /** Opens a new message to the address in the mail app. */
    fun writeTo(context: Context) {
        if (!isValid()) return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.trim()))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // No mail app on the device.
        }
    }
}
