package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEventDetail

/**
 * The steps of loading an event's detail, each folded into the last state.
 */
sealed class EventDetailViewResult : ViewResult<EventDetailViewState> {

    object LoadingStarted : EventDetailViewResult() {
        /** The detail shown before stays in the state while it loads again. */
        override fun toViewState(lastState: EventDetailViewState): EventDetailViewState =
            lastState.copy(showSuccess = false, showError = false, showLoading = true, reloadMultimedia = false)
    }

    class EventLoaded(private val eventDetail: AppEventDetail) : EventDetailViewResult() {
        override fun toViewState(lastState: EventDetailViewState): EventDetailViewState =
            lastState.copy(
                eventDetail = eventDetail,
                showSuccess = true,
                showError = false,
                showLoading = false,
                reloadMultimedia = lastState.eventDetail?.multimedia != eventDetail.multimedia
            )
    }

    class ErrorOccurred(val failure: Throwable) : EventDetailViewResult() {
        /** Only the flags change; a detail loaded before stays in the state. */
        override fun toViewState(lastState: EventDetailViewState): EventDetailViewState =
            lastState.copy(showSuccess = false, showError = true, showLoading = false, reloadMultimedia = false)
    }
}
