package pl.norririo.treespot.guideCommon.shoppingCenter.article.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.shoppingCenter.article.ShoppingCenterArticle
import pl.norririo.library.lists.recyclerView.normal.BaseRecyclerView

/**
 * A list of shopping-centre articles.
 */
class ShoppingCenterArticleList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRecyclerView<ShoppingCenterArticle>(context, attrs)
