package pl.norririo.treespot.guideCommon.shoppingCenter.store.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store
import pl.norririo.library.lists.recyclerView.normal.BaseRecyclerView

/**
 * A list of stores.
 */
class StoreList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRecyclerView<Store>(context, attrs)
