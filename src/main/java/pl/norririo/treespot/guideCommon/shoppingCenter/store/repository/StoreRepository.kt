package pl.norririo.treespot.guideCommon.shoppingCenter.store.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

/**
 * The shopping centre's stores.
 */
interface StoreRepository {
    /** Every store, sorted by name. */
    suspend fun getAllStores(): List<Store>

    /** The stores [sql] selects (built with StoreSqlBuilder().withSimple()). */
    suspend fun getStores(sql: RawSql): List<Store>

    /** The store, or null when there is none with this id (or no id). */
    suspend fun getStore(storeId: StoreId?): Store?
}
