/*
 * Fills one store row: name, code and level go into text views through formatted string resources,
 * and the promotions image is shown or hidden by the store's hasSale flag. Photo handling sits in
 * a protected open method, so a subclass can replace only the image step and keep the text
 * binding.
 */
package pl.norririo.treespot.componentStore.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentStore.R
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store

open class StoreViewHolder(itemView: View) : BaseViewHolder<Store>(itemView) {

    override fun bind(position: Int, entity: Store) {
        itemView.findViewById<TextView>(R.id.store_name).text = entity.name
        itemView.findViewById<TextView>(R.id.store_number).text =
            itemView.context.getString(R.string.number, entity.code)
        // The level is turned into a string first, so the level resource is given text rather than
        // a number.
        itemView.findViewById<TextView>(R.id.store_level).text =
            itemView.context.getString(R.string.level, entity.level.toString())

        val promotionsImage = itemView.findViewById<ImageView>(R.id.store_promotions_image)
        promotionsImage.setVisibilityBoolean(entity.hasSale)

        bindPhoto(entity)
    }

    /**
     * Asks the store for a photo at the size set in ApplicationSettings, with AppConstants.noPhoto
     * as the second argument, and passes the store_photo view to both load and loadInto.
     */
    protected open fun bindPhoto(entity: Store) {
        val photo = entity.getPhoto(ApplicationSettings.photoSize, AppConstants.noPhoto)
        photo.load(itemView.findViewById(R.id.store_photo))
            .loadInto(itemView.findViewById(R.id.store_photo))
    }
}
