/*
 * Relays a one-shot signal from callers of load to observers of effectData. MyCarFragment consumes
 * it with observeEvent to reload its text.
 */
package pl.norririo.treespot.componentPlan3D.myCar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

class MyCarViewModel : BaseCoroutineViewModel() {

    private val mutableEffectData = MutableLiveData<LifecycledObject<Unit>>()
    /**
     * Exposed read-only, so events can only be posted through load.
     */
    val effectData: LiveData<LifecycledObject<Unit>> = mutableEffectData

    fun load() {
        mutableEffectData.postEvent(Unit)
    }
}
