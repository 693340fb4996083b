/*
 * Wraps an Event, reading its id, name and start and end dates from it each time they are
 * accessed.
 */
package pl.norririo.treespot.commonModel.model.event

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.ItemId
import java.util.Date

/**
 * An event as this app shows it.
 */
data class AppEvent(val event: Event) : IdentifiableEntity {
    val id: ItemId get() = event.itemId
    val name: String get() = event.name
    val startDate: Date get() = event.startDate
    val endDate: Date get() = event.endDate

    /**
     * Matches only another AppEvent with an equal id.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is AppEvent && other.id == id
}
