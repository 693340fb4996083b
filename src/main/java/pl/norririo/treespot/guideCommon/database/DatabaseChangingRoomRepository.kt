/*
 * Stores the user's wardrobe collections and items with direct SQLite writes through
 * TreespotDatabaseManager and reads them back with SQL. Every write method ends with changed(),
 * which bumps a counter flow kept in the companion. observeCollections and observeCollectionItems
 * map each counter value to a fresh query, so observers reload after any write. Lookups of a
 * single row reuse the list loaders with a WHERE clause and take the first result.
 */
package pl.norririo.treespot.guideCommon.database

import android.content.ContentValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.tables.userTable.WardrobeCollectionTable
import pl.norririo.framework.treespot_database.tables.userTable.WardrobeItemTable
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

/**
 * The user's wardrobe: collections and their items, kept in the interferers' tables of the guide's
 * database (the content update leaves them alone). Every change is told to the observers.
 */
class DatabaseChangingRoomRepository(
    private val database: TreespotDatabaseManager = TreespotDatabaseManager
) : ChangingRoomCollectionRepository, ChangingRoomCollectionItemRepository {

    /**
     * A StateFlow hands its current value to each new collector, so the list loads at once; quick
     * writes may be conflated, but each reload reads the rows as they are at that moment.
     */
    override fun observeCollections(): Flow<List<ChangingRoomCollection>> = changes.map { loadCollections() }

    /**
     * insertOrThrow throws on failure, so changed() is not reached and observers do not reload.
     */
    override suspend fun addCollection(name: String) {
        database.withDatabase { db ->
            db.insertOrThrow(WardrobeCollectionTable.TABLE, null, ContentValues().apply {
                put(WardrobeCollectionTable.NAME, name)
                // Milliseconds since the epoch; loadCollections sorts on this value, newest first,
                // and uses the id to break ties within the same millisecond.
                put(WardrobeCollectionTable.DATE_ADD, System.currentTimeMillis())
            })
        }
        changed()
    }

    /**
     * The condition names the alias c because loadCollections gives the collection table that
     * alias; the result is null when no collection has this id.
     */
    override suspend fun getCollection(id: Int): ChangingRoomCollection? =
        loadCollections(RawSql("WHERE c.${WardrobeCollectionTable.ID} = ?", listOf(id))).firstOrNull()

    override suspend fun renameCollection(id: Int, name: String) {
        database.withDatabase { db ->
            db.update(
                WardrobeCollectionTable.TABLE,
                ContentValues().apply { put(WardrobeCollectionTable.NAME, name) },
                "${WardrobeCollectionTable.ID} = ?",
                arrayOf(id.toString())
            )
        }
        changed()
    }

    override suspend fun removeCollection(id: Int) {
        database.withDatabase { db ->
            db.beginTransaction()
            try {
                db.delete(WardrobeItemTable.TABLE, "${WardrobeItemTable.COLLECTION_ID} = ?", arrayOf(id.toString()))
                db.delete(WardrobeCollectionTable.TABLE, "${WardrobeCollectionTable.ID} = ?", arrayOf(id.toString()))
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        changed()
    }

    /**
     * Every wardrobe write reloads the items of each observed collection; distinctUntilChanged
     * drops a reload whose list equals the previous one, such as after a write to another
     * collection.
     */
    override fun observeCollectionItems(collectionId: Int): Flow<List<ChangingRoomCollectionItem>> =
        changes.map { loadItems(RawSql("WHERE ${WardrobeItemTable.COLLECTION_ID} = ?", listOf(collectionId))) }.distinctUntilChanged()

    override suspend fun addCollectionItem(
        name: String,
        imageFilePath: String,
        price: Double,
        storeId: Int,
        collectionId: Int
    ): Boolean {
        val id = database.withDatabase { db ->
            db.insert(WardrobeItemTable.TABLE, null, itemValues(name, price, imageFilePath, collectionId, storeId).apply {
                // Set only on insert, because itemValues leaves it out; editing an item therefore
                // keeps its place in the newest-first order.
                put(WardrobeItemTable.DATE_ADD, System.currentTimeMillis())
            })
        }
        changed()
        // SQLiteDatabase.insert returns -1 when no row was written, so false means nothing was
        // added; observers are signalled either way.
        return id != -1L
    }

    override suspend fun getCollectionItem(id: Int): ChangingRoomCollectionItem? =
        loadItems(RawSql("WHERE ${WardrobeItemTable.ID} = ?", listOf(id))).firstOrNull()

    override suspend fun editCollectionItem(
        id: Int,
        name: String,
        price: Double,
        photo: String,
        collectionId: Int,
        storeId: Int
    ): Boolean {
        val updated = database.withDatabase { db ->
            db.update(
                WardrobeItemTable.TABLE,
                itemValues(name, price, photo, collectionId, storeId),
                "${WardrobeItemTable.ID} = ?",
                arrayOf(id.toString())
            )
        }
        changed()
        // update returns the number of rows changed, so false means no item had this id.
        return updated > 0
    }

    override suspend fun removeCollectionItem(id: Int): Boolean {
        val removed = database.withDatabase { db ->
            db.delete(WardrobeItemTable.TABLE, "${WardrobeItemTable.ID} = ?", arrayOf(id.toString()))
        }
        changed()
        return removed > 0
    }

    private fun itemValues(name: String, price: Double, imagePath: String, collectionId: Int, storeId: Int) = ContentValues().apply {
        put(WardrobeItemTable.NAME, name)
        put(WardrobeItemTable.PRICE, price)
        put(WardrobeItemTable.IMAGE_PATH, imagePath)
        put(WardrobeItemTable.COLLECTION_ID, collectionId)
        put(WardrobeItemTable.STORE_ID, storeId)
    }

    /** The collections (narrowed by [where]), newest first, each with its newest item's photo and its item count. */
    private suspend fun loadCollections(where: RawSql = RawSql("")): List<ChangingRoomCollection> {
        val c = WardrobeCollectionTable
        val i = WardrobeItemTable
        // where.sql is placed between FROM and ORDER BY, so it must be empty or a WHERE clause,
        // and its args are bound in order. Example: items added at 100 and 200 give the image of
        // the one added at 200 as the photo and an items_size of 2. For a collection with no items
        // the subquery returns NULL, which string() reads as an empty path, giving a null photo.
        val sql = RawSql(
            "SELECT c.${c.ID} AS id, c.${c.NAME} AS name, " +
                "(SELECT COUNT(*) FROM ${i.TABLE} i WHERE i.${i.COLLECTION_ID} = c.${c.ID}) AS items_size, " +
                "(SELECT i.${i.IMAGE_PATH} FROM ${i.TABLE} i WHERE i.${i.COLLECTION_ID} = c.${c.ID} " +
                "ORDER BY i.${i.DATE_ADD} DESC, i.${i.ID} DESC LIMIT 1) AS photo " +
                "FROM ${c.TABLE} c ${where.sql} ORDER BY c.${c.DATE_ADD} DESC, c.${c.ID} DESC",
            where.args
        )
        return database.query(sql) {
            ChangingRoomCollection(
                id = it.int("id"),
                name = it.string("name"),
                photo = it.string("photo").takeIf { path -> path.isNotEmpty() }?.let { path -> Photo.File(path) },
                itemsSize = it.int("items_size")
            )
        }
    }

    private suspend fun loadItems(where: RawSql): List<ChangingRoomCollectionItem> {
        val i = WardrobeItemTable
        // SELECT * lets the mapper read columns by their table names, so the where clause must use
        // the table without an alias.
        val sql = RawSql("SELECT * FROM ${i.TABLE} ${where.sql} ORDER BY ${i.DATE_ADD} DESC, ${i.ID} DESC", where.args)
        return database.query(sql) {
            ChangingRoomCollectionItem(
                id = it.int(i.ID),
                collectionId = it.int(i.COLLECTION_ID),
                name = it.string(i.NAME),
                price = it.double(i.PRICE),
                photo = Photo.File(it.string(i.IMAGE_PATH)),
                storeId = StoreId(it.int(i.STORE_ID))
            )
        }
    }

    /**
     * The companion holds one counter per process, so a write through any instance reaches the
     * observers of every instance.
     */
    private companion object {
        /** Counts the wardrobe's changes; every observer reads the wardrobe again on each. */
        val changes = MutableStateFlow(0L)

        fun changed() {
            // update increments the value atomically, so concurrent writes each produce a new
            // value.
            changes.update { it + 1 }
        }
    }
}
