/*
 * Binds the header row of a category group: its name, its icon and a checkbox whose checked and
 * selected states summarise the children. Every checkbox lookup is null-safe, so a layout without
 * the box still binds. Toggling the box sets all children through setIsCheckedForAll and asks
 * itemAdapter, which the owner must assign, to redraw this parent at the position it was bound
 * with.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryParentViewHolder(
    itemView: View,
) : BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? =
        null

    override fun bind(position: Int, parent: CategoryHierarchyViewParent) {
        val parentCategory = parent.parentCategory
        with(itemView) {
            findViewById<TextView>(R.id.category_parent_name).text = parentCategory.name
            // Cleared first so that restoring isChecked below cannot run setIsCheckedForAll from
            // an earlier binding and overwrite every child's state.
            findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)?.setOnCheckedChangeListener(null)
            findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)?.contentDescription =
                "${context.getString(R.string.category)} ${parentCategory.name}"

            parent.photo.load(findViewById<ImageView>(R.id.category_parent_icon))
                .loadInto(findViewById<ImageView>(R.id.category_parent_icon))
            // The box is shown as checked when any child is checked or the parent flag itself is
            // set.
            findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)?.isChecked =
                parent.anyChildrenChecked || parent.isChecked
            // The selected state marks a full selection; hasAnyChildren keeps a group with no
            // children from being shown that way.
            findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)?.isSelected =
                parent.allChildrenChecked && parent.hasAnyChildren

            findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)?.setOnCheckedChangeListener { _, isChecked ->
                parent.setIsCheckedForAll(isChecked)
                itemAdapter?.notifyParentChanged(position)
            }
        }
    }
}
