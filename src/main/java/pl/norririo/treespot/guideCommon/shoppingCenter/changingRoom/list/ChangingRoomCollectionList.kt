package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.library.lists.recyclerView.normal.BaseRecyclerView

/**
 * A list of wardrobe collections.
 */
class ChangingRoomCollectionList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRecyclerView<ChangingRoomCollection>(context, attrs)
