package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row of a parent item [P] (whose children are [C]) in an expandable list.
 */
abstract class BaseParentViewHolder<P, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Shows [parent], the parent at [position] among the parents. */
    abstract fun bind(position: Int, parent: P)
}
