package pl.norririo.treespot.componentEvent.calendar.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

/**
 * What the calendar shows: every event, whose days it marks.
 */
data class EventCalendarViewState(
    val events: List<AppEvent> = listOf()
)
