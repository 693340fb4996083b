/*
 * Callbacks through which scan handling routes a guide code: to an item's detail by type, to a
 * website, or to the unknown-code and missing-permission cases.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * What a screen does with a scanned guide code.
 */
interface TreespotQrListener {
    fun unknownCode(code: TreespotCode)
    fun noCameraPermission()
    fun openArticleDetail(itemId: ItemId)
    fun openEventDetail(itemId: ItemId)
    fun openPlaceDetail(itemId: ItemId)
    fun openTripDetail(itemId: ItemId)
    fun openWebsite(www: Www)
}
