/*
 * Shows one collection item in a list row by putting its photo into the row's image view.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItem.recyclerView

import android.view.View
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem

open class ChangingRoomCollectionItemViewHolder(itemView: View) :
    BaseViewHolder<ChangingRoomCollectionItem>(itemView) {
    /**
     * Position is unused; each bind passes the row view to load and targets item_image, so a
     * recycled row gets the new item's photo.
     */
    override fun bind(position: Int, entity: ChangingRoomCollectionItem) {
        entity.photo
            .load(itemView)
            .loadInto(itemView.findViewById(R.id.item_image))
    }
}
