/*
 * A vertical RecyclerView of category parents, backed by an inner expandable adapter from the
 * shared lists library. The adapter reads the two flags whenever it makes rows or asks for
 * children, so they belong before setCategories fills the list. A tap on a parent row maps its
 * adapter position back to a parent index and toggles that parent. The mapping walks the parents
 * and counts the rows of those that are expanded.
 */
package pl.norririo.treespot.componentCategories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.CategoryChildViewHolder
import pl.norririo.treespot.componentCategories.viewHolder.CategoryParentViewHolder
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

/**
 * A list of categories in their tree: top categories, each opened with a tap to show its children
 * when [expandable]; with a tick box on the top categories when [checkable] (the children always
 * have one).
 */
class CategoryHierarchyList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    var checkable: Boolean = true
    var expandable: Boolean = true

    private val categoryAdapter = CategoryAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = categoryAdapter
    }

    /** Shows [parents], all closed. */
    fun setCategories(parents: List<CategoryHierarchyViewParent>) {
        categoryAdapter.setParents(parents)
    }

    private inner class CategoryAdapter : BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>() {

        /**
         * With expandable off every parent reports no children, so no child rows are ever built
         * and a parent is a single row.
         */
        override fun getChildren(parent: CategoryHierarchyViewParent): List<CheckableCategoryChild> =
            if (expandable) parent.children else emptyList()

        override fun createParentViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater): BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> {
            // The layout is picked when a holder is created, so checkable decides which parent
            // layout every later row gets.
            val layout = if (checkable) R.layout.row_category_parent else R.layout.row_category_parent_noncheckable
            val holder = CategoryParentViewHolder(layoutInflater.inflate(layout, parent, false))
            holder.itemAdapter = this
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the holder has no place in the
                // adapter; such taps are ignored.
                val position = holder.bindingAdapterPosition
                if (expandable && position != NO_POSITION) toggleParent(parentIndexAt(position))
            }
            return holder
        }

        override fun createChildViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater): BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> =
            CategoryChildViewHolder(layoutInflater.inflate(R.layout.row_category_child, parent, false))
                .also { it.itemAdapter = this }

        /** The index among the parents of the parent row at adapter [position]. */
        private fun parentIndexAt(position: Int): Int {
            // Worked case: parent A is expanded with 2 children and B follows. A sits at row 0 and
            // B at row 0 + 1 + 2 = 3, so position 3 gives index 1. A position that no parent row
            // matches yields NO_POSITION.
            var row = 0
            getParents().forEachIndexed { index, parent ->
                if (row == position) return index
                row += 1 + if (isExpanded(index)) getChildren(parent).size else 0
            }
            return NO_POSITION
        }
    }
}
