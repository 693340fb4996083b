package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.library.lists.recyclerView.normal.BaseRecyclerView

/**
 * A list of items of a wardrobe collection.
 */
class ChangingRoomCollectionItemList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRecyclerView<ChangingRoomCollectionItem>(context, attrs)
