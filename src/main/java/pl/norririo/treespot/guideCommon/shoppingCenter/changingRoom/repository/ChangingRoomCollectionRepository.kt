package pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository

import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection

/**
 * The user's wardrobe collections.
 */
interface ChangingRoomCollectionRepository {
    /** The collections, newest first, given again after every change to them or their items. */
    fun observeCollections(): Flow<List<ChangingRoomCollection>>

    suspend fun addCollection(name: String)

    suspend fun getCollection(id: Int): ChangingRoomCollection?

    suspend fun renameCollection(id: Int, name: String)

    /** Removes the collection with its items. */
    suspend fun removeCollection(id: Int)
}
