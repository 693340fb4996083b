/*
 * Models a two-level category tree that can be parcelled and serialized. A Parent holds its Child
 * list, and a Child stores only its parent's id. Both pass their fields up to the shared base,
 * which builds icon and marker photos from the id when the matching flag is set.
 */
package pl.norririo.treespot.guideCommon.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

@Serializable
sealed class Category private constructor(
    val id: Int,
    val name: String,
    val type: CategoryType,
    private val hasIcon: Boolean,
    private val hasMarker: Boolean,
    val isVisibleInApp: Boolean
) : Parcelable, IdentifiableEntity {

    /**
     * A Parent returns its children, and a Child returns a one-element list holding itself.
     */
    abstract val childCategories: List<Child>

    /**
     * Only ids are compared, so a Parent and a Child with the same id match here, even though
     * data-class equals tells them apart.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return other is Category && other.id == this.id
    }

    /**
     * The URL is built from id and size only when hasIcon is set; otherwise the result is an empty
     * Url photo, not null.
     */
    fun getIconPhoto(size: ImageSize): Photo = if (hasIcon) {
        Photo.Url(UrlProvider.getCategoryIconUrl(id, size))
    } else {
        Photo.Url("")
    }

    fun getMarkerPhoto(size: ImageSize): Photo = if (hasMarker) {
        Photo.Url(UrlProvider.getCategoryMarkerUrl(id, size))
    } else {
        Photo.Url("")
    }

    /**
     * The private underscored parameters are forwarded to the base constructor, which exposes them
     * as the public properties.
     */
    @Parcelize
    @Serializable
    data class Parent(
        private val _id: Int,
        private val _name: String,
        private val _type: CategoryType,
        private val _hasIcon: Boolean,
        private val _hasMarker: Boolean,
        private val _isVisibleInApp: Boolean,
        val children: List<Child>
    ) : Category(_id, _name, _type, _hasIcon, _hasMarker, _isVisibleInApp) {
        override val childCategories: List<Child>
            get() = children
    }

    @Parcelize
    @Serializable
    data class Child(
        private val _id: Int,
        private val _name: String,
        private val _type: CategoryType,
        private val _hasIcon: Boolean,
        private val _hasMarker: Boolean,
        private val _isVisibleInApp: Boolean,
        val parentId: Int
    ) : Category(_id, _name, _type, _hasIcon, _hasMarker, _isVisibleInApp) {
        override val childCategories: List<Child>
            get() = listOf(this)
    }
}
