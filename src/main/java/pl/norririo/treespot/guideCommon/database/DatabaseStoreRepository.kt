/*
 * Reads stores from the guide's database through TreespotDatabaseManager, the default manager,
 * which another can replace. List queries go through getStores with toStore as the row mapper. The
 * detail query selects the full column set and maps description, phone and www as well. getStore
 * and getStoreDetail both filter by the id's raw value and keep only the first row. When nothing
 * matches, getStore returns null and getStoreDetail throws NoSuchElementException.
 */
package pl.norririo.treespot.guideCommon.database

import android.database.Cursor
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreSqlBuilder
import pl.norririo.framework.treespot_database.tables.mallTable.StoreTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreDetail
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreDetailRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.treespotCommon.baseItem.Description

/**
 * The stores, read from the guide's database in the current language.
 */
class DatabaseStoreRepository(
    private val database: TreespotDatabaseManager = TreespotDatabaseManager
) : StoreRepository, StoreDetailRepository {

    /**
     * Simple query with no filter, so every store row the builder selects.
     */
    override suspend fun getAllStores(): List<Store> = getStores(StoreSqlBuilder().withSimple().buildSql())

    override suspend fun getStores(sql: RawSql): List<Store> = database.query(sql, ::toStore)

    override suspend fun getStore(storeId: StoreId?): Store? {
        // A null id returns null without querying the database.
        storeId ?: return null
        // If several rows match, only the first is kept; no row gives null.
        return getStores(StoreSqlBuilder().withSimple().filterById { FilterOption.EQ(it, storeId.rawValue) }.buildSql())
            .firstOrNull()
    }

    /**
     * withAll is needed here for the description, phone and www columns; an empty result throws,
     * as StoreDetailRepository promises.
     */
    override suspend fun getStoreDetail(storeId: StoreId): StoreDetail =
        database.query(StoreSqlBuilder().withAll().filterById { FilterOption.EQ(it, storeId.rawValue) }.buildSql()) {
            StoreDetail(
                id = StoreId(it.int(StoreTable.ID)),
                code = it.string(StoreTable.CODE),
                name = it.string(StoreTable.NAME),
                level = it.intOrNull(StoreTable.LEVEL),
                description = Description(it.string(StoreTable.DESCRIPTION)),
                phone = it.string(StoreTable.PHONE),
                www = it.string(StoreTable.WWW),
                photoPath = it.string(StoreTable.PHOTO),
                logoPath = it.string(StoreTable.LOGO)
            )
        }.firstOrNull() ?: throw NoSuchElementException("no store ${storeId.rawValue}")

    /**
     * HAS_SALE is named by StoreSqlBuilder rather than StoreTable, so SQL passed to getStores
     * should come from that builder's simple form; intOrNull keeps a missing level as null.
     */
    private fun toStore(cursor: Cursor) = Store(
        id = StoreId(cursor.int(StoreTable.ID)),
        code = cursor.string(StoreTable.CODE),
        name = cursor.string(StoreTable.NAME),
        level = cursor.intOrNull(StoreTable.LEVEL),
        hasSale = cursor.boolean(StoreSqlBuilder.HAS_SALE),
        newlyOpen = cursor.boolean(StoreTable.NEWLY_OPEN),
        photoPath = cursor.string(StoreTable.PHOTO),
        logoPath = cursor.string(StoreTable.LOGO)
    )
}
