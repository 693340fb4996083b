/*
 * Fills one list row with an article's name, its store photo and, when present, its publish date.
 * bind sets the name, hands the image to bindPhoto, which subclasses may override, and then shows
 * or hides the date view.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentShoppingCenterArticle.R
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle

open class ShoppingCenterArticleViewHolder(
    itemView: View
) : BaseViewHolder<ShoppingCenterArticle>(itemView) {

    /**
     * The pattern gives a two-digit day and month and a four-digit year, formatted in the device's
     * default locale.
     */
    private val dayDateFormat = SimpleDateFormat("dd.MM.yyyy")

    override fun bind(position: Int, entity: ShoppingCenterArticle) {
        itemView.findViewById<TextView>(R.id.article_name).text = entity.name
        bindPhoto(entity)
        // Rows are recycled and keep their last visibility, so both branches must set it; a null
        // date hides the view instead of leaving an old date on screen.
        entity.datePublish?.let { datePublish ->
            itemView.findViewById<TextView>(R.id.date).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.date).text = dayDateFormat.format(datePublish)
        } ?: run {
            itemView.findViewById<TextView>(R.id.date).visibility = View.GONE
        }
    }

    protected open fun bindPhoto(entity: ShoppingCenterArticle) {
        entity.getStorePhoto(
            ApplicationSettings.photoSize,
            AppConstants.noPhoto
        ).load(itemView.findViewById<ImageView>(R.id.article_photo))
            .loadInto(itemView.findViewById<ImageView>(R.id.article_photo))
    }
}
