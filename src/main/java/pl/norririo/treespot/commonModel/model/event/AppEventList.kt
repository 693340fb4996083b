package pl.norririo.treespot.commonModel.model.event

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.normal.BaseRecyclerView

/**
 * A list of events.
 */
class AppEventList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRecyclerView<AppEvent>(context, attrs)
