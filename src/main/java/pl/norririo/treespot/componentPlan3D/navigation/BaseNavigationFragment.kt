/*
 * Drives the start and destination inputs for navigation on a 3D plan: two text fields, the points
 * chosen for them, and the search, sprite and navigation panels that slide in and out. Typing,
 * focus or button presses only request a new PlanState through stateListener, while setState is
 * what shows or hides views for a given state. currentPosition decides which field a chosen store,
 * sprite or car fills. States that arrive before the view is ready are cached and applied once
 * listeners are wired in onViewStateRestored. Subclasses supply the layout, the car position and
 * the filtering of the store list.
 */
package pl.norririo.treespot.componentPlan3D.navigation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.plan.PlanState
import pl.norririo.framework.plan_3d.plan.navigation.NavigationPoint
import pl.norririo.framework.plan_3d.plan.navigation.NavigationProvider
import pl.norririo.framework.plan_3d.plan.navigation.NavigationType
import pl.norririo.framework.plan_3d.provider.SpritesProvider
import pl.norririo.framework.plan_3d.view.Util
import pl.norririo.framework.plan_3d.view.removeFocus
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.componentPlan3D.R

/**
 * Subclasses must provide layoutId, carPosition and filterStoreAdapter; every other view lookup
 * goes through the id-based getters below.
 */
abstract class BaseNavigationFragment : Fragment(), NavigationProvider {

    /**
     * Filled only by setStore, setSprite and setMyCar, and dropped by the text watcher once the
     * typed text gets shorter than the point's name.
     */
    override var startingPoint: NavigationPoint? = null
    override var endingPoint: NavigationPoint? = null

    // Set before programmatic text changes so the text watcher does not switch to search
    private var startForceEdit = false
    /**
     * The matching watcher clears the flag on its next onTextChanged, so only one change skips the
     * Search request.
     */
    private var endForceEdit = false
    /**
     * Holds only the latest state requested while no view was ready; a later request overwrites an
     * earlier one.
     */
    private var cachedState: PlanState? = null
    /**
     * True from initViewState until onDestroyView; it decides whether setStateOnViewReady applies
     * a state now or caches it.
     */
    private var viewReady = false
    /**
     * NONE makes setStore, setSprite and setMyCar do nothing, because their when blocks have empty
     * else branches.
     */
    protected var currentPosition =
        Position.NONE
    /**
     * Receives requested transitions; nothing in this class changes the panels when it is invoked,
     * that happens in setState.
     */
    var stateListener: ((PlanState) -> Unit)? = null

    abstract val layoutId: Int

    enum class Position {
        NONE, START, END
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        // Cleared before the view goes away, so states sent while there is no view are cached
        // rather than applied to null views.
        viewReady = false
        super.onDestroyView()
    }

    /**
     * Each getter looks the view up again on every access and yields null when there is no view,
     * which is why callers use safe calls.
     */
    protected val startingPosition: EditText?
        get() = view?.findViewById(R.id.starting_postion)

    protected val clearStartingPosition: View?
        get() = view?.findViewById(R.id.clear_starting_position)

    protected val destinationPosition: EditText?
        get() = view?.findViewById(R.id.destination_postion)

    protected val clearDestinationPosition: View?
        get() = view?.findViewById(R.id.clear_destination_position)

    protected val changeDirections: View?
        get() = view?.findViewById(R.id.change_directions)

    protected val searchLayout: View?
        get() = view?.findViewById(R.id.search_layout)

    protected val startNavigation: View?
        get() = view?.findViewById(R.id.start_navigation)

    protected val navigateButton: View?
        get() = view?.findViewById(R.id.navigate_button)

    protected val spritesList: RecyclerView?
        get() = view?.findViewById(R.id.sprites_list)

    /**
     * When null, setMyCar shows a toast instead of setting a point.
     */
    abstract val carPosition: PlanPosition?

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Listeners are added only after super restores the view hierarchy, so restored text does
        // not fire the watchers below.
        super.onViewStateRestored(savedInstanceState)
        prepareTopLayout()
        navigateButton?.setOnClickListener {
            stateListener?.invoke(PlanState.Navigate)
        }
        startNavigation?.setOnClickListener {
            // Codes are compared even when points are missing: with neither point set, null ==
            // null shows the toast, and two car points both have code "" so they also count as the
            // same point.
            if (startingPoint?.code == endingPoint?.code) {
                context?.run {
                    val message = getString(R.string.choose_different_points)
                    longToast(message)
                }
            } else {
                stateListener?.invoke(PlanState.NavigationRoute)
            }
        }
        // Runs last, so a cached state is applied after all listeners exist.
        initViewState()
    }

    fun setStateOnViewReady(planState: PlanState) {
        if (viewReady) setState(planState) else cachedState = planState
    }

    private fun initViewState() {
        viewReady = true
        cachedState?.let {
            setState(it)
            cachedState = null
        }
    }

    fun prepareTopLayout() {
        // Gaining focus alone marks START and requests Search, even before anything is typed.
        startingPosition?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentPosition = Position.START
                stateListener?.invoke(PlanState.Search)
            }
        }
        startingPosition?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (startForceEdit) {
                    startForceEdit = false
                } else {
                    stateListener?.invoke(PlanState.Search)
                }
                // Any non-empty text also makes START current, so a selection from the list fills
                // this field.
                if ((s?.length ?: 0) > 0) {
                    currentPosition = Position.START
                    clearStartingPosition?.visibility = View.VISIBLE
                } else {
                    clearStartingPosition?.visibility = View.GONE
                }
                // Deleting text drops the chosen point: name "Shop" with text "Sho" (3 < 4) clears
                // it, while typing more characters keeps it.
                if (startingPoint != null && startingPoint!!.name.length > (s?.length ?: 0)) {
                    startingPoint = null
                }
                // The same filter serves both fields; the last edited text decides the list
                // contents.
                filterStoreAdapter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        clearStartingPosition?.setOnClickListener {
            // Clearing sets the force flag, so no Search is requested; the empty text then hides
            // this button and, being shorter than any non-empty name, drops startingPoint.
            forceStartText(null)
        }
        destinationPosition?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentPosition = Position.END
                stateListener?.invoke(PlanState.Search)
            }
        }
        destinationPosition?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (endForceEdit) {
                    endForceEdit = false
                } else {
                    stateListener?.invoke(PlanState.Search)
                }
                if ((s?.length ?: 0) > 0) {
                    currentPosition = Position.END
                    clearDestinationPosition?.visibility = View.VISIBLE
                } else {
                    clearDestinationPosition?.visibility = View.GONE
                }
                if (endingPoint != null && endingPoint!!.name.length > (s?.length ?: 0)) {
                    endingPoint = null
                }
                filterStoreAdapter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        clearDestinationPosition?.setOnClickListener {
            forceEndText(null)
        }
        // Swapping sets NONE first; each point is re-shown by its name through the store path
        // whatever its type, and the forced text equals the name, so neither point is dropped by
        // the watchers.
        changeDirections?.setOnClickListener {
            currentPosition = Position.NONE
            val tmp = startingPoint
            startingPoint = endingPoint
            endingPoint = tmp
            setStartingStore(startingPoint)
            setEndingStore(endingPoint)
        }
    }

    /**
     * Rebinds the navigate button as a toggle, replacing the listener set in onViewStateRestored:
     * in Navigate it requests Normal, in any other state it requests Navigate.
     */
    override fun setState(planState: PlanState) {
        navigateButton?.setOnClickListener {
            if (planState == PlanState.Navigate) {
                stateListener?.invoke(PlanState.Normal)
            } else {
                stateListener?.invoke(PlanState.Navigate)
            }
        }
        // States not listed here leave the views unchanged.
        when (planState) {
            PlanState.Normal -> {
                hideStores()
                hidePanel()
            }
            PlanState.Search -> hideSprites()
            PlanState.SearchSprite -> showSprites()
            PlanState.Navigate -> {
                showPanel()
                hideStores()
            }
            PlanState.NavigationRoute -> {
                hideStores()
                hidePanel()
            }
            else -> {
            }
        }
    }

    /**
     * All three navigateTo methods always fill the destination field, whatever field was current
     * before.
     */
    override fun navigateToStore(store: PlanStore) {
        currentPosition = Position.END
        setStore(store)
    }

    override fun navigateToSprite(sprite: PlanSprite) {
        currentPosition = Position.END
        setSprite(sprite.spriteCode.value)
    }

    override fun navigateToCar() {
        currentPosition = Position.END
        setMyCar()
    }

    /**
     * Car points carry an empty code and the car position's level.
     */
    protected fun setMyCar() {
        carPosition?.run {
            when (currentPosition) {
                Position.START -> {
                    startingPoint =
                        NavigationPoint(
                            NavigationType.CAR,
                            requireContext().getString(R.string.my_car), "", level
                        )
                    setStartingCar()
                }
                Position.END -> {
                    endingPoint =
                        NavigationPoint(
                            NavigationType.CAR,
                            requireContext().getString(R.string.my_car), "", level
                        )
                    setEndingCar()
                }
                else -> {
                }
            }
        } ?: toast(getString(R.string.msg_cannot_find_car))
    }

    private fun setStartingCar() {
        forceStartText(context?.getString(R.string.my_car))
        resetStartingValues()
    }

    private fun setEndingCar() {
        forceEndText(context?.getString(R.string.my_car))
        resetEndingValues()
    }

    protected fun setStore(store: PlanStore) {
        when (currentPosition) {
            Position.START -> {
                startingPoint =
                    NavigationPoint(NavigationType.STORE, store.name, store.code, store.level)
                setStartingStore(startingPoint)
            }
            Position.END -> {
                endingPoint =
                    NavigationPoint(NavigationType.STORE, store.name, store.code, store.level)
                setEndingStore(endingPoint)
            }
            else -> {
            }
        }
    }

    /**
     * Sprite points use the sprite code as their code, level -1, and a display name taken from the
     * string resource for that sprite type.
     */
    protected fun setSprite(sprite: String) {
        when (currentPosition) {
            Position.START -> {
                startingPoint =
                    NavigationPoint(
                        NavigationType.SPRITE, requireContext().getString(
                            SpritesProvider.getNameResourceForSpriteType(
                                requireContext(), sprite
                            )
                        ), sprite, -1
                    )
                setStartingSprite(startingPoint)
            }
            Position.END -> {
                endingPoint =
                    NavigationPoint(
                        NavigationType.SPRITE, requireContext().getString(
                            SpritesProvider.getNameResourceForSpriteType(
                                requireContext(), sprite
                            )
                        ), sprite, -1
                    )
                setEndingSprite(endingPoint)
            }
            else -> {
            }
        }
    }

    /**
     * Same flow as setStartingStore: show the name or clear the field, then run the start-side
     * follow-up.
     */
    protected fun setStartingSprite(sprite: NavigationPoint?) {
        if (sprite != null) {
            forceStartText(sprite.name)
        } else {
            forceStartText(null)
        }
        resetStartingValues()
    }

    protected fun setEndingSprite(sprite: NavigationPoint?) {
        if (sprite != null) {
            forceEndText(sprite.name)
        } else {
            forceEndText(null)
        }
        resetEndingValues()
    }

    /**
     * Showing the panel also re-evaluates the start and swap buttons for the current points.
     */
    protected fun showPanel() {
        val util = Util()
        util.slideInTop(requireContext(), requireView().findViewById(R.id.navigation_layout))
        checkStartButton()
        checkChangeDirectionButton(View.VISIBLE)
    }

    /**
     * The start button is visible only while both points are set.
     */
    private fun checkStartButton() {
        if (startingPoint != null && endingPoint != null) {
            startNavigation?.visibility = View.VISIBLE
        } else {
            startNavigation?.visibility = View.GONE
        }
    }

    /**
     * After a start point is chosen: with no destination yet, focus moves to the destination
     * field, whose focus listener switches to END and requests Search; otherwise the store list is
     * hidden and Navigate is requested.
     */
    protected fun resetStartingValues() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(startingPosition?.windowToken, 0)
        if (endingPoint == null) {
            destinationPosition?.requestFocus()
        } else {
            hideStores()
            stateListener?.invoke(PlanState.Navigate)
        }
        checkStartButton()
        checkChangeDirectionButton(View.VISIBLE)
        resetAdapter()
    }

    /**
     * The swap button stays hidden whenever the destination is a sprite; otherwise the given
     * visibility applies.
     */
    protected fun checkChangeDirectionButton(visibility: Int) {
        if (endingPoint?.type == NavigationType.SPRITE) {
            changeDirections?.visibility = View.GONE
        } else {
            changeDirections?.visibility = visibility
        }
    }

    private fun setStartingStore(store: NavigationPoint?) {
        if (store != null) {
            forceStartText(store.name)
        } else {
            forceStartText(null)
        }
        resetStartingValues()
    }

    /**
     * Unlike the start side, choosing a destination always requests Navigate, even when no start
     * point is set yet.
     */
    protected fun resetEndingValues() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(destinationPosition?.windowToken, 0)
        hideStores()
        stateListener?.invoke(PlanState.Navigate)
        checkStartButton()
        checkChangeDirectionButton(View.VISIBLE)
        resetAdapter()
    }

    private fun setEndingStore(store: NavigationPoint?) {
        if (store != null) {
            forceEndText(store.name)
        } else {
            forceEndText(null)
        }
        resetEndingValues()
    }

    private fun resetAdapter() {
        // An empty filter resets the list after a point has been chosen.
        filterStoreAdapter("")
    }

    protected fun forceStartText(text: String?) {
        // The flag is set before setText so the watcher triggered by setText skips the Search
        // request; a null text clears the field.
        startForceEdit = true
        startingPosition?.setText(text)
        if (text != null) {
            // Puts the cursor after the inserted name.
            startingPosition?.setSelection(text.length)
        }
    }

    protected fun forceEndText(text: String?) {
        endForceEdit = true
        destinationPosition?.setText(text)
        if (text != null) {
            destinationPosition?.setSelection(text.length)
        }
    }

    /**
     * Hides the search list, hides the swap button unless something later shows it again, and
     * removes focus from both fields so their focus listeners can fire again.
     */
    private fun hideStores() {
        searchLayout?.run {
            val util = Util()
            util.slideOutRight(requireContext(), this)
        }
        checkChangeDirectionButton(View.GONE)
        startingPosition?.let {
            it.removeFocus()
        }
        destinationPosition?.let {
            it.removeFocus()
        }
    }

    /**
     * The start button is hidden together with the panel.
     */
    protected fun hidePanel() {
        val util = Util()
        util.slideOutTop(requireContext(), requireView().findViewById(R.id.navigation_layout))
        startNavigation?.visibility = View.GONE
    }

    /**
     * Only the sprite list slides in; the swap button is left as it is.
     */
    private fun showSprites() {
        spritesList?.run {
            val util = Util()
            util.slideInRight(requireContext(), this)
        }
    }

    /**
     * Hiding the sprites, which happens on entering Search, also hides the swap button.
     */
    private fun hideSprites() {
        spritesList?.run {
            val util = Util()
            util.slideOutRight(requireContext(), this)
        }
        checkChangeDirectionButton(View.GONE)
    }

    /**
     * Called with the typed text after every change in either field, and with "" after a point is
     * chosen.
     */
    abstract fun filterStoreAdapter(text: String)
}
