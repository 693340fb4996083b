/*
 * Gives the collection list a single row type: every item reports view type 0, and each holder
 * wraps a newly inflated row_collection layout.
 */
package pl.norririo.treespot.componentCategories.screen.collection.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection

class ChangingRoomCollectionViewHolderManager : ViewHolderManager<ChangingRoomCollection>() {

    override fun getType(item: ChangingRoomCollection, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
            viewType: Int,
            parent: ViewGroup,
            layoutInflater: LayoutInflater
    ): BaseViewHolder<ChangingRoomCollection> {
        // Passing the parent with false lets it supply layout params while leaving attachment to
        // the RecyclerView.
        return ChangingRoomCollectionViewHolder(layoutInflater.inflate(R.layout.row_collection, parent, false))
    }
}
