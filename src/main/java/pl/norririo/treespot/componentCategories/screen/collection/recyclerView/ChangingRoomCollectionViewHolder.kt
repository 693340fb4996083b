/*
 * Fills one collection row: sets the name, loads the collection photo (or a fallback drawable when
 * it is null) into the image view, and shows a pluralized photo count. Each view is looked up by
 * id on every bind.
 */
package pl.norririo.treespot.componentCategories.screen.collection.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection

open class ChangingRoomCollectionViewHolder(itemView: View) : BaseViewHolder<ChangingRoomCollection>(itemView) {

    override fun bind(position: Int, entity: ChangingRoomCollection) {
        itemView.findViewById<TextView>(R.id.collection_name).text = entity.name
        (entity.photo ?: Photo.Resource(R.drawable.no_photo))
                .load(itemView)
                .loadInto(itemView.findViewById<ImageView>(R.id.collection_photo))
        // The item count is passed twice, once to pick the plural form and once as the format
        // argument, so 1 and 5 can read differently.
        itemView.findViewById<TextView>(R.id.collection_number_of_images).text = itemView.resources.getQuantityString(
                R.plurals.photos,
                entity.itemsSize,
                entity.itemsSize
        )
    }
}
