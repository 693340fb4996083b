package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository

import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem

/**
 * The clothes in the user's wardrobe collections.
 */
interface ChangingRoomCollectionItemRepository {
    /** The collection's items, newest first, given again after every change to them. */
    fun observeCollectionItems(collectionId: Int): Flow<List<ChangingRoomCollectionItem>>

    /** Adds an item; false when it could not be saved. */
    suspend fun addCollectionItem(name: String, imageFilePath: String, price: Double, storeId: Int, collectionId: Int): Boolean

    suspend fun getCollectionItem(id: Int): ChangingRoomCollectionItem?

    /** Changes an item; false when there is no such item. */
    suspend fun editCollectionItem(id: Int, name: String, price: Double, photo: String, collectionId: Int, storeId: Int): Boolean

    /** Removes an item; false when there was no such item. */
    suspend fun removeCollectionItem(id: Int): Boolean
}
