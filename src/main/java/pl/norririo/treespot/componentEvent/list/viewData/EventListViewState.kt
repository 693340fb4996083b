package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.commonModel.model.event.AppEvent

/**
 * The event list: the events on the chosen dates (all events when none are chosen). It starts out
 * loading.
 */
data class EventListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val events: List<AppEvent> = listOf()
)
