package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that shows one entity of type [T].
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Shows [entity], the list's item at [position]. */
    abstract fun bind(position: Int, entity: T)
}
