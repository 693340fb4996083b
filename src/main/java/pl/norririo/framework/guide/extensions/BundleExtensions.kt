package pl.norririo.framework.guide.extensions

import android.os.Bundle

/* The arguments the guide's screens pass each other: a category id, an id, a content slug. */

private const val CATEGORY_ID = "pl.norririo.framework.guide.CATEGORY_ID"
private const val ID = "pl.norririo.framework.guide.ID"
private const val SLUG = "pl.norririo.framework.guide.SLUG"

fun Bundle.putCategoryId(categoryId: Int): Bundle = apply { putInt(CATEGORY_ID, categoryId) }

/** The category id written into the bundle, or null. */
fun Bundle.getCategoryId(): Int? = if (containsKey(CATEGORY_ID)) getInt(CATEGORY_ID) else null

/** The category id written into the bundle, or null. */
val Bundle.categoryId: Int?
    @JvmName("categoryIdOrNull") get() = getCategoryId()

fun Bundle.putId(id: Int): Bundle = apply { putInt(ID, id) }

/** The id written into the bundle, or null. */
fun Bundle.getId(): Int? = if (containsKey(ID)) getInt(ID) else null

/** The id written into the bundle, or null. */
val Bundle.id: Int?
    @JvmName("idOrNull") get() = getId()

/** Writes the slug of a page of the content server's content (such as "app-info"). */
fun Bundle.putSlug(slug: String): Bundle = apply { putString(SLUG, slug) }

fun Bundle.getSlug(): String? = getString(SLUG)
