package pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory
import pl.norririo.library.lists.recyclerView.normal.BaseRecyclerView

/**
 * A list of store and service categories.
 */
class StoreCategoryList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRecyclerView<StoreCategory>(context, attrs)
