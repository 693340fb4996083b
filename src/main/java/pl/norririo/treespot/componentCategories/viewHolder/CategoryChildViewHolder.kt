/*
 * Binds one child category row in an expandable category list, showing its icon, its name and a
 * checkbox that mirrors the child's checked flag. Tapping the row flips the checkbox, which fires
 * the checked-change listener installed at the end of bind. That listener writes the new flag to
 * the child and pushes a fully checked or fully unchecked state up to the parent. When the
 * parent's aggregate state changes, it also asks the adapter to redraw the parent row, but only if
 * the owner has assigned itemAdapter.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryChildViewHolder(
    itemView: View,
    val onClick: (() -> Unit)? = null
) : BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? =
        null

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: CategoryHierarchyViewParent,
        child: CheckableCategoryChild
    ) {

        val childCategory = child.child

        with(itemView) {
            childCategory.getIconPhoto(ImageSize.MEDIUM).load(itemView)
                .loadInto(findViewById<ImageView>(R.id.category_child_icon))

            findViewById<TextView>(R.id.category_child_name).text = childCategory.name
            // The listener is removed before isChecked is set, because this row may be recycled;
            // otherwise restoring the state would run the previous binding's listener and write
            // into another child's data.
            findViewById<AppCompatCheckBox>(R.id.category_child_checkbox).setOnCheckedChangeListener(null)
            findViewById<AppCompatCheckBox>(R.id.category_child_checkbox).isChecked = child.isChecked
            findViewById<AppCompatCheckBox>(R.id.category_child_checkbox).contentDescription =
                "${context.getString(R.string.subcategory)} ${childCategory.name}"
        }

        // Setting isChecked here triggers the checkbox listener below, so a tap on the row and a
        // tap on the box go through the same update path; the optional callback runs after it.
        itemView.onClick {
            itemView.findViewById<AppCompatCheckBox>(R.id.category_child_checkbox).isChecked =
                !itemView.findViewById<AppCompatCheckBox>(R.id.category_child_checkbox).isChecked
            onClick?.invoke()
        }

        itemView.findViewById<AppCompatCheckBox>(R.id.category_child_checkbox).setOnCheckedChangeListener { _, isChecked ->
            val allChecked = parent.allChildrenChecked
            val anyChecked = parent.anyChildrenChecked
            child.isChecked = isChecked
            // The parent's own flag is changed only when all or none of the children are checked;
            // a partial selection leaves it as it was.
            if (parent.allChildrenChecked) parent.isChecked = true
            if (parent.noneChildrenChecked) parent.isChecked = false
            // Only redraw the parent row when its aggregated check state has changed
            if (parent.allChildrenChecked != allChecked || parent.anyChildrenChecked != anyChecked) {
                itemAdapter?.notifyParentChanged(parentPosition)
            }
        }
    }
}
