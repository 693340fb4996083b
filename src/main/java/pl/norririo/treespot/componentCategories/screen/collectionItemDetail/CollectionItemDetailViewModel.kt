/*
 * Drives a detail screen that shows one item of a changing-room collection and lets the user
 * remove it. Every change goes through resultData as a result object, and the scanMap link set up
 * in init folds each result into the previous CollectionItemDetailViewState to give stateData.
 * load posts the requested item id, fetches all stores once, then collects the collection's item
 * lists, posting each list and choosing the current item again. Removal reads the current state to
 * pick a neighbouring item, and reports failure as a one-shot effect on effectData.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository

class CollectionItemDetailViewModel(
    private val repository: ChangingRoomCollectionItemRepository,
    private val storeRepository: StoreRepository,
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    internal val resultData = MutableLiveData<CollectionItemDetailViewResult>()
    private val mutableStateData = MediatorLiveData<CollectionItemDetailViewState>()
    val stateData: LiveData<CollectionItemDetailViewState> = mutableStateData

    private var mutableEffectData = MutableLiveData<LifecycledObject<CollectionItemDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<CollectionItemDetailViewEffect>> = mutableEffectData

    init {
        // Starts from a default state, and each posted result's toViewState builds the next state
        // from the last one.
        mutableStateData.scanMap(CollectionItemDetailViewState(), resultData) { lastState, result ->
            mapResultToViewState(lastState, result)
        }
    }

    internal fun mapResultToViewState(
        lastState: CollectionItemDetailViewState,
        result: CollectionItemDetailViewResult,
    ) = result.toViewState(lastState)

    /**
     * The body runs inside functionBlock.executeOnce under the key "loadCollectionItem".
     */
    fun load(
        collectionId: Int?,
        id: Int?,
    ) = functionBlock.executeOnce("loadCollectionItem") {
        launch {
            loadItem(collectionId, id)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    internal suspend fun loadItem(collectionId: Int?, id: Int?) {
        try {
            // A null id or collectionId throws here or below, and the catch turns it into an Error
            // result. The id is posted before any items arrive, so the state already holds
            // currentItemId when the list is matched against it.
            resultData.postValue(CollectionItemDetailViewResult.CurrentItem(id!!))
            // postValue keeps only the latest value until the main thread dispatches it, so this
            // pause lets the previous result reach the state before the next post.
            delay(20)
            val stores = storeRepository.getAllStores()
            // collect suspends for as long as the repository keeps emitting, so each new list is
            // posted and the current item is reselected.
            repository.observeCollectionItems(collectionId!!).collect { items ->
                resultData.postValue(
                    CollectionItemDetailViewResult.CollectionItemsLoaded(
                        items = items,
                        stores = stores
                    )
                )

                delay(20)
                selectCurrentItem(items)
            }
        } catch (exception: Throwable) {
            resultData.postValue(CollectionItemDetailViewResult.Error)
        }
    }


    /**
     * Only posts the result; stateData changes once scanMap applies it on the main thread.
     */
    fun selectCurrentItem(id: Int) =
        resultData.postValue(CollectionItemDetailViewResult.CurrentItem(id))

    @Suppress("TooGenericExceptionCaught")
    fun removeCollectionItem() {
        launch {
            try {
                val currentItemId = stateData.value?.currentItemId
                // indexOfFirst gives -1 when the id is not in the list; the 0 fallback applies
                // only when the state or its items are null.
                val currentItemPosition = stateData.value?.items?.indexOfFirst { it.id == currentItemId } ?: 0
                val result = repository.removeCollectionItem(id = currentItemId!!)
                delay(100)
                if (result) {
                    // Select the item now at the removed item's position, or the previous one if it was the last
                    val items = stateData.value?.items ?: emptyList()
                    if (currentItemPosition < items.size) {
                        selectCurrentItem(items[currentItemPosition].id)
                    } else if (items.isNotEmpty()) {
                        selectCurrentItem(items[currentItemPosition - 1].id)
                    }
                } else mutableEffectData.postEvent(CollectionItemDetailViewEffect.RemoveItemError)
            } catch (th: Throwable) {
                mutableEffectData.postEvent(CollectionItemDetailViewEffect.RemoveItemError)
            }


        }
    }

    private fun selectCurrentItem(items: List<ChangingRoomCollectionItem>) {
        if (items.isEmpty()) return
        // Matches the list against the id already in the state. If that id is gone, for example
        // after a removal, the first item is selected instead.
        val currentItemPosition = items.indexOfFirst { it.id == stateData.value?.currentItemId }
        if (currentItemPosition == -1 && items.isNotEmpty()) selectCurrentItem(items.first().id)
        else if (currentItemPosition < items.size) selectCurrentItem(items[currentItemPosition].id)
        else {
            selectCurrentItem(
                items[currentItemPosition - 1].id,
            )
        }
    }

}
