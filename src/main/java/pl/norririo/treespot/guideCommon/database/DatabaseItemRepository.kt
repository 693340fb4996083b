/*
 * Maps rows of the guide's item table into events, articles, places and trips, and answers which
 * kind an id belongs to. List methods take SQL the caller has built and map each row. Detail
 * methods build a withAll query filtered by id and kind, then fetch the media with a second query.
 * Columns are read through the Cursor extensions, so a column the query lacks reads as empty, zero
 * or null instead of failing.
 */
package pl.norririo.treespot.guideCommon.database

import android.database.Cursor
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.treespot.ItemSqlBuilder
import pl.norririo.framework.treespot_database.tables.mallTable.StoreTable
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemTable
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ImageUrl
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.type.GuideType
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.baseItem.Description
import pl.norririo.treespot.treespotCommon.baseItem.Email
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * The guide's items (events, articles, places, trips) and their media, read from the guide's
 * database in the current language.
 */
class DatabaseItemRepository(
    private val database: TreespotDatabaseManager = TreespotDatabaseManager
) : EventRepository, ArticleRepository, PlaceRepository, TripRepository, GuideTypeRepository {

    /**
     * The SQL must select the columns toEvent reads; any column it lacks comes back as its empty
     * default.
     */
    override suspend fun getEvents(sql: RawSql): List<Event> = database.query(sql, ::toEvent)

    override suspend fun getEventDetail(itemId: ItemId): EventDetail {
        val sql = detailSql(itemId, GuideType.EVENT)
        // Media start empty and are loaded by getMultimedia only when a row was found, so an
        // unknown id costs one query before the NoSuchElementException.
        return database.query(sql) { cursor ->
            EventDetail(
                event = toEvent(cursor),
                description = Description(cursor.string(ItemTable.DESCRIPTION)),
                multimedia = emptyList(),
                numbers = PhoneNumbers.parse(cursor.string(ItemTable.PHONE)),
                email = Email(cursor.string(ItemTable.EMAIL)),
                www = Www(cursor.string(ItemTable.WWW))
            )
        }.firstOrNull()?.copy(multimedia = getMultimedia(itemId)) ?: throw NoSuchElementException("no event ${itemId.rawValue}")
    }

    override suspend fun getArticles(sql: RawSql): List<Article> = database.query(sql, ::toArticle)

    override suspend fun getArticleDetail(itemId: ItemId): ArticleDetail {
        val sql = detailSql(itemId, GuideType.ARTICLE)
        return database.query(sql) { cursor ->
            ArticleDetail(
                article = toArticle(cursor),
                description = Description(cursor.string(ItemTable.DESCRIPTION)),
                multimedia = emptyList(),
                www = Www(cursor.string(ItemTable.WWW))
            )
        }.firstOrNull()?.copy(multimedia = getMultimedia(itemId)) ?: throw NoSuchElementException("no article ${itemId.rawValue}")
    }

    /**
     * Null when no item of kind PLACE has this id, which includes ids that belong to other kinds.
     */
    override suspend fun getPlace(id: ItemId): Place? = database.query(detailSql(id, GuideType.PLACE), ::toPlace).firstOrNull()

    override suspend fun getPlaces(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)?): List<Place> {
        val modifier = PrimitivesModifier().also { requestInterferer?.invoke(it) }
        var request = sql
        // Paging is added only when the interferer set a limit or an offset. A missing limit
        // becomes -1, which SQLite treats as no limit, so an offset of 20 on its own returns every
        // row after the first 20.
        if (modifier.limit != null || modifier.offset != null) {
            request = request.append("LIMIT ? OFFSET ?", modifier.limit ?: -1, modifier.offset ?: 0)
        }
        return database.query(request, ::toPlace)
    }

    /**
     * Besides the id and name, the SQL must select the duration, category name and image path; a
     * trip keeps the raw image path.
     */
    override suspend fun getTrips(sql: RawSql): List<Trip> = database.query(sql) {
        Trip(
            itemId = ItemId(it.int(ItemTable.ID)),
            name = it.string(ItemTable.NAME),
            duration = it.int(ItemTable.DURATION),
            categoryName = it.string(ItemSqlBuilder.CATEGORY_NAME),
            imagePath = it.string(ItemSqlBuilder.IMAGE_PATH)
        )
    }

    /** The item's kind; an id that is no item but a store gives GuideType.STORE. */
    override suspend fun getGuideType(itemId: ItemId): GuideType? = database.query(
        RawSql(
            "SELECT ${ItemTable.TYPE} AS type FROM ${ItemTable.TABLE} WHERE ${ItemTable.ID} = ? " +
                "UNION ALL SELECT ? AS type FROM ${StoreTable.TABLE} WHERE ${StoreTable.ID} = ?",
            listOf(itemId.rawValue, GuideType.STORE.code, itemId.rawValue)
        )
    ) { GuideType.fromCode(it.string("type")) }.firstOrNull()

    /** The item's media in their order; descriptions in the current language. */
    suspend fun getMultimedia(itemId: ItemId): List<ItemMultimedia> {
        val settings = GuideApplicationDatabaseSettings
        val m = MultimediaTable
        val t = MultimediaTable.Translation
        // With roles disabled the query selects NULL, which Cursor.string reads as empty and the
        // mapper turns into a null role.
        val role = if (settings.multimediaRoleEnabled) "m.${m.ROLE}" else "NULL"
        val sql = if (settings.multimediaTranslationEnabled) {
            // The LEFT JOIN keeps media that have no translation in the current language, and
            // COALESCE gives them an empty description. The language is bound first because its
            // placeholder comes before the item id's in the SQL text.
            RawSql(
                "SELECT m.${m.ID} AS id, m.${m.TYPE} AS type, $role AS role, m.${m.PATH} AS path, " +
                    "COALESCE(t.${t.DESCRIPTION}, '') AS description FROM ${m.TABLE} m " +
                    "LEFT JOIN ${t.TABLE} t ON t.${t.MULTIMEDIA_ID} = m.${m.ID} AND t.${t.LANG} = ? " +
                    "WHERE m.${m.ITEM_ID} = ? ORDER BY m.${m.POSITION}",
                listOf(LanguageManager.currentLanguage, itemId.rawValue)
            )
        } else {
            RawSql(
                "SELECT m.${m.ID} AS id, m.${m.TYPE} AS type, $role AS role, m.${m.PATH} AS path, '' AS description " +
                    "FROM ${m.TABLE} m WHERE m.${m.ITEM_ID} = ? ORDER BY m.${m.POSITION}",
                listOf(itemId.rawValue)
            )
        }
        return database.query(sql) {
            val roleValue = it.string("role").ifEmpty { null }
            // Images become scaled photos with their description; any other type keeps its raw
            // type string and gets no description.
            if (it.string("type") == MultimediaTable.TYPE_IMAGE) {
                ItemMultimedia.ScaledPhoto.Image(it.int("id"), roleValue, it.string("path"), it.string("description"))
            } else {
                ItemMultimedia.Other(it.int("id"), roleValue, it.string("path"), it.string("type"))
            }
        }
    }

    /**
     * Filtering by kind as well as by id means an id of another kind finds no row.
     */
    private fun detailSql(itemId: ItemId, type: GuideType): RawSql = ItemSqlBuilder().withAll()
        .filterById { FilterOption.EQ(it, itemId.rawValue) }
        .filterByType { FilterOption.EQ(it, type.code) }
        .buildSql()

    /**
     * Each missing coordinate reads as 0.0.
     */
    private fun Cursor.latLngAlt(): LatLngAlt =
        LatLngAlt.create(double(ItemTable.LATITUDE), double(ItemTable.LONGITUDE), double(ItemTable.ALTITUDE))

    private fun toEvent(cursor: Cursor): Event {
        // The start falls back to the date added and then to the epoch; the end falls back to the
        // start, and hasEndDate records whether the row had an end date.
        val start = cursor.date(ItemTable.DATE_START) ?: cursor.date(ItemTable.DATE_ADD) ?: java.util.Date(0)
        val end = cursor.date(ItemTable.DATE_END)
        // An empty path gives an empty image URL instead of a sized one; imageFileName is the part
        // after the last slash, or the whole path when it has no slash.
        val imagePath = cursor.string(ItemSqlBuilder.IMAGE_PATH)
        return Event(
            itemId = ItemId(cursor.int(ItemTable.ID)),
            latLngAlt = cursor.latLngAlt(),
            name = cursor.string(ItemTable.NAME),
            categoryId = cursor.int(ItemTable.CATEGORY_ID),
            status = cursor.int(ItemTable.STATUS),
            startDate = start,
            endDate = end ?: start,
            imageUrl = if (imagePath.isEmpty()) "" else ImageUrl.of(imagePath, ImageSize.MEDIUM),
            imageFileName = imagePath.substringAfterLast('/'),
            categoryName = cursor.string(ItemSqlBuilder.CATEGORY_NAME),
            hasEndDate = end != null
        )
    }

    /**
     * dateAdd stays null when the row has no date that can be parsed, unlike an event's start,
     * which falls back to the epoch.
     */
    private fun toArticle(cursor: Cursor) = Article(
        itemId = ItemId(cursor.int(ItemTable.ID)),
        name = cursor.string(ItemTable.NAME),
        categoryId = cursor.int(ItemTable.CATEGORY_ID),
        categoryName = cursor.string(ItemSqlBuilder.CATEGORY_NAME),
        dateAdd = cursor.date(ItemTable.DATE_ADD),
        imagePath = cursor.string(ItemSqlBuilder.IMAGE_PATH)
    )

    private fun toPlace(cursor: Cursor) = Place(
        itemId = ItemId(cursor.int(ItemTable.ID)),
        name = cursor.string(ItemTable.NAME),
        latLngAlt = cursor.latLngAlt(),
        categoryId = cursor.int(ItemTable.CATEGORY_ID),
        categoryName = cursor.string(ItemSqlBuilder.CATEGORY_NAME),
        description = Description(cursor.string(ItemTable.DESCRIPTION)),
        imagePath = cursor.string(ItemSqlBuilder.IMAGE_PATH)
    )
}
