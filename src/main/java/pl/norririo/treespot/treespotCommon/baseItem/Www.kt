package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A web address of the guide's content.
 */
data class Www(val url: String) {
    fun openInBrowser(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
