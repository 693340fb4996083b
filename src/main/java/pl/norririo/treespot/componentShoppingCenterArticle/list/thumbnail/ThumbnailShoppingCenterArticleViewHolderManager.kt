/*
 * Supplies holders for thumbnail article rows by inflating row_thumbnail_shopping_center_article
 * into a ThumbnailShoppingCenterArticleViewHolder; only the layout and holder class differ from
 * the full-row manager.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.list.thumbnail

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentShoppingCenterArticle.R
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle

class ThumbnailShoppingCenterArticleViewHolderManager : ViewHolderManager<ShoppingCenterArticle>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<ShoppingCenterArticle> {
        return ThumbnailShoppingCenterArticleViewHolder(
            layoutInflater.inflate(
                R.layout.row_thumbnail_shopping_center_article,
                parent,
                false
            )
        )
    }

    /**
     * With one constant type, any thumbnail holder can be reused for any item; a second layout
     * would need distinct values here and a branch on viewType.
     */
    override fun getType(item: ShoppingCenterArticle, position: Int): Int {
        return 0
    }

}
