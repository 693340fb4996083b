/*
 * Supplies a fixed, in-memory EventRepository whose getEvents returns the same two events on every
 * call. Each event is built by createEvent with shared placeholder fields and dates parsed from
 * yyyy-MM-dd strings.
 */
package pl.norririo.treespot.componentEvent.list

import java.text.SimpleDateFormat
import java.util.Date

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId

object TestEventRepository :
    EventRepository {
    /**
     * The sql argument is never read, so any query yields both events: the first spans one day and
     * the second spans three days around it.
     */
    override suspend fun getEvents(sql: RawSql): List<Event> {
        return listOf(
            createEvent(
                "str",
                "2020-03-20",
                "2020-03-20"
            ),
            createEvent(
                "str",
                "2020-03-19",
                "2020-03-21"
            )
        )
    }

    /**
     * All events get the same ItemId(2), category and image values, and only the name and dates
     * vary, so the id cannot tell them apart.
     */
    private fun createEvent(
        name: String,
        startDate: String,
        endDate: String
    ): Event = Event(
        itemId = ItemId(2),
        latLngAlt = LatLngAlt.create(0.0, 0.0),
        name = name,
        categoryId = 2,
        status = 10,
        startDate = startDate.toDefaultDate(),
        endDate = endDate.toDefaultDate(),
        imageUrl = "abc",
        imageFileName = "20",
        categoryName = "czestochow"
    )

    override suspend fun getEventDetail(itemId: ItemId): EventDetail {
        TODO("not implemented")
    }

    /**
     * Parses to midnight in the default time zone; a string not matching yyyy-MM-dd makes parse
     * throw ParseException, which would surface from getEvents.
     */
    fun String.toDefaultDate(): Date =
        SimpleDateFormat("yyyy-MM-dd").parse(this)
}
