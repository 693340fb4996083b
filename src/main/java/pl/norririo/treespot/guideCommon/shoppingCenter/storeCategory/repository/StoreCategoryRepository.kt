package pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

/**
 * The categories of stores and services.
 */
interface StoreCategoryRepository {
    /** The categories [sql] selects (built with StoreCategorySqlBuilder().withAll()). */
    suspend fun getCategories(sql: RawSql): List<StoreCategory>

    /** The categories the store belongs to, sorted by name. */
    suspend fun getCategoriesForStore(storeId: StoreId): List<StoreCategory>
}
