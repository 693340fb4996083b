/*
 * Reads store categories with their parent, name, photo and sprite codes, either from SQL the
 * caller built or for a single store sorted by name.
 */
package pl.norririo.treespot.guideCommon.database

import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreCategorySqlBuilder
import pl.norririo.framework.treespot_database.tables.mallTable.StoreCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.SpriteCode
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository

/**
 * The categories of stores and services, read from the guide's database in the current language.
 */
class DatabaseStoreCategoryRepository(
    private val database: TreespotDatabaseManager = TreespotDatabaseManager
) : StoreCategoryRepository {

    override suspend fun getCategories(sql: RawSql): List<StoreCategory> = database.query(sql) {
        // Sprite codes come from one comma-separated column: x1, ,x2 gives SpriteCode x1 and x2.
        // Pieces are trimmed and blank ones dropped, so an empty column gives an empty list.
        StoreCategory(
            id = it.int(StoreCategoryTable.ID),
            parentId = it.int(StoreCategoryTable.PARENT_ID),
            name = it.string(StoreCategoryTable.NAME),
            spriteCodes = it.string(StoreCategoryTable.SPRITE_CODES).split(',').map { code -> code.trim() }
                .filter { code -> code.isNotEmpty() }.map(::SpriteCode),
            photoPath = it.string(StoreCategoryTable.PHOTO)
        )
    }

    /**
     * Builds a withAll query filtered by store id and sorted by name ascending, then maps the rows
     * through getCategories.
     */
    override suspend fun getCategoriesForStore(storeId: StoreId): List<StoreCategory> = getCategories(
        StoreCategorySqlBuilder().withAll()
            .filterByStoreId { FilterOption.EQ(it, storeId.rawValue) }
            .sortByName { SortOption.ASC(it) }
            .buildSql()
    )
}
