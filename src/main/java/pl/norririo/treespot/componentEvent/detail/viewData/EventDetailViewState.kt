package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.treespot.commonModel.model.event.AppEventDetail

/**
 * The event detail screen. [reloadMultimedia] is set when the photos differ from those shown
 * before, so the screen rebuilds its photo pager only then. The defaults are the blank first
 * state.
 */
data class EventDetailViewState(
    val eventDetail: AppEventDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val reloadMultimedia: Boolean = false
)
