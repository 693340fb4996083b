/*
 * Wraps an EventDetail: the content and contact getters read the detail on each access, and the
 * date checks and time strings are delegated to the wrapped event.
 */
package pl.norririo.treespot.commonModel.model.event

import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.Description
import pl.norririo.treespot.treespotCommon.baseItem.Email
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * An event's detail as this app shows it.
 */
data class AppEventDetail(val detail: EventDetail) {
    /**
     * Creates a new AppEvent around the detail's event on every read.
     */
    val event: AppEvent get() = AppEvent(detail.event)
    val description: Description get() = detail.description
    val multimedia: List<ItemMultimedia> get() = detail.multimedia
    val numbers: PhoneNumbers get() = detail.numbers
    val email: Email get() = detail.email
    val www: Www get() = detail.www

    /**
     * These four calls forward to the event itself, so their results follow the Event's own rules.
     */
    fun isOneDayEvent(): Boolean = detail.event.isOneDayEvent()

    fun isEventWithoutEnd(): Boolean = detail.event.isEventWithoutEnd()

    fun createStartTimeString(): String = detail.event.createStartTimeString()

    fun createEndTimeString(): String = detail.event.createEndTimeString()
}
