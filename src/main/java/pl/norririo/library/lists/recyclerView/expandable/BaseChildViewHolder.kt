package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row of a child item [C] under a parent [P] in an expandable list.
 */
abstract class BaseChildViewHolder<P, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Shows [child], the child at [childPosition] of [parent], the parent at [parentPosition]. */
    abstract fun bind(parentPosition: Int, childPosition: Int, parent: P, child: C)
}
