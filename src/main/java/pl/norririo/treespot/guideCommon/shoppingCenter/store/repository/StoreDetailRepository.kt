package pl.norririo.treespot.guideCommon.shoppingCenter.store.repository

import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreDetail
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

/**
 * The stores' details.
 */
interface StoreDetailRepository {
    /** The store's detail; throws NoSuchElementException when there is no such store. */
    suspend fun getStoreDetail(storeId: StoreId): StoreDetail
}
