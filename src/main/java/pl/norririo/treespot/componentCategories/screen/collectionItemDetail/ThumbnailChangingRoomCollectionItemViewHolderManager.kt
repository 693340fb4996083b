/*
 * Supplies thumbnail rows for collection items: every item reports view type 0, so one layout
 * serves all positions, and the existing ChangingRoomCollectionItemViewHolder binds each row.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentCategories.screen.collectionItem.recyclerView.ChangingRoomCollectionItemViewHolder
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem

class ThumbnailChangingRoomCollectionItemViewHolderManager : ViewHolderManager<ChangingRoomCollectionItem>() {

    override fun getType(item: ChangingRoomCollectionItem, position: Int) = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<ChangingRoomCollectionItem> {
        // attachToRoot is false because the list attaches the row itself; parent still resolves
        // the layout params.
        val view = layoutInflater
            .inflate(R.layout.row_thumbnail_changing_room_item, parent, false)

        return ChangingRoomCollectionItemViewHolder(view)
    }
}
