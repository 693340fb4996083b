package pl.norririo.treespot.guideCommon.item

import android.os.Bundle
import pl.norririo.framework.core.id.Id

/**
 * The id of one item of the guide's database (an article, event, place, trip or store).
 */
data class ItemId(override val rawValue: Int) : Id {
    companion object {
        fun fromId(id: Id): ItemId = ItemId(id.rawValue)
    }
}

private const val ITEM_ID = "ITEM_ID"

fun Bundle.putItemId(itemId: ItemId): Bundle = apply { putInt(ITEM_ID, itemId.rawValue) }

fun Bundle.getItemId(): ItemId? = if (containsKey(ITEM_ID)) ItemId(getInt(ITEM_ID)) else null
