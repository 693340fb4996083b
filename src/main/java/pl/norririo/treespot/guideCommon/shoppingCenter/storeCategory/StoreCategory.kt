package pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl

/**
 * A category of stores or services, under [parentId]; [spriteCodes] are the plan's sprites that
 * show it (a service without stores is found on the plan by them).
 */
data class StoreCategory(
    val id: Int,
    val parentId: Int,
    val name: String,
    val spriteCodes: List<SpriteCode>,
    private val photoPath: String
) : IdentifiableEntity {

    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(photoPath, size, default)

    override fun equalsById(other: IdentifiableEntity): Boolean = other is StoreCategory && other.id == id
}
