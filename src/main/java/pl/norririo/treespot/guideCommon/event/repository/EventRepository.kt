package pl.norririo.treespot.guideCommon.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * The shopping centre's events.
 */
interface EventRepository {
    /** The events [sql] selects (built with ItemSqlBuilder().withSimple()). */
    suspend fun getEvents(sql: RawSql): List<Event>

    /** The event's detail; throws NoSuchElementException when there is no such event. */
    suspend fun getEventDetail(itemId: ItemId): EventDetail
}
