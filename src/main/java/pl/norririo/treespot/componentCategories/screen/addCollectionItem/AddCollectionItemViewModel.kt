/*
 * Gathers a new collection item's photo, collection and store as result objects posted to
 * resultData, which the init block folds into stateData. saveCollectionItem takes the name and
 * price from the caller and reads everything else from the current stateData value. If validation
 * fails it posts a ShowError result; otherwise it asks the repository to add the item and emits a
 * CloseScreen or AddingError effect. The add methods use postValue, which applies the value on the
 * main thread later, so their results must be folded in before a save can see them.
 */
package pl.norririo.treespot.componentCategories.screen.addCollectionItem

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
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData.AddCollectionItemViewEffect
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData.AddCollectionItemViewResult
import pl.norririo.treespot.componentCategories.screen.addCollectionItem.viewData.AddCollectionItemViewState
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollection
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionItemRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.repository.ChangingRoomCollectionRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

class AddCollectionItemViewModel(
    private val repository: ChangingRoomCollectionItemRepository,
    private val collectionRepository: ChangingRoomCollectionRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()
    /**
     * Every input arrives here as a result; it is the only source the init block wires into the
     * state.
     */
    private val resultData = MutableLiveData<AddCollectionItemViewResult>()
    private val mutableStateData = MediatorLiveData<AddCollectionItemViewState>()
    val stateData: LiveData<AddCollectionItemViewState> = mutableStateData
    private val mutableEffectData =
        MutableLiveData<LifecycledObject<AddCollectionItemViewEffect>>()
    val effectData: LiveData<LifecycledObject<AddCollectionItemViewEffect>> = mutableEffectData

    init {
        // Gives scanMap a default state, the resultData source and mapResultToViewState, which
        // takes the last state and one result and returns the next state.
        mutableStateData.scanMap(
            AddCollectionItemViewState(),
            resultData,
            ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: AddCollectionItemViewState,
        result: AddCollectionItemViewResult
    ): AddCollectionItemViewState {
        // Each result builds the next state itself, so adding a result type needs no change here.
        return result.toViewState(lastState)
    }


    fun addPhoto(photoFilePath: String) {
        functionBlock.executeOnce("loadPhoto") {
            // The path is wrapped as Photo.File because saving only accepts File photos and reads
            // their absolute path.
            resultData.postValue(AddCollectionItemViewResult.AddPhoto(Photo.File(photoFilePath)))
        }
    }

    fun addCollection(collectionId: Int?) {
        functionBlock.executeOnce("loadCollection") {
            launch {
                // A null id ends the coroutine without posting anything, as does a repository that
                // returns null, so the state keeps its previous collection.
                if (collectionId == null) return@launch
                collectionRepository.getCollection(collectionId)?.let {
                    resultData.postValue(AddCollectionItemViewResult.AddCollection(it))
                }
            }
        }
    }

    fun addChangingRoomCollection(changingRoomCollection: ChangingRoomCollection) {
        // Unlike addCollection, this posts the given collection directly, with no repository
        // lookup and no executeOnce wrapper.
        resultData.postValue(AddCollectionItemViewResult.AddCollection(changingRoomCollection))
    }

    fun addStore(store: Store) {
        resultData.postValue(AddCollectionItemViewResult.AddStore(store))
    }


    fun saveCollectionItem(name: String, price: String) {
        launch {
            // Accept a comma as the decimal separator
            val priceValue = price.replace(",", ".").toDoubleOrNull()

            val photoFilePath =
            (stateData.value?.photo as? Photo.File)?.file?.absolutePath

            val storeId = stateData.value?.store?.id
            val collectionId = stateData.value?.changingRoomCollection?.id

            if (isCollectionValid(name, priceValue, photoFilePath, storeId, collectionId).not()
            ) {
                // A validation failure goes through the state pipeline, while save outcomes go out
                // as one-shot effects.
                resultData.postValue(AddCollectionItemViewResult.ShowError)
            } else {
                mutableEffectData.postEvent(
                    if (repository.addCollectionItem(
                            name = name,
                            imageFilePath = photoFilePath!!,
                            price = priceValue!!,
                            storeId = storeId!!.rawValue,
                            collectionId = collectionId!!
                        )
                    ) AddCollectionItemViewEffect.CloseScreen
                    else AddCollectionItemViewEffect.AddingError
                )
            }
        }
    }

    /**
     * Returns true only when the name has non-whitespace text and all four other values are
     * non-null.
     */
    private fun isCollectionValid(
        name: String,
        price: Double?,
        photo: String?,
        storeId: StoreId?,
        collectionId: Int?
    ): Boolean {
        when {
            // isBlank also rejects a whitespace-only name such as "  ".
            name.isBlank() -> return false
            price == null -> return false
            photo == null -> return false
            storeId == null -> return false
            collectionId == null -> return false
            else -> return true
        }
    }
}
