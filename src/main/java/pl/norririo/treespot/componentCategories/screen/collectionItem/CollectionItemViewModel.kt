/*
 * Drives a screen listing the items of one collection. `load` stores the collection id and
 * collects the repository's item stream, pushing each batch and the collection name into
 * `resultData`. `scanMap` wires `resultData` into `stateData`, so each result is mapped against
 * the previous state by `mapResultToViewState`. One-off actions go out as events on `effectData`:
 * closing the screen, taking a photo and opening the add-item screen. `editCollection`,
 * `removeCollection` and `addPhoto` act on the id stored by the last `load` call, so `load` must
 * run first.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItem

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
import pl.norririo.treespot.componentCategories.screen.collectionItem.viewData.CollectionItemListViewEffect
import pl.norririo.treespot.componentCategories.screen.collectionItem.viewData.CollectionItemListViewResult
import pl.norririo.treespot.componentCategories.screen.collectionItem.viewData.CollectionItemListViewState
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionRepository

class CollectionItemViewModel(
    private val repository: ChangingRoomCollectionItemRepository,
    private val collectionRepository: ChangingRoomCollectionRepository,
    val photoPicker: PhotoPicker,
    private val permissions: SuspendPermissions
) : BaseCoroutineViewModel() {

    /**
     * Set by `load` and read later by `editCollection`, `removeCollection` and `addPhoto`.
     */
    private var collectionId: Int? = null
    /**
     * Holds the coroutine collecting the current item stream so that a later `load` can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Every screen update passes through here; each value is folded into `stateData` rather than
     * shown directly.
     */
    internal val resultData = MutableLiveData<CollectionItemListViewResult>()

    private val mutableStateData = MediatorLiveData<CollectionItemListViewState>()
    val stateData: LiveData<CollectionItemListViewState> = mutableStateData

    private var mutableEffectData = MutableLiveData<LifecycledObject<CollectionItemListViewEffect>>()
    val effectData: LiveData<LifecycledObject<CollectionItemListViewEffect>> = mutableEffectData

    init {
        val initialState = CollectionItemListViewState()

        // Starts from an empty `CollectionItemListViewState`, and each later result is applied to
        // whatever state came before it.
        mutableStateData.scanMap(initialState, resultData, ::mapResultToViewState)
    }

    internal fun mapResultToViewState(
        lastState: CollectionItemListViewState,
        result: CollectionItemListViewResult
    ): CollectionItemListViewState {
        return result.toViewState(lastState)
    }

    fun load(collectionId: Int?) {
        this.collectionId = collectionId
        // Cancelling first stops the earlier collection, so only the most recently loaded id keeps
        // feeding `resultData`.
        loadJob?.cancel()
        loadJob = launch {
            loadItems(collectionId)
        }
    }

    private suspend fun loadItems(collectionId: Int?) {
        // Null and 0 both mean no collection: an empty name and an empty list are emitted, and no
        // stream is observed.
        if (collectionId == null || collectionId == 0) {
            resultData.changeValue(CollectionItemListViewResult.CollectionsLoaded("", emptyList()))
            return
        }

        // The name is read on each item emission; a missing collection shows as an
        // empty name.

        repository.observeCollectionItems(collectionId).collect {
            val collection = collectionRepository.getCollection(collectionId)
            resultData.changeValue(CollectionItemListViewResult.CollectionsLoaded(collection?.name ?: "", it))
        }
    }

    fun editCollection(name: String) {
        launch {
            val collectionId = collectionId ?: return@launch
            // Same guard as in `loadItems`: with no stored id, or id 0, nothing is renamed and no
            // result is emitted.
            if (collectionId == 0) return@launch
            collectionRepository.renameCollection(collectionId, name)
            // The name is read back after the rename, so the state shows the stored value, or an
            // empty name if the collection is gone.
            val collection = collectionRepository.getCollection(collectionId)
            resultData.changeValue(CollectionItemListViewResult.ReloadCollectionName(collection?.name ?: ""))
        }
    }

    fun removeCollection() {
        launch {
            val collectionId = collectionId ?: return@launch
            if (collectionId == 0) return@launch
            collectionRepository.removeCollection(collectionId)
            // `CloseScreen` is posted only after the removal call has returned.
            mutableEffectData.postEvent(CollectionItemListViewEffect.CloseScreen)
        }
    }

    fun takeAPhoto() {
        launch {
            val allowed = permissions.requestCamera()
            // The permission result is passed inside the effect, so the view learns whether camera
            // access was granted.
            mutableEffectData.postEvent(CollectionItemListViewEffect.TakePhoto(allowed))
        }
    }

    fun addPhoto(photoFile: File) {
        mutableEffectData.postEvent(CollectionItemListViewEffect.StartAddItemScreen(photoFile, this@CollectionItemViewModel.collectionId!!))
    }
}
