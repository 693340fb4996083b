/*
 * Loads one collection item with its collection and store, lets the user swap the store or
 * collection, and saves the edited item through the repository. Every state change is posted to
 * resultData as an EditCollectionItemViewResult. In init, scanMap wires mutableStateData to that
 * source with an empty EditCollectionItemViewState as the starting value, and mapResultToViewState
 * hands each result the previous state. load has to run before editCollectionItem, because the
 * edit reads the id that load stores and the photo, store and collection that the state holds.
 * One-off signals such as SetNameAndPrice, CloseScreen and EditError go out separately through
 * effectData.
 */
package pl.norririo.treespot.componentCategories.screen.editCollectionItem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository

class EditCollectionItemViewModel(
    private val repository: ChangingRoomCollectionItemRepository,
    private val collectionRepository: ChangingRoomCollectionRepository,
    private val storeRepository: StoreRepository
) : BaseCoroutineViewModel() {

    /**
     * Set by load and read by editCollectionItem. It stays null until load runs.
     */
    private var collcetionItemId: Int? = null
    private val functionBlock = LoggingFunctionBlock()

    private val resultData = MutableLiveData<EditCollectionItemViewResult>()
    private val mutableStateData = MediatorLiveData<EditCollectionItemViewState>()
    val stateData: LiveData<EditCollectionItemViewState> = mutableStateData
    /**
     * The name and price reach the view only as an effect here, never through the state.
     */
    private val mutableEffectData = MutableLiveData<LifecycledObject<EditCollectionItemViewEffect>>()
    val effectData: LiveData<LifecycledObject<EditCollectionItemViewEffect>> = mutableEffectData

    private fun mapResultToViewState(
        lastState: EditCollectionItemViewState,
        result: EditCollectionItemViewResult
    ): EditCollectionItemViewState {
        return result.toViewState(lastState)
    }

    init {
        mutableStateData.scanMap(
            initialState = EditCollectionItemViewState(),
            source = resultData,
            transform = ::mapResultToViewState
        )
    }

    fun load(id: Int?) {
        // The whole load runs inside the "loadCollectionItem" block of functionBlock.
        functionBlock.executeOnce("loadCollectionItem") {
            launch {
                try {
                    // A null id is stored as well. The id!! below then throws, and the catch posts
                    // ShowError.
                    collcetionItemId = id
                    // If the repository returns null, nothing is posted: no effect, no result and
                    // no error.
                    repository.getCollectionItem(id!!)?.let { collectionItem ->
                        val collection = collectionRepository.getCollection(collectionItem.collectionId)
                        val store = storeRepository.getStore(collectionItem.storeId)
                        mutableEffectData.postEvent(
                            EditCollectionItemViewEffect.SetNameAndPrice(
                                name = collectionItem.name,
                                price = collectionItem.price
                            )
                        )
                        // A null store or collection throws at the !! checks. By then
                        // SetNameAndPrice has already been posted, so the view gets the name and
                        // price and then ShowError.
                        resultData.postValue(
                            EditCollectionItemViewResult.LoadCollectionItem(
                                collectionItem = collectionItem,
                                store = store!!,
                                changingRoomCollection = collection!!
                            )
                        )
                    }
                } catch (t: Throwable) {
                    // Any failure in the three fetches or the !! checks ends up here. The state
                    // keeps its earlier photo, store and collection, and only its flags change.
                    resultData.postValue(EditCollectionItemViewResult.ShowError)
                }
            }
        }
    }

    /**
     * Posts the user's choice straight to the state without any repository call.
     */
    fun addChangingRoomCollection(changingRoomCollection: ChangingRoomCollection) {
        resultData.postValue(EditCollectionItemViewResult.AddCollection(changingRoomCollection))
    }

    fun addStore(store: Store) {
        resultData.postValue(EditCollectionItemViewResult.AddStore(store))
    }

    fun editCollectionItem(name: String, price: String) {
        launch {
            // Accept a comma as decimal separator as well
            val formattedPrice = price.replace(",", ".").toDoubleOrNull()
            // Only a Photo.File is used. Any other kind of photo becomes null here and then fails
            // validation.
            val photo = stateData.value?.photo as? Photo.File
            val storeId = stateData.value?.store?.id
            val collectionId = stateData.value?.changingRoomCollection?.id
            // For example, "12,50" becomes 12.5 and passes. "abc" becomes null, so ShowError is
            // posted and the repository is never called.
            if (!isCollectionValid(
                    name = name,
                    price = formattedPrice,
                    photo = photo?.file?.absolutePath,
                    storeId = storeId,
                    collectionId = collectionId
                )
            ) {
                resultData.postValue(EditCollectionItemViewResult.ShowError)
            } else {
                // Validation has already checked every value passed here except collcetionItemId,
                // which comes only from load.
                val isItemEdited = repository.editCollectionItem(
                    id = collcetionItemId!!,
                    name = name,
                    price = formattedPrice!!,
                    photo = photo?.file?.absolutePath!!,
                    collectionId = collectionId!!,
                    storeId = storeId?.rawValue!!
                )
                // The repository's Boolean picks the effect. The state is left unchanged on both
                // success and failure.
                mutableEffectData.postEvent(
                    if (isItemEdited) EditCollectionItemViewEffect.CloseScreen
                    else EditCollectionItemViewEffect.EditError
                )
            }
        }
    }

    /**
     * All five values must be present. An empty name, or one of only spaces, is rejected.
     */
    private fun isCollectionValid(
        name: String,
        price: Double?,
        photo: String?,
        storeId: StoreId?,
        collectionId: Int?
    ): Boolean = when {
        name.isBlank() -> false
        price == null -> false
        photo == null -> false
        storeId == null -> false
        collectionId == null -> false
        else -> true
    }
}
