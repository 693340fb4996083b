/*
 * Creates row holders for the full article list by inflating row_shopping_center_article into a
 * ShoppingCenterArticleViewHolder. getType returns 0 for every item, so all rows share one view
 * type and viewType is ignored.
 */
package pl.norririo.treespot.componentShoppingCenterArticle.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentShoppingCenterArticle.R
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle

class ShoppingCenterArticleViewHolderManager : ViewHolderManager<ShoppingCenterArticle>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<ShoppingCenterArticle> {
        return ShoppingCenterArticleViewHolder(
            layoutInflater.inflate(
                R.layout.row_shopping_center_article,
                parent,
                false
            )
        )
    }

    override fun getType(item: ShoppingCenterArticle, position: Int): Int {
        return 0
    }
}
