package pl.norririo.treespot.guideCommon.shoppingCenter.article

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import java.util.Date

/**
 * An article of the shopping centre about one of its stores (a discount, a new collection, a new
 * brand), as lists show it.
 */
data class ShoppingCenterArticle(
    val id: ItemId,
    val storeId: StoreId?,
    val categoryId: Int,
    val name: String,
    val datePublish: Date?,
    private val photoPath: String,
    private val storePhotoPath: String
) : IdentifiableEntity {

    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(photoPath, size, default)

    /** The photo of the article's store, or [default]. */
    fun getStorePhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(storePhotoPath, size, default)

    override fun equalsById(other: IdentifiableEntity): Boolean = other is ShoppingCenterArticle && other.id == id
}
