/*
 * A guide place that can be listed and searched. Its name serves as the SearchResult name, and its
 * photo is derived lazily from a private image path.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl
import pl.norririo.treespot.treespotCommon.baseItem.Description

/**
 * A place of the guide (a playground, an information desk, ...).
 */
data class Place(
    val itemId: ItemId,
    override val name: String,
    val latLngAlt: LatLngAlt,
    val categoryId: Int,
    val categoryName: String,
    val description: Description,
    private val imagePath: String
) : IdentifiableEntity, SearchResult {

    /**
     * A blank imagePath gives default. A path containing "://" is used unchanged; otherwise it
     * becomes a square thumbnail address of size.pixels.
     */
    fun getPhoto(size: ImageSize, default: Photo): Photo = ImageUrl.photo(imagePath, size, default)

    /**
     * Compares itemId only, so differing names or descriptions still count as the same place.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is Place && other.itemId == itemId
}
