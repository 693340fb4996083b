package pl.norririo.treespot.commonModel.model.article

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.normal.BaseRecyclerView

/**
 * A list of guide articles.
 */
class AppArticleList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRecyclerView<AppArticle>(context, attrs)
