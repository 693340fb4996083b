package pl.norririo.treespot.componentEvent.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.list.viewData.EventListViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * The list of events, narrowed to the dates chosen in the calendar.
 */
class EventListViewModel(
    private val repository: AppEventRepository
) : BaseCoroutineViewModel() {

    private val mutableStateData = MutableLiveData(EventListViewState())
    val stateData: LiveData<EventListViewState> = mutableStateData

    private var loadJob: Job? = null

    /**
     * Loads the events that take place on the dates of [dateRange], or all events when it is null.
     * A load still running for earlier dates is cancelled, so the list always ends with the last
     * dates asked for.
     */
    fun loadEvents(dateRange: ItemModifier.DateRange?) {
        loadJob?.cancel()
        val lastState = mutableStateData.value ?: EventListViewState()
        mutableStateData.value = lastState.copy(showSuccess = false, showError = false, showLoading = true)
        loadJob = launch {
            val state = try {
                val events = repository.getEvents(listOfNotNull(dateRange))
                EventListViewState(showSuccess = true, showError = false, showLoading = false, events = events)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (exception: Exception) {
                exception.printStackTrace()
                lastState.copy(showSuccess = false, showError = true, showLoading = false)
            }
            mutableStateData.changeValue(state)
        }
    }
}
