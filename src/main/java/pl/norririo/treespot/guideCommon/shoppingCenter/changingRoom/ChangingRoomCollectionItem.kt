package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

/**
 * A piece of clothing the user photographed in a store and kept in a collection.
 */
data class ChangingRoomCollectionItem(
    val id: Int,
    val collectionId: Int,
    val name: String,
    val price: Double,
    val photo: Photo,
    val storeId: StoreId
) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean = other is ChangingRoomCollectionItem && other.id == id
}
