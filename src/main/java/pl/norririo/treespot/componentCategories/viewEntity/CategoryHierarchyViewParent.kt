package pl.norririo.treespot.componentCategories.viewEntity

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

/**
 * A top category in a [pl.norririo.treespot.componentCategories.CategoryHierarchyList], with its
 * children the user can tick. [isChecked] is the parent's own tick, used while it has no children
 * ticked in part.
 */
class CategoryHierarchyViewParent(
    val parentCategory: Category.Parent,
    val children: List<CheckableCategoryChild> = parentCategory.children.map { CheckableCategoryChild(it) },
    var isChecked: Boolean = false
) {
    val photo: Photo
        get() = parentCategory.getIconPhoto(ImageSize.MEDIUM)

    val hasAnyChildren: Boolean
        get() = children.isNotEmpty()

    val allChildrenChecked: Boolean
        get() = children.all { it.isChecked }

    val anyChildrenChecked: Boolean
        get() = children.any { it.isChecked }

    val noneChildrenChecked: Boolean
        get() = children.none { it.isChecked }

    /** Ticks or unticks the parent and all its children. */
    fun setIsCheckedForAll(checked: Boolean) {
        isChecked = checked
        children.forEach { it.isChecked = checked }
    }
}
