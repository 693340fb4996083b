/*
 * Drives the collection list screen. Collection updates from the repository are posted as results
 * to resultData, and scanMap turns each result into a new state exposed through stateData,
 * starting from a default CollectionListViewState. One-shot effects go out through effectData
 * wrapped in LifecycledObject: the camera permission outcome and the request to open the add-item
 * screen for a photo. Collections arrive only after load is called; the other methods each launch
 * their own coroutine or post directly.
 */
package pl.norririo.treespot.componentCategories.screen.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentCategories.photo.PhotoPicker
import pl.norririo.treespot.componentCategories.screen.collection.viewData.CollectionListViewEffect
import pl.norririo.treespot.componentCategories.screen.collection.viewData.CollectionListViewResult
import pl.norririo.treespot.componentCategories.screen.collection.viewData.CollectionListViewState
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionRepository

class CollectionListViewModel(
    private val repository: ChangingRoomCollectionRepository,
    private val itemsRepository: ChangingRoomCollectionItemRepository,
    val photoPicker: PhotoPicker,
    private val permissions: SuspendPermissions
) : BaseCoroutineViewModel() {

    internal val resultData = MutableLiveData<CollectionListViewResult>()

    private val mutableStateData = MediatorLiveData<CollectionListViewState>()
    val stateData: LiveData<CollectionListViewState> = mutableStateData

    private var mutableEffectData = MutableLiveData<LifecycledObject<CollectionListViewEffect>>()
    val effectData: LiveData<LifecycledObject<CollectionListViewEffect>> = mutableEffectData

    init {
        // Each result is combined with the last state by mapResultToViewState, so the state
        // carries over fields that a result does not change.
        mutableStateData.scanMap(CollectionListViewState(), resultData) { lastState, result ->
            mapResultToViewState(lastState, result)
        }
    }

    internal fun mapResultToViewState(
        lastState: CollectionListViewState,
        result: CollectionListViewResult
    ): CollectionListViewState {
        // Each result type decides which parts of lastState it replaces.
        return result.toViewState(lastState)
    }

    private var loadJob: Job? = null

    fun load() {
        // Once the previous job has completed or failed, a new call starts a fresh collector.
        if (loadJob?.isActive == true) return
        loadJob = launch {
            observeItems()
        }
    }

    private suspend fun observeItems() {
        // A call to load while this collector runs launches no other, so only one collector feeds
        // resultData.
        repository.observeCollections().collect {
            resultData.changeValue(CollectionListViewResult.CollectionsLoaded(it))
        }
    }

    fun addCollectionItem(name: String) {
        launch {
            // The new collection reaches the screen only through the flow collected in
            // observeItems, and only if load has been called.
            repository.addCollection(name)
        }
    }

    fun takeAPhoto() {
        launch {
            // Suspends until the permission answer is known; the effect is posted either way, so
            // the view must handle denial.
            val granted = permissions.requestCamera()
            mutableEffectData.postEvent(CollectionListViewEffect.TakePhoto(granted))
        }
    }

    fun addPhoto(photoFile: File) {
        // Posted directly without launching a coroutine.
        mutableEffectData.postEvent(CollectionListViewEffect.StartAddItemScreen(photoFile))
    }
}
