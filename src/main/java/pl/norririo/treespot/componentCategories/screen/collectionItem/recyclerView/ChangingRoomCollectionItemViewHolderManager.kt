/*
 * Builds list rows for collection items: each row is inflated from one layout and wrapped in the
 * item view holder. Every item reports the same view type, so all rows share that layout and
 * holder.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItem.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem

class ChangingRoomCollectionItemViewHolderManager :
    ViewHolderManager<ChangingRoomCollectionItem>() {
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<ChangingRoomCollectionItem> {
        // The parent is passed only for layout parameters; attachToRoot is false because the list
        // adds the row itself.
        return ChangingRoomCollectionItemViewHolder(
            layoutInflater.inflate(
                R.layout.row_changing_room_item,
                parent,
                false
            )
        )
    }

    /**
     * Always 0, so any row can be recycled for any item, which is why createViewHolder ignores
     * viewType.
     */
    override fun getType(item: ChangingRoomCollectionItem, position: Int): Int {
        return 0
    }
}
