/*
 * A detail-screen shopping-centre article. Its photo is built on demand from a private path, and
 * identity rests on its ItemId alone.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.article

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.treespotCommon.baseItem.Description
import java.util.Date

/**
 * A shopping-centre article with everything its detail screen shows; [storeId] is null for an
 * article of no store.
 */
data class ShoppingCenterArticleDetail(
    val id: ItemId,
    val storeId: StoreId?,
    val categoryId: Int,
    val name: String,
    val description: Description,
    val datePublish: Date?,
    private val photoPath: String
) : IdentifiableEntity {

    /**
     * A blank photoPath yields default; a full address passes through unchanged, and other paths
     * are scaled to size.
     */
    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(photoPath, size, default)

    /**
     * Only another ShoppingCenterArticleDetail can match, so a ShoppingCenterArticle with the same
     * id does not.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is ShoppingCenterArticleDetail && other.id == id
}
