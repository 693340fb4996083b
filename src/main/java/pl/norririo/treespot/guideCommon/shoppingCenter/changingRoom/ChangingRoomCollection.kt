package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo

/**
 * One of the user's wardrobe collections: its name, the photo of its newest item (null while
 * empty) and how many items it has.
 */
data class ChangingRoomCollection(
    val id: Int,
    val name: String,
    val photo: Photo?,
    val itemsSize: Int
) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean = other is ChangingRoomCollection && other.id == id
}
