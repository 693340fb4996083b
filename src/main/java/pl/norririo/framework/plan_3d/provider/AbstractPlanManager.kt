/*
 * Loads the store list, builds a PlanBuilder on the IO dispatcher and publishes it, the plan state
 * and click events as LiveData. The class is its own lifecycle owner: it is started in init and
 * destroyed in onClear, so observers tied to it stay active until then. The nullable listener
 * fields hold the current click handling. updateClickListeners swaps them whenever the state
 * changes, so the same PlanBuilder callbacks behave differently per state.
 */
package pl.norririo.framework.plan_3d.provider

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.plan_3d.model.PlanColor
import pl.norririo.framework.plan_3d.model.PlanLevel
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.plan.PlanBuilder
import pl.norririo.framework.plan_3d.plan.PlanState
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent

abstract class AbstractPlanManager : CoroutineScope, LifecycleOwner {

    abstract val storesDataProvider: StoresProvider
    abstract val spritesProvider: SpritesProvider
    abstract val planProvider: PlanProvider
    abstract suspend fun loadStores(): List<PlanStore>
    abstract val models: List<PlanLevel>

    protected open val startLevelIndex = 0

    private val job: CompletableJob = Job()
    /**
     * Launched coroutines run on the main dispatcher unless told otherwise, and all are children
     * of job, so cancelling it in onClear stops an unfinished start.
     */
    override val coroutineContext: CoroutineContext = job + DispatcherProvider.main

    private val lifeRegistry = LifecycleRegistry(this@AbstractPlanManager)
    protected open val navigationPathColor = PlanColor(red = 0.0F, blue = 1.0F, green = 0.0F)
    protected open val spriteScale = 1.8F
    protected open val navigationLineThickness = 0.4F
    protected open val planColor = PlanColor(0.088F, 0.088F, 0.088F)
    protected open val lightIntensity = 0.8F

    /**
     * Moving the registry to STARTED right away lets observers registered with this owner, such as
     * the one in start, receive values at once. Without this they would never be called.
     */
    init {
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun getLifecycle() = lifeRegistry

    private val mutablePlanState = MutableLiveData<PlanState>()
    val planState: LiveData<PlanState> = mutablePlanState

    private val mutablePlanData = MutableLiveData<PlanBuilder>()
    val planData: LiveData<PlanBuilder> = mutablePlanData

    internal val mutableOnStoreClick = MutableLiveData<LifecycledObject<PlanStore>>()
    val onStoreClick: LiveData<LifecycledObject<PlanStore>> = mutableOnStoreClick

    private val mutableOnSpriteClick = MutableLiveData<LifecycledObject<PlanSprite>>()
    val onSpriteClick: LiveData<LifecycledObject<PlanSprite>> = mutableOnSpriteClick

    internal val mutableOnCameraMoved = MutableLiveData<LifecycledObject<Unit>>()
    val onCameraMoved: LiveData<LifecycledObject<Unit>> = mutableOnCameraMoved

    private val mutableOnLevelChanged = MutableLiveData<LifecycledObject<Pair<PlanState, Int>>>()
    val onLevelChanged: LiveData<LifecycledObject<Pair<PlanState, Int>>> = mutableOnLevelChanged

    /**
     * PlanBuilder gets lambdas that read these fields on every call, so reassigning them changes
     * click handling without rebuilding the plan. While a field is null, that event is dropped.
     */
    @JvmField internal var onSpriteClickedListener: ((PlanSprite) -> Unit)? = null
    @JvmField internal var onLevelChangedListener: ((Int) -> Unit)? = null


    fun start(context: Activity){
        // Loaded stores are appended to the provider's list rather than replacing it, so every
        // call to start adds them again.
        launch(DispatcherProvider.io) {
            val loadedStores = loadStores()
            storesDataProvider.stores.addAll(loadedStores)

            val data = PlanBuilder(
                context = context,
                storesProvider = storesDataProvider,
                spritesProvider = spritesProvider,
                planProvider = planProvider,
                models = models,
                onStoreClickedListener = { mutableOnStoreClick.postEvent(it) },
                onSpriteClickedListener = { onSpriteClickedListener?.invoke(it) },
                onCameraMoved = { mutableOnCameraMoved.postEvent(Unit) },
                onLevelChangedListener = { onLevelChangedListener?.invoke(it) },
                initLevelIndex = startLevelIndex,
                navigationPathColor = navigationPathColor,
                planColor = planColor,
                spriteScale = spriteScale,
                lightIntensity = lightIntensity,
                navigationLineThickness = navigationLineThickness
            )

            // postValue is used because this code runs on the IO thread, and setValue is only
            // allowed on the main thread.
            mutablePlanData.postValue(data)
            setPlanState(PlanState.Normal)
            // LiveData.observe must be called on the main thread. The observer then reapplies
            // listeners for every later state, including those posted by onBackPressed, which
            // never calls updateClickListeners itself.
            withContext(DispatcherProvider.main) {
                planState.observeSkipNull(this@AbstractPlanManager) { state ->
                    updateClickListeners(state)
                }
            }

        }
    }

    fun setPlanState(planState: PlanState) {
        // Listeners change at once, before the posted state reaches observers, so clicks in
        // between already follow the new state.
        updateClickListeners(planState)
        mutablePlanState.postValue(planState)
    }

    internal fun updateClickListeners(planState: PlanState){
        // In NavigationRoute, sprite taps are ignored. In every other state they become
        // onSpriteClick events.
        onSpriteClickedListener = if(planState != PlanState.NavigationRoute){
            { mutableOnSpriteClick.postEvent(it) }
        } else {
            null
        }
        // The state is captured at assignment time. For example, changing to level 2 while in
        // Navigate emits (Navigate, 2).
        onLevelChangedListener = { mutableOnLevelChanged.postEvent(planState to it) }
    }

    /**
     * Linear search that returns the first store with a matching id, or null if none matches.
     */
    fun findStore(storeId: Int) = storesDataProvider.stores.firstOrNull { it.id == storeId }

    fun showStore(storeId: Int) {
        // Emits through the same event as a tap on the store in the plan. Nothing is emitted for
        // an unknown id.
        storesDataProvider.stores.firstOrNull { it.id == storeId }?.let { mutableOnStoreClick.postEvent(it) }
    }

    fun onBackPressed(onBackPressed: () -> Unit){
        // Each press steps back one state, e.g. SearchSprite → Search → Navigate → Normal, and
        // only Normal or an unset state hands back to the caller. Because postValue is
        // asynchronous, planState.value keeps the old state until delivery.
        when(planState.value) {
            null -> onBackPressed()
            PlanState.Search -> mutablePlanState.postValue(PlanState.Navigate)
            PlanState.SearchSprite -> mutablePlanState.postValue(PlanState.Search)
            PlanState.Normal -> onBackPressed()
            PlanState.Navigate -> mutablePlanState.postValue(PlanState.Normal)
            PlanState.NavigationRoute -> mutablePlanState.postValue(PlanState.Navigate)
            PlanState.PickOnPlan -> mutablePlanState.postValue(PlanState.Normal)
            else -> {}
        }
    }

    fun onClear(){
        job.cancel()
        // After ON_DESTROY, all observers tied to this owner are removed, and the registry cannot
        // be started again.
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
