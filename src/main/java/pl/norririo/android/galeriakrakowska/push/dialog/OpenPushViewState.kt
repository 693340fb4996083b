package pl.norririo.android.galeriakrakowska.push.dialog

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideType
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * The push dialog waits while the database loads; then it knows its target, or that there is none.
 */
data class OpenPushViewState(
    val loadingDatabase: Boolean = true,
    val target: OpenPushTarget? = null
)

sealed class OpenPushTarget {
    data class Item(val itemId: ItemId, val type: GuideType) : OpenPushTarget()
    data class Website(val www: Www) : OpenPushTarget()
}
