/*
 * Tells DiffUtil how to compare collection lists: identity comes from equalsById, and contents
 * from the item count.
 */
package pl.norririo.treespot.componentCategories.screen.collection.recyclerView

import androidx.recyclerview.widget.DiffUtil
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection

open class CollectionCallback : DiffUtil.ItemCallback<ChangingRoomCollection>() {

    override fun areItemsTheSame(oldItem: ChangingRoomCollection, newItem: ChangingRoomCollection): Boolean {
        return oldItem.equalsById(newItem)
    }

    override fun areContentsTheSame(oldItem: ChangingRoomCollection, newItem: ChangingRoomCollection): Boolean {
        // Only the item count is compared, so two items with equal counts count as unchanged.
        return oldItem.itemsSize == newItem.itemsSize
    }
}
