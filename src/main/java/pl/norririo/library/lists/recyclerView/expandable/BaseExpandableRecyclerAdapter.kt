package pl.norririo.library.lists.recyclerView.expandable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A two-level list: parents [P], each of which can be expanded to show its children [C] below it.
 * Subclasses say what the children of a parent are and make the rows.
 */
abstract class BaseExpandableRecyclerAdapter<P, C> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var parents: List<P> = emptyList()
    private val expandedParents = mutableSetOf<Int>()

    /** The children shown under [parent] when it is expanded. */
    abstract fun getChildren(parent: P): List<C>

    abstract fun createParentViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater): BaseParentViewHolder<P, C>

    abstract fun createChildViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater): BaseChildViewHolder<P, C>

    /** Replaces the parents; all of them start collapsed. */
    fun setParents(newParents: List<P>) {
        parents = newParents
        expandedParents.clear()
        notifyDataSetChanged()
    }

    fun getParents(): List<P> = parents

    fun isExpanded(parentPosition: Int) = parentPosition in expandedParents

    /** Shows the children of the parent at [parentPosition]. */
    fun expandParent(parentPosition: Int) {
        if (!expandedParents.add(parentPosition)) return
        val start = adapterPositionOfParent(parentPosition) + 1
        notifyItemRangeInserted(start, getChildren(parents[parentPosition]).size)
    }

    /** Hides the children of the parent at [parentPosition]. */
    fun collapseParent(parentPosition: Int) {
        if (!expandedParents.remove(parentPosition)) return
        val start = adapterPositionOfParent(parentPosition) + 1
        notifyItemRangeRemoved(start, getChildren(parents[parentPosition]).size)
    }

    fun toggleParent(parentPosition: Int) {
        if (isExpanded(parentPosition)) collapseParent(parentPosition) else expandParent(parentPosition)
    }

    /** Redraws the parent at [parentPosition] and, when it is expanded, its children. */
    fun notifyParentChanged(parentPosition: Int) {
        val start = adapterPositionOfParent(parentPosition)
        val childCount = if (isExpanded(parentPosition)) getChildren(parents[parentPosition]).size else 0
        notifyItemRangeChanged(start, 1 + childCount)
    }

    override fun getItemCount(): Int =
        parents.indices.sumOf { 1 + if (isExpanded(it)) getChildren(parents[it]).size else 0 }

    override fun getItemViewType(position: Int): Int =
        if (locate(position).second == null) TYPE_PARENT else TYPE_CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PARENT) createParentViewHolder(parent, inflater)
        else createChildViewHolder(parent, inflater)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (parentPosition, childPosition) = locate(position)
        val parent = parents[parentPosition]
        if (childPosition == null) {
            (holder as BaseParentViewHolder<P, C>).bind(parentPosition, parent)
        } else {
            (holder as BaseChildViewHolder<P, C>)
                .bind(parentPosition, childPosition, parent, getChildren(parent)[childPosition])
        }
    }

    private fun adapterPositionOfParent(parentPosition: Int): Int =
        (0 until parentPosition).sumOf { 1 + if (isExpanded(it)) getChildren(parents[it]).size else 0 }

    /** The parent index and, for a child row, the child index of the row at adapter [position]. */
    private fun locate(position: Int): Pair<Int, Int?> {
        var row = 0
        parents.forEachIndexed { parentPosition, parent ->
            if (row == position) return parentPosition to null
            row++
            if (isExpanded(parentPosition)) {
                val childCount = getChildren(parent).size
                if (position < row + childCount) return parentPosition to position - row
                row += childCount
            }
        }
        throw IndexOutOfBoundsException("No row at $position")
    }

    private companion object {
        const val TYPE_PARENT = 0
        const val TYPE_CHILD = 1
    }
}
