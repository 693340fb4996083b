/*
 * Fetches every event item with one SQL query sorted by start date, then filters in memory,
 * keeping an event only when all modifiers accept it; an empty modifier list keeps every event. A
 * date range accepts events that overlap it, measured in whole local days.
 */
package pl.norririo.treespot.commonModel.model.event.repository

import pl.norririo.framework.treespot_database.sqlBuilder.treespot.ItemSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import java.util.Calendar
import java.util.Date

/**
 * Reads the events of [eventRepository] and applies the user's modifiers to them.
 */
class AppEventRepositoryImpl(private val eventRepository: EventRepository) : AppEventRepository {

    override suspend fun getEvents(modifiers: List<ItemModifier>): List<AppEvent> {
        val sql = ItemSqlBuilder().withSimple()
            .filterByType { FilterOption.EQ(it, ItemTable.TYPE_EVENT) }
            .sortByStartDate { SortOption.ASC(it) }
            .buildSql()
        // The filter keeps the query's start date order; a Categories modifier with no ids accepts
        // any category.
        return eventRepository.getEvents(sql)
            .filter { event -> modifiers.all { it.accepts(event.categoryId, event.startDate, event.endDate) } }
            .map(::AppEvent)
    }

    override suspend fun getEventDetail(itemId: ItemId): AppEventDetail = AppEventDetail(eventRepository.getEventDetail(itemId))

    /** Whether an event of this category, taking place from [start] to [end], passes the modifier. */
    private fun ItemModifier.accepts(categoryId: Int, start: Date, end: Date): Boolean = when (this) {
        is ItemModifier.Categories -> categoryIds.isEmpty() || categoryId in categoryIds
        is ItemModifier.DateRange -> !start.after(endOfDay(dateTo)) && !end.before(startOfDay(dateFrom))
    }

    /**
     * Midnight in the default time zone, e.g. 14:30 becomes 00:00:00.000 of the same day.
     */
    private fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * The last millisecond of the day, 23:59:59.999, reached by adding a day to midnight and
     * stepping back one millisecond, so an event starting at that moment still passes.
     */
    private fun endOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = startOfDay(date)
        add(Calendar.DAY_OF_YEAR, 1)
        add(Calendar.MILLISECOND, -1)
    }.time
}
