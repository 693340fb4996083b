package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Tells a list which row type each item has and makes the rows (view holders) for each type.
 */
abstract class ViewHolderManager<T> {

    /** The row type of [item] at [position]. */
    abstract fun getType(item: T, position: Int): Int

    /** A new row of [viewType], inflated with [layoutInflater] for [parent]. */
    abstract fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<T>
}
