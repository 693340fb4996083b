/*
 * Hosts the interactive 3D plan screen with floor buttons, search, a filter dialog, a parked-car
 * marker, a first-run tutorial overlay and route navigation. PlanManager drives the plan. Its
 * planData stream builds the plan through load3DPlan. Its click, camera and level events move the
 * info cloud and the floor highlight. Its planState LiveData switches between browsing and route
 * display. Every state change from this activity or from NavigationFragment goes through setState
 * into planManager and comes back through the planState observer. SearchFragment,
 * NavigationFragment and FilterDialog get their callbacks in onAttachFragment. Scanned QR codes
 * with a parking or exit type feed a position string to navigationManager.
 */
package pl.norririo.treespot.componentPlan3D.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import pl.norririo.framework.mall.extensions.shouldNavigateToCar
import pl.norririo.framework.mall.extensions.shouldShowCar
import pl.norririo.framework.mall.extensions.spriteCode
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.plan.PlanBuilder
import pl.norririo.framework.plan_3d.plan.PlanState
import pl.norririo.framework.plan_3d.plan.PlanView
import pl.norririo.framework.plan_3d.plan.navigation.NavigationPoint
import pl.norririo.framework.plan_3d.plan.navigation.NavigationType
import pl.norririo.framework.plan_3d.view.CloudViewManager
import pl.norririo.framework.plan_3d.view.Util
import pl.norririo.framework.plan_3d.view.removeFocus
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setScale
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonQr.QrCode
import pl.norririo.treespot.commonQr.QrHandler
import pl.norririo.treespot.componentPlan3D.PlanConstants
import pl.norririo.treespot.componentPlan3D.R
import pl.norririo.treespot.componentPlan3D.filter.FilterDialog
import pl.norririo.treespot.componentPlan3D.myCar.MyCarPreferences
import pl.norririo.treespot.componentPlan3D.navigation.NavigationFragment
import pl.norririo.treespot.componentPlan3D.view.PlanCloudBinder
import pl.norririo.treespot.componentPlan3D.view.releaseOnDestroy
import pl.norririo.treespot.guideCommon.shoppingCenter.store.storeId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository

class PlanActivity : BasePlanActivity() {
    /**
     * Both this delegate and appNavigation below resolve lazily, so the navigation object is built
     * on first use with this activity as its context.
     */
    private val navFactory: AppNavigationFactory by inject()
    internal val appNavigation: AppNavigation by lazy { navFactory.fromContext(this) }

    private val storeRepository: StoreRepository by inject()
    private val storeCategoryRepository: StoreCategoryRepository by inject()
    /**
     * Reading the injected delegates here resolves both repositories while the activity object is
     * being constructed, before onCreate runs.
     */
    private val planManager = PlanManager(storeRepository, storeCategoryRepository)
    /**
     * A single lazily created NavigationFragment. It is added as a hosted fragment on first
     * creation and is also queried for the start point, end point and disabled-access flag of
     * routes.
     */
    internal val navigationManager by lazy {
        NavigationFragment()
    }
    /**
     * Wraps the first child of the content view, so it must not be touched before setContentView;
     * the !! throws if the content view has no child yet.
     */
    internal val cloudViewManager: CloudViewManager by lazy {
        CloudViewManager(
            this,
            findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)!!,
            R.layout.cloud_store,
            planCloudBinder
        )
    }

    /**
     * The binder gets three parts: a store-detail action, a navigate callback that stores the end
     * store on navigationManager and then switches to Navigate, and a close callback that hides
     * the cloud.
     */
    private val planCloudBinder by lazy {
        PlanCloudBinder(
            this,
            OpenStoreDetailAction(this),
            { store ->
                navigationManager.prepareEndStore(store)
                setState(PlanState.Navigate)
            },
            { _ -> hideCloud() }
        )
    }

    /**
     * Assigned in onCreate right after setContentView; any access before that throws.
     */
    internal lateinit var planView: PlanView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan)

        planView = PlanView(this, findViewById(R.id.contianer))

        // Fragments are only added on a fresh start; after recreation the fragment manager
        // restores them, and onAttachFragment rewires their callbacks.
        if (savedInstanceState == null) {
            val searchFragment = SearchFragment()
            val navFragment = navigationManager

            supportFragmentManager.beginTransaction()
                .replace(R.id.search_list_fragment, searchFragment)
                .commit()

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.navigation_fragment,
                    navFragment
                )
                .commit()
        }

        findViewById<ImageView>(R.id.tutorial_icon).onClick { showTutorial() }

        // The tutorial shows on its own only once: the first launch shows it and sets the flag,
        // and later launches hide it.
        ApplicationPreferences().also {
            if (it.tutorialSeen) {
                hideTutorial()
            } else {
                showTutorial()
                it.tutorialSeen = true
            }
        }

        findViewById<Button>(R.id.tutorial_ok).onClick { hideTutorial() }

        initBottomButtons()

        // Highlights the starting floor so the buttons match the camera preset used by
        // handleIntent's fallback.
        setButton(buttons[PlanConstants.startFloorIndex])

        findViewById<ImageView>(R.id.back_button).onClick {
            onBackPressed()
        }

        // Restyles the my-car button on each emission. A non-empty value gives the parking colour,
        // a white icon, a tap that routes to the car, and a marker at the stored position. An
        // empty value gives a white button with a primary-coloured icon, a tap that opens the
        // my-car screen, and removes the marker. Errors are rethrown on the main thread.
        val carSubscription = MyCarPreferences.isCarActive()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNotEmpty()) {
                    findViewById<FloatingActionButton>(R.id.my_car).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this,
                                R.color.parking_icon_color
                            )
                        )
                    findViewById<FloatingActionButton>(R.id.my_car).imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this,
                                R.color.white
                            )
                        )
                    findViewById<FloatingActionButton>(R.id.my_car).onClick {
                        navigateToCar()
                    }

                    val carPosition = MyCarPreferences.getCarPosition()
                    planView.car {
                        // When no position is stored, the marker is left as it was.
                        carPosition?.also {
                            set(
                                PlanPosition(
                                    carPosition.x,
                                    carPosition.y,
                                    carPosition.level
                                )
                            )
                        }
                    }
                } else {
                    findViewById<FloatingActionButton>(R.id.my_car).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this,
                                R.color.white
                            )
                        )
                    findViewById<FloatingActionButton>(R.id.my_car).imageTintList =
                        ColorStateList.valueOf(
                            loadColorAttr(
                                this,
                                R.attr.colorPrimary
                            )
                        )
                    findViewById<FloatingActionButton>(R.id.my_car).onClick {
                        appNavigation.openMyCar()
                    }

                    planView.car { remove() }
                }
            }, { throw (it) })
        // Ties disposal of the subscription to this activity's destruction.
        carSubscription.releaseOnDestroy(this)

        findViewById<ImageView>(R.id.search_icon).onClick {
            // Works as a toggle. Opening the search first returns the plan to Normal state, which
            // clears any route through the planState observer.
            if (findViewById<FrameLayout>(R.id.search_list_fragment).visibility == VISIBLE) {
                setSearchVisibility(false)
            } else {
                setState(PlanState.Normal)
                setSearchVisibility(true)
            }
        }

        // Each emitted PlanBuilder re-initialises the plan. The observer is registered before
        // start so the first plan is not missed.
        planManager.planData.observe(
            this,
            { b ->
                load3DPlan(b)
            })
        planManager.start(this)

        observeEvent(
            planManager.onStoreClick,
            this,
            {
                showCloudOverStore(it)
            })

        observeEvent(
            planManager.onSpriteClick,
            this,
            {
                showCloudOverSprite(it)
            })

        observeEvent(
            planManager.onCameraMoved,
            this,
            {
                // The cloud is repositioned after every camera move so it stays over its store or
                // sprite.
                planView.runOnPlan(UpdateCloudAction(this))
            })

        observeEvent(
            planManager.onLevelChanged,
            this,
            {
                // The pair carries the state as first and the floor index as second. The button is
                // always highlighted, but in NavigationRoute the camera and selection are left to
                // the route animation.
                setButton(buttons[it.second])
                if (it.first != PlanState.NavigationRoute) {
                    planView.deselectAll()
                    cloudViewManager.hideCloud()
                    setCamera(
                        it.second
                    )
                }
            })

        // The first state only positions the camera; later ones switch the navigation mode
        var initialized = false
        planManager.planState.observe(this) {
            // Every emitted state is forwarded to the navigation fragment, including the first
            // one.
            navigationManager.setStateOnViewReady(it)
            if (!initialized) {
                // Deferred until the plan exists, because the starting position may select sprites
                // or stores on it.
                planView.runOnPlan { _: Plan3D ->
                    handleStartingPosition(intent?.extras) {}
                }
                initialized = true
            } else {
                // The my-car button is shown only in Normal state. Other states clear any drawn
                // route, and only NavigationRoute computes a new one.
                findViewById<FloatingActionButton>(R.id.my_car).setVisibilityBoolean(it == PlanState.Normal)
                if (it != PlanState.NavigationRoute) {
                    resetNavigationState()
                    hideCloud()
                } else {
                    planView.deselectAll()
                    cloudViewManager.hideCloud()
                    setNavigationState()
                }
            }
        }

        findViewById<EditText>(R.id.search_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Forwards text to SearchFragment.search. The callback is null until that fragment
                // attaches, so earlier keystrokes are dropped.
                onSearchTextChanged?.invoke(s.toString())
            }

        })

        findViewById<ImageView>(R.id.filter_icon).onClick {
            FilterDialog().show(
                supportFragmentManager,
                "FILTER_DIALOG"
            )
        }

        // Pushes the layout below the status bar by padding the root with the top system inset.
        findViewById<ConstraintLayout>(R.id.root).setOnApplyWindowInsetsListener { _, insets ->
            findViewById<ConstraintLayout>(R.id.root).setTopPadding(insets.systemWindowInsetTop)
            insets
        }
    }

    /**
     * The floor menu and the action buttons are always toggled opposite to the tutorial overlay so
     * they cannot be tapped under it.
     */
    private fun hideTutorial() {
        findViewById<FrameLayout>(R.id.tutorial_layout).hideView()
        findViewById<LinearLayout>(R.id.floor_menu)?.showView()
        findViewById<FloatingActionButton>(R.id.my_car)?.showView()
        findViewById<FloatingActionButton>(R.id.navigate_button)?.showView()
    }

    private fun showTutorial() {
        findViewById<FrameLayout>(R.id.tutorial_layout).showView()
        findViewById<LinearLayout>(R.id.floor_menu)?.hideView()
        findViewById<FloatingActionButton>(R.id.my_car)?.hideView()
        findViewById<FloatingActionButton>(R.id.navigate_button)?.hideView()
    }

    /**
     * Set in onAttachFragment when SearchFragment attaches.
     */
    private var onSearchTextChanged: ((String) -> Unit)? = null
    internal fun setSearchVisibility(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(R.id.plan_title).visibility = GONE
            findViewById<EditText>(R.id.search_text).visibility = VISIBLE
            Util().slideInRight(this, findViewById(R.id.search_list_fragment))

            findViewById<EditText>(R.id.search_text).requestFocus()

            // The keyboard is requested only when the field actually holds focus; otherwise
            // showSoftInput would have no target.
            if (findViewById<EditText>(R.id.search_text).requestFocus()) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    findViewById(R.id.search_text),
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        } else {
            findViewById<TextView>(R.id.plan_title).visibility = VISIBLE
            findViewById<EditText>(R.id.search_text).visibility = GONE
            // Closing clears focus and hides the keyboard through the field's window token, so it
            // does not stay open over the plan.
            Util().slideOutRight(this, findViewById(R.id.search_list_fragment))
            findViewById<EditText>(R.id.search_text).removeFocus()
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.search_text).windowToken, 0)
        }
    }

    private fun showCloudOverStore(store: PlanStore) {
        // The selection runs once the plan is ready, so a store tapped in the search list before
        // loading is still shown.
        planView.runOnPlan { plan: Plan3D ->
            StoreSelectionAction(store, this)(plan)
        }
    }

    internal fun showCloudOverSprite(planSprite: PlanSprite) {
        // Clears the previous sprite selection first, so at most one sprite is selected when the
        // cloud appears.
        planView.sprites { deselectAll() }
        planView.runOnPlan { plan: Plan3D ->
            plan.selectSprite(planSprite)
            SpriteCloudAction(planSprite, this)(plan)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike the first launch, an intent without extras changes nothing here; there is no
        // camera fallback.
        intent?.extras?.also {
            handleIntent(it)
        }
    }

    /**
     * The car route check runs first, and handleIntent then still processes the same extras.
     * onAnimationEnd is used only when extras are null, where the camera moves to preset 1 and can
     * be interrupted.
     */
    internal fun handleStartingPosition(extras: Bundle?, onAnimationEnd: () -> Unit) {
        extras?.also {
            if (shouldNavigateToCar(it)) {
                navigateToCar()
            }
            handleIntent(it)
        } ?: setCamera(1, true, onAnimationEnd)
    }

    /**
     * Checks requests in this order: show the car, then a sprite code, then a store id where -1
     * means none, and otherwise the starting floor preset.
     */
    private fun handleIntent(extras: Bundle) {
        if (shouldShowCar(extras)) {
            showCar()
        } else if (extras.spriteCode.isNotEmpty()) {
            planView.runOnPlan(HandleIntentAction(extras, this))
        } else if (extras.storeId.rawValue != -1) {
            planManager.showStore(extras.storeId.rawValue)
        } else {
            setCamera(PlanConstants.startFloorIndex)
        }
    }

    private fun setCamera(
        levelIndex: Int,
        canInterrupt: Boolean = false,
        onAnimationEnd: () -> Unit = {}
    ) {
        // cameraPositions is indexed by floor index, the same index as buttons; an index outside
        // its range throws.
        val postion = PlanConstants.cameraPositions[levelIndex]
        planView.animateCamera(SetCameraAction(canInterrupt, postion, onAnimationEnd))
    }

    private fun showCar() {
        val carPosition = MyCarPreferences.getCarPosition()
        // The stored position may be null and is passed on to CarCameraAnimation as it is.
        planView.animateCamera(CarCameraAnimation(carPosition))
    }

    private fun navigateToCar() {
        // The state is switched before the car is set as the target on navigationManager.
        setState(PlanState.Navigate)
        navigationManager.navigateToCar()
    }

    /**
     * Runs on first attach and again after recreation, so restored fragments get fresh callbacks
     * that point at this activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is SearchFragment -> {
                fragment.onStoreClicked = {
                    showCloudOverStore(it)
                }
                onSearchTextChanged = { fragment.search(it) }
            }
            is NavigationFragment -> {
                fragment.stateListener = {
                    setState(it)
                }
            }
            is FilterDialog -> {
                // Applies the dialog's filter to the plan as soon as the dialog attaches; later
                // selections update which sprites are visible.
                planView.runOnPlan { plan: Plan3D ->
                    FilterSpritesAction(fragment)(plan)
                }
                fragment.onSpriteSelected = { filterSprites ->
                    planView.runOnPlan { plan: Plan3D ->
                        ShowVisibleSpritesAction(filterSprites)(plan)
                    }
                }
            }
        }
    }

    private fun load3DPlan(planBuilder: PlanBuilder) {
        // The callback returns true only when a visible cloud was hidden, and false when there was
        // nothing to hide.
        planView.initPlan(
            libGdxComponent, planBuilder
        ) {
            if (cloudViewManager.isCloudVisible()) {
                hideCloud()
                return@initPlan true
            }
            return@initPlan false
        }
    }

    private fun hideCloud() {
        planView.deselectAll()
        cloudViewManager.hideCloud()
        // The prepared end store is dropped only in Normal state, so a destination chosen for
        // navigation survives closing the cloud.
        if (planManager.planState.value == PlanState.Normal) {
            navigationManager.removeEndStore()
        }
    }

    /**
     * A list position equals a floor index, used by moveToLevel, setCamera and the onLevelChanged
     * handler. There are five floors, 0 to 4.
     */
    private val buttons by lazy {
        listOf<View>(
            findViewById<TextView>(R.id.floor_option_0),
            findViewById<TextView>(R.id.floor_option_1),
            findViewById<TextView>(R.id.floor_option_2),
            findViewById<TextView>(R.id.floor_option_3),
            findViewById<TextView>(R.id.floor_option_4)
        )
    }

    private fun initBottomButtons() {
        buttons.forEachIndexed { i, b ->
            b.onClick {
                // The button is highlighted at once, before the level change; onLevelChanged
                // highlights it again when it reports back.
                setButton(it)
                planView.moveToLevel(i)
            }
        }
    }

    private fun setButton(view: View?) {
        // Resetting every button first guarantees that only one stays highlighted. A null view
        // leaves all of them reset.
        resetButtons()
        view?.setScale(1.3f)
        if (view is TextView) {
            view.setTextColor(loadColor(this, R.color.white))
        }
        view?.backgroundTintList =
            ColorStateList.valueOf(loadColorAttr(this, R.attr.colorSecondary))
        // Raised from the 1dp resting elevation to 2dp so the selected floor sits above the
        // others.
        view?.translationZ = dip(this, 2)
    }

    private fun resetButtons() {
        buttons.forEach {
            it.setScale(1f)
            if (it is TextView) {
                it.setTextColor(loadColor(this, R.color.black))
            }
            it.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            it.translationZ = dip(this, 1)
        }
    }

    override fun onBackPressed() {
        // Back first closes the cloud, then the search panel, and only then lets planManager
        // decide; the activity finishes only if planManager calls the callback.
        if (cloudViewManager.isCloudVisible()) {
            hideCloud()
        } else {
            if (findViewById<FrameLayout>(R.id.search_list_fragment).visibility == VISIBLE) {
                setSearchVisibility(false)
            } else {
                planManager.onBackPressed {
                    super.onBackPressed()
                }
            }
        }
    }

    private fun setState(newState: PlanState) {
        // The only way this activity changes state; the UI reacts through the planState observer
        // rather than here.
        planManager.setPlanState(newState)
    }

    private fun resetNavigationState() {
        planView.clearNavigationPath()
        // Clears the drawn route, levels the camera again and brings back sprites the route view
        // may have hidden.
        planView.animateCamera(ResetCameraVerticallyAction)
        planView.sprites { showAll() }
    }

    private fun setNavigationState() {
        // The start point, end point and disabled flag are read before the plan callback, so the
        // values captured are those present when the state switched.
        val isForDisabled = navigationManager.isNavigationForDisabled
        val start = navigationManager.startingPoint
        val end = navigationManager.endingPoint
        planView.runOnPlan { plan: Plan3D ->
            val startPosition = getNavigationPosition(plan, start)

            var spriteEnd: PlanSprite? = null
            var endPosition: PlanPosition? = null
            // A sprite target is a type code, not a place. The closest matching sprite to the
            // start is chosen, taking the disabled-access flag into account, and it is kept so the
            // animation can reference it.
            if (end != null && end.type == NavigationType.SPRITE && startPosition != null) {
                plan.findClosestSprite(startPosition, end.code, isForDisabled)?.also {
                    spriteEnd = it.first
                    endPosition = it.second
                }
            } else {
                endPosition = getNavigationPosition(plan, end)
            }

            // Both ends must resolve; if the store, car, custom point or matching sprite is
            // missing, a generic error toast is shown instead of a route.
            if (startPosition != null && endPosition != null) {
                val path =
                    plan.calculateNavigationPath(startPosition, endPosition!!, isForDisabled)
                // The chosen end sprite, possibly null, is wrapped in a Ref.ObjectRef holder for
                // the animation.
                planView.animateCamera(NavigationCameraAnimation(path, plan, Ref.ObjectRef<PlanSprite?>().apply { element = spriteEnd }))
            } else {
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun getNavigationPosition(
        plan: Plan3D,
        navigationPoint: NavigationPoint?
    ): PlanPosition? {
        val type = navigationPoint?.type
        // For a store, the first door position is preferred over the store's position: a store
        // with doors (3,4,1) and (5,6,1) resolves to (3,4,1). A car point uses the stored car
        // position, and a custom point parses its text.
        return if (navigationPoint != null && type == NavigationType.STORE) {
            plan.findPlacePosition(navigationPoint.code, navigationPoint.level)?.let {
                if (it.doorPositions.isNotEmpty()) it.doorPositions.first() else it.position
            }
        } else if (type == NavigationType.CAR) {
            MyCarPreferences.getCarPosition()?.let { carPos ->
                PlanPosition(carPos.x, carPos.y, carPos.level)
            }
        } else if (type is NavigationType.CUSTOM) {
            getCustomPosition(type.position)
        } else {
            null
        }
    }

    private fun getCustomPosition(position: String): PlanPosition? {
        // Expects "x,y,level": "12.5,3.0,2" gives PlanPosition(12.5f, 3.0f, 2). Missing parts or
        // non-numeric text throw, which is caught with a toast and null. Extra parts are ignored.
        val parts = position.split(",")
        return try {
            PlanPosition(parts[0].toFloat(), parts[1].toFloat(), parts[2].toInt())
        } catch (e: Throwable) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Does nothing if no scan result or no contents came back.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents?.also {
            // A code that QrHandler cannot read and a code of any type other than parking or exit
            // both give the same invalid-code toast.
            QrHandler(this).loadQrCode(it)?.also {
                if (it.type == QrCode.QrType.PARKING || it.type == QrCode.QrType.EXIT) {
                    // The QR's x, z and level are joined into a comma-separated string. Navigate
                    // state is set after the position so the navigation fragment already has it.
                    navigationManager.setQrPosition("${it.x},${it.z},${it.level}")
                    setState(PlanState.Navigate)
                } else {
                    Toast.makeText(this, R.string.invalid_qr_code, Toast.LENGTH_LONG).show()
                }
            } ?: run {
                Toast.makeText(this, R.string.invalid_qr_code, Toast.LENGTH_LONG).show()
            }
        }
    }
}
