package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category

/**
 * A child category in a list where the user ticks categories.
 */
class CheckableCategoryChild(val child: Category.Child, var isChecked: Boolean = false)
