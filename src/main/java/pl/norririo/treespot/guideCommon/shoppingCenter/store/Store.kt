package pl.norririo.treespot.guideCommon.shoppingCenter.store

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl

/**
 * A store as lists show it: its number ([code]) and [level] in the centre, whether it has a sale
 * on and whether it opened lately.
 */
data class Store(
    val id: StoreId,
    val code: String,
    val name: String,
    val level: Int?,
    val hasSale: Boolean,
    val newlyOpen: Boolean,
    private val photoPath: String,
    private val logoPath: String
) : IdentifiableEntity {

    fun hasPhoto(): Boolean = photoPath.isNotBlank()

    /** The store's photo in [size], or [default] when it has none. */
    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(photoPath, size, default)

    /** The store's logo in [size]; an empty address when it has none. */
    fun getLogo(size: ImageSize): Photo = ImageUrl.photo(logoPath, size, Photo.Url(""))

    override fun equalsById(other: IdentifiableEntity): Boolean = other is Store && other.id == id
}
