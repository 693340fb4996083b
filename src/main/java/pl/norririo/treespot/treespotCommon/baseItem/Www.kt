package pl.norririo.treespot.treespotCommon.baseItem

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A web address of the guide's content; an address given without a scheme is read as http.
 */
@JvmInline
value class Www(val url: String) {

    private val address: String
        get() = url.trim().let { if (it.isEmpty() || it.contains("://")) it else "http://$it" }

    /** Whether there is an address that a browser can open. */
    fun isValid(): Boolean =
        Uri.parse(address).let { (it.scheme == "http" || it.scheme == "https") && !it.host.isNullOrEmpty() }

    /** Opens the address in the browser; nothing happens when it is not valid or no browser is there. */
    fun openInBrowser(context: Context) {
        if (!isValid()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(address))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // No browser on the device.
        }
    }
}
