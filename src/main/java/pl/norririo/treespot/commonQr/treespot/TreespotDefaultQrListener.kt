/*
 * Reacts to scanned codes. Website codes open in a browser, article and event codes navigate
 * through AppNavigation, and a missing camera permission shows a toast. Place, trip and unknown
 * codes are accepted here but lead to no action.
 */
package pl.norririo.treespot.commonQr.treespot

import android.content.Context
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonQr.R
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www

class TreespotDefaultQrListener(
    val context: Context,
    val appNavigation: AppNavigation
) : TreespotQrListener {
    override fun openPlaceDetail(itemId: ItemId) {}

    override fun openTripDetail(itemId: ItemId) {}

    override fun openWebsite(www: Www) {
        // Opening the page is left to Www, using the context this listener was built with.
        www.openInBrowser(context)
    }

    override fun noCameraPermission() {
        // The message text comes from this module's string resources.
        context.toast(R.string.msg_require_camera)
    }

    override fun unknownCode(code: TreespotCode) {}

    override fun openArticleDetail(itemId: ItemId) {
        appNavigation.openArticleDetail(itemId)
    }

    override fun openEventDetail(itemId: ItemId) {
        appNavigation.openEventDetail(itemId)
    }
}
