/*
 * Each load pushes LoadingStarted and then either EventLoaded or ErrorOccurred into resultData,
 * and scanMap folds each result into the previous state to make stateData. Because of the fold, a
 * reload keeps the detail already shown. loadEvent remembers the id and skips repeated calls for
 * it, while a collector on database updates reloads the remembered id. Each load is its own
 * coroutine, and a newer load does not cancel an older one.
 */
package pl.norririo.treespot.componentEvent.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewResult
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * One event's detail: loads it once for its screen, and again whenever the database is updated.
 */
class EventDetailViewModel(
    private val repository: AppEventRepository
) : BaseCoroutineViewModel() {

    private val resultData = MutableLiveData<EventDetailViewResult>()
    private val mutableStateData = MediatorLiveData<EventDetailViewState>()
    val stateData: LiveData<EventDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<EventDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<EventDetailViewEffect>> = mutableEffectData

    private var itemId: ItemId? = null

    init {
        // Starts from the blank state; for example, an error after a loaded event keeps
        // eventDetail and only flips the flags.
        mutableStateData.scanMap(EventDetailViewState(), resultData) { lastState, result ->
            result.toViewState(lastState)
        }
        launch {
            // Before any loadEvent the id is null and updates are ignored; after that each update
            // reloads, bypassing the same-id check.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                itemId?.let(::load)
            }
        }
    }

    /** Loads the event [itemId]; asked again for the same event (a new view), it keeps what it has. */
    fun loadEvent(itemId: ItemId) {
        if (this.itemId == itemId) return
        this.itemId = itemId
        load(itemId)
    }

    private fun load(itemId: ItemId) {
        // Set at once so the loading flags show before the coroutine runs.
        resultData.value = EventDetailViewResult.LoadingStarted
        launch {
            try {
                resultData.changeValue(EventDetailViewResult.EventLoaded(repository.getEventDetail(itemId)))
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (exception: Exception) {
                exception.printStackTrace()
                resultData.changeValue(EventDetailViewResult.ErrorOccurred(RequestFailure(exception)))
            }
        }
    }
}
