/*
 * A store on its detail screen, adding description, phone and www to the list fields. Its photo
 * and logo are built on demand from private paths.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.store

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl
import pl.norririo.treespot.treespotCommon.baseItem.Description

/**
 * A store with everything its detail screen shows.
 */
data class StoreDetail(
    val id: StoreId,
    val code: String,
    val name: String,
    val level: Int?,
    val description: Description,
    val phone: String,
    val www: String,
    private val photoPath: String,
    private val logoPath: String
) : IdentifiableEntity {

    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(photoPath, size, default)

    /**
     * Without a logo this yields Photo.Url with an empty address rather than a caller's default.
     */
    fun getLogo(size: ImageSize): Photo = ImageUrl.photo(logoPath, size, Photo.Url(""))

    /**
     * Matches only another StoreDetail with the same StoreId.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is StoreDetail && other.id == id
}
