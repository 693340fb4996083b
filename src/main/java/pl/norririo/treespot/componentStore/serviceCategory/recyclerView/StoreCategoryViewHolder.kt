/*
 * Binds one StoreCategory to a list row. The name is turned from HTML into plain text, and the
 * icon is loaded from the category's photo at the configured photo size, with a no-photo fallback.
 * bindPhoto is open, so subclasses can change how the icon is filled.
 */
package pl.norririo.treespot.componentStore.serviceCategory.recyclerView

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentStore.R
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

open class StoreCategoryViewHolder(itemView: View) : BaseViewHolder<StoreCategory>(itemView) {

    override fun bind(position: Int, entity: StoreCategory) {

        // Html.fromHtml decodes markup such as entities, and toString drops any styling spans,
        // leaving plain text.
        itemView.findViewById<TextView>(R.id.category_parent_name).text = Html.fromHtml(entity.name).toString()

        bindPhoto(entity)
    }

    protected open fun bindPhoto(entity: StoreCategory) {
        val photo = entity.getPhoto(ApplicationSettings.photoSize, AppConstants.noPhoto)
        photo.load(itemView.findViewById<ImageView>(R.id.category_parent_icon)).loadInto(itemView.findViewById<ImageView>(R.id.category_parent_icon))
    }
}
