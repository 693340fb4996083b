package pl.norririo.framework.guide.extensions

import android.os.Bundle

private const val ID = "pl.norririo.framework.guide.ID"
private const val CATEGORY_ID = "pl.norririo.framework.guide.CATEGORY_ID"

/** Writes the id of the thing a screen shows into its arguments. */
fun Bundle.putId(id: Int): Bundle = apply { putInt(ID, id) }

/** The id written by [putId], or null. */
fun Bundle.getId(): Int? = if (containsKey(ID)) getInt(ID) else null

/** The id written by [putId], or null. */
val Bundle.id: Int?
    @JvmName("idOrNull") get() = getId()

/** Writes the id of the category (or collection) a screen shows into its arguments. */
fun Bundle.putCategoryId(categoryId: Int): Bundle = apply { putInt(CATEGORY_ID, categoryId) }

/** The category id written by [putCategoryId], or null. */
fun Bundle.getCategoryId(): Int? = if (containsKey(CATEGORY_ID)) getInt(CATEGORY_ID) else null

/** The category id written by [putCategoryId], or null. */
val Bundle.categoryId: Int?
    @JvmName("categoryIdOrNull") get() = getCategoryId()
