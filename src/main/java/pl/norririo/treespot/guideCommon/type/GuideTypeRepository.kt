package pl.norririo.treespot.guideCommon.type

import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Tells what kind of guide item an id belongs to, so the right detail screen opens for it.
 */
interface GuideTypeRepository {
    /** The item's kind, or null when the database has no such item. */
    suspend fun getGuideType(itemId: ItemId): GuideType?
}
