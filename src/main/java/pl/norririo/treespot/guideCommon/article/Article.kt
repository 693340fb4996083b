/*
 * List-level guide article whose identity is its itemId and whose photo is resolved from a private
 * image path at the size asked for.
 */
package pl.norririo.treespot.guideCommon.article

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl
import java.util.Date

/**
 * An article of the guide (news, information such as the gift card), as lists show it.
 */
data class Article(
    val itemId: ItemId,
    override val name: String,
    val categoryId: Int,
    val categoryName: String,
    val dateAdd: Date?,
    private val imagePath: String
) : IdentifiableEntity, SearchResult {

    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(imagePath, size, default)

    /**
     * The same id is enough: two Articles that differ in name still match, and an entity of any
     * other type never does.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is Article && other.itemId == itemId
}
