/*
 * Holds one trip as a value that can identify itself and appear among search results. Its photo is
 * built on demand from the stored image path.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl

/**
 * A trip of the guide: a walk past several points, taking [duration] minutes.
 */
data class Trip(
    val itemId: ItemId,
    override val name: String,
    val duration: Int,
    val categoryName: String,
    private val imagePath: String
) : IdentifiableEntity, SearchResult {

    /**
     * imagePath stays private, so callers get a photo only through ImageUrl.photo, which receives
     * the requested size and the fallback photo.
     */
    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(imagePath, size, default)

    /**
     * Identity rests on itemId alone, while the data-class equals compares every field; a trip
     * with the same id but a new name counts as the same entity here.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is Trip && other.itemId == itemId
}
