/*
 * Binds a compact thumbnail row that shows only an article's name and photo, with no date. Unlike
 * the full row holder, it asks for the photo through getPhoto instead of getStorePhoto. bindPhoto
 * is open so subclasses can change the image source.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.list.thumbnail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentShoppingCenterArticle.R
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle

open class ThumbnailShoppingCenterArticleViewHolder(
    itemView: View
) : BaseViewHolder<ShoppingCenterArticle>(itemView) {

    override fun bind(position: Int, entity: ShoppingCenterArticle) {
        itemView.findViewById<TextView>(R.id.article_name).text = entity.name
        bindPhoto(entity)
    }

    protected open fun bindPhoto(entity: ShoppingCenterArticle) {
        // Uses the same shared size setting as the full row holder, so both row kinds request
        // photos at one size.
        entity.getPhoto(
            ApplicationSettings.photoSize,
            AppConstants.noPhoto
        ).load(itemView.findViewById<ImageView>(R.id.article_photo))
            .loadInto(itemView.findViewById<ImageView>(R.id.article_photo))
    }

}
