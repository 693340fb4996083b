/*
 * Drives a navigation panel where the user picks a start and a destination, either by typing into
 * two search fields or by choosing a store, sprite or the car, and reports each wanted state to
 * stateListener. Focus or typing in a field requests Search and filters a list through the
 * subclass's filterStoreAdapter. Choosing an item fills the field named by currentPosition, clears
 * the filter and then either moves focus to the destination or requests Navigate. setState slides
 * the search list, sprite list and panel in or out. Every view getter looks the view up again on
 * each call, so it returns null while no view exists.
 */
package pl.norririo.framework.plan_3d.plan.navigation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import pl.norririo.framework.plan_3d.R
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.plan.PlanState
import pl.norririo.framework.plan_3d.plan.navigation.BaseNavigationFragment.Position.END
import pl.norririo.framework.plan_3d.plan.navigation.BaseNavigationFragment.Position.NONE
import pl.norririo.framework.plan_3d.plan.navigation.BaseNavigationFragment.Position.START
import pl.norririo.framework.plan_3d.provider.SpritesProvider
import pl.norririo.framework.plan_3d.view.Util
import pl.norririo.framework.plan_3d.view.removeFocus

abstract class BaseNavigationFragment : Fragment(), NavigationProvider {

    /**
     * The start button is shown only while both points are non-null (see checkStartButton).
     * Shortening a field's text below the picked name clears that field's point.
     */
    override var startingPoint: NavigationPoint? = null
    override var endingPoint: NavigationPoint? = null

    /**
     * The fragment only emits requested states here. Its own visuals change only when setState is
     * called.
     */
    var stateListener: ((PlanState) -> Unit)? = null

    /**
     * Tells setStore, setSprite and setMyCar which field to fill. While it is NONE, those three do
     * nothing.
     */
    protected var currentPosition = NONE

    // Set while the text is changed programmatically, so the text watcher does not switch to search
    private var startForceEdit = false
    private var endForceEdit = false

    /**
     * The layout should hold the views whose ids the getters at the end look up. Any getter that
     * finds nothing returns null, and its ?. calls are skipped.
     */
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Only its level is read, and it becomes the level of the car's NavigationPoint.
     */
    abstract val carPosition: PlanPosition

    /**
     * Listeners are attached here, after the view exists, and again each time the view state is
     * restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        prepareTopLayout()

        // setState replaces this listener with one that toggles between Navigate and Normal.
        navigateButton?.setOnClickListener { stateListener?.invoke(PlanState.Navigate) }

        startNavigation?.setOnClickListener {
            // Points are compared by code alone. Two car points both have code "", so they count
            // as equal and the toast is shown.
            if (startingPoint?.code == endingPoint?.code) {
                Toast.makeText(context!!, R.string.choose_different_points, Toast.LENGTH_LONG).show()
            } else {
                stateListener?.invoke(PlanState.NavigationRoute)
            }
        }
    }


    /**
     * Wires both search fields the same way: the start field uses startForceEdit and
     * startingPoint, and the destination field uses endForceEdit and endingPoint.
     */
    fun prepareTopLayout() {
        startingPosition?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentPosition = START
                stateListener?.invoke(PlanState.Search)
            }
        }

        startingPosition?.addTextChangedListener(object : TextWatcher {
            // Runs for user typing and for forceStartText alike. The flag lets a programmatic
            // change skip the Search request once, and the flag is reset on that same change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (startForceEdit) {
                    startForceEdit = false
                } else {
                    stateListener?.invoke(PlanState.Search)
                }
                if ((s?.length ?: 0) > 0) {
                    currentPosition = START
                    clearStartingPosition?.visibility = View.VISIBLE
                } else {
                    clearStartingPosition?.visibility = View.GONE
                }

                // Elvis binds tighter than >. If the picked point is "Cafe" (4) and the user
                // deletes back to "Caf" (3), then 4 > 3 and the point is dropped. Appending
                // characters keeps it.
                if (startingPoint?.name?.length ?: 0 > s?.length ?: 0) {
                    startingPoint = null
                }
                filterStoreAdapter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Clearing goes through forceStartText(null), so it does not request Search. It still
        // hides the clear icon and resets the filter.
        clearStartingPosition?.setOnClickListener {
            forceStartText(null)
        }

        destinationPosition?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentPosition = END
                stateListener?.invoke(PlanState.Search)
            }
        }

        destinationPosition?.addTextChangedListener(object : TextWatcher {
            // Mirrors the start watcher, but for the destination field and endingPoint.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (endForceEdit) {
                    endForceEdit = false
                } else {
                    stateListener?.invoke(PlanState.Search)
                }
                if ((s?.length ?: 0) > 0) {
                    currentPosition = END
                    clearDestinationPosition?.visibility = View.VISIBLE
                } else {
                    clearDestinationPosition?.visibility = View.GONE
                }

                if (endingPoint?.name?.length ?: 0 > s?.length ?: 0) {
                    endingPoint = null
                }
                filterStoreAdapter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        clearDestinationPosition?.setOnClickListener {
            forceEndText(null)
        }

        // Swaps the two points and rewrites both fields. currentPosition is set to NONE first so
        // no stale field is targeted. The start is rewritten before the end, so resetEndingValues
        // runs last and requests Navigate.
        changeDirections?.setOnClickListener {
            currentPosition = NONE
            val tmp = startingPoint
            startingPoint = endingPoint
            endingPoint = tmp
            setStartingStore(startingPoint)
            setEndingStore(endingPoint)
        }
    }

    /**
     * Each call rebinds the navigate button: in Navigate it asks for Normal, and in every other
     * state it asks for Navigate.
     */
    override fun setState(planState: PlanState) {
        navigateButton?.setOnClickListener {
            if (planState == PlanState.Navigate) {
                stateListener?.invoke(PlanState.Normal)
            } else {
                stateListener?.invoke(PlanState.Navigate)
            }
        }

        when (planState) {
            PlanState.Normal -> {
                hideStores()
                hidePanel()
            }
            // Search only slides the sprite list out. The search list itself is not slid in here.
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
            PlanState.PickOnPlan -> {
                hideStores()
                hidePanel()
            }
        }
    }

    /**
     * All three navigateTo methods force END, so the chosen item always becomes the destination.
     */
    override fun navigateToStore(store: PlanStore) {
        currentPosition = END
        setStore(store)
    }

    override fun navigateToSprite(sprite: PlanSprite) {
        currentPosition = END
        setSprite(sprite.spriteCode.value)
    }

    override fun navigateToCar() {
        currentPosition = END
        setMyCar()
    }

    /**
     * A car point has an empty code and takes carPosition's level.
     */
    protected fun setMyCar() {
        carPosition.let {
            when (currentPosition) {
                START -> {
                    startingPoint = NavigationPoint(NavigationType.CAR, context!!.getString(R.string.my_car), "", it.level)
                    setStartingCar()
                }
                END -> {
                    endingPoint = NavigationPoint(NavigationType.CAR, context!!.getString(R.string.my_car), "", it.level)
                    setEndingCar()
                }
                else -> {
                }
            }
        }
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
            START -> {
                startingPoint = NavigationPoint(NavigationType.STORE, store.name, store.code, store.level)
                setStartingStore(startingPoint)
            }
            END -> {
                endingPoint = NavigationPoint(NavigationType.STORE, store.name, store.code, store.level)
                setEndingStore(endingPoint)
            }
            else -> {
            }
        }
    }

    protected fun setSprite(sprite: String) {
        when (currentPosition) {
            START -> {
                // A sprite point stores the sprite string as its code and uses level -1. Its
                // display name is a string resource chosen by SpritesProvider for that sprite.
                startingPoint = NavigationPoint(NavigationType.SPRITE, context!!.getString(SpritesProvider.getNameResourceForSpriteType(context!!, sprite)), sprite, -1)
                setStartingSprite(startingPoint)
            }
            END -> {
                endingPoint = NavigationPoint(NavigationType.SPRITE, context!!.getString(SpritesProvider.getNameResourceForSpriteType(context!!, sprite)), sprite, -1)
                setEndingSprite(endingPoint)
            }
            else -> {
            }
        }
    }

    /**
     * A null point clears the start field. The follow-up steps run either way.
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
     * Looks up navigation_layout directly on view!!, unlike the nullable getters, and then updates
     * both buttons for the current points.
     */
    protected fun showPanel() {
        Util().slideInTop(context!!, view!!.findViewById(R.id.navigation_layout))
        checkStartButton()
        checkChangeDirectionButton(View.VISIBLE)
    }

    private fun checkStartButton() {
        if (startingPoint != null && endingPoint != null) {
            startNavigation?.visibility = View.VISIBLE
        } else {
            startNavigation?.visibility = View.GONE
        }
    }

    /**
     * Hides the keyboard first. With no destination yet, requesting focus on that field fires its
     * focus listener, which sets END and requests Search, so the next pick fills the destination.
     */
    private fun resetStartingValues() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(startingPosition?.windowToken, 0)
        if (endingPoint == null) {
            destinationPosition?.requestFocus()
        } else {
            hideStores()
            stateListener?.invoke(PlanState.Navigate)
        }
        checkStartButton()
        checkChangeDirectionButton(View.VISIBLE)
        // Filters with "" so the list is no longer narrowed by the text just replaced.
        resetAdapter()
    }

    /**
     * The swap button is hidden whenever the destination is a sprite. Otherwise it takes the given
     * visibility.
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
     * Unlike resetStartingValues, this always closes the search list and requests Navigate,
     * because after a destination is set there is no further field to fill.
     */
    private fun resetEndingValues() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(destinationPosition?.windowToken, 0)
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
        filterStoreAdapter("")
    }

    abstract fun filterStoreAdapter(text: String)

    /**
     * The flag must be set before setText so the watcher sees it during the change. The caret is
     * moved to the end of the inserted name, and null just empties the field.
     */
    private fun forceStartText(text: String?) {
        startForceEdit = true
        startingPosition?.setText(text)
        if (text != null) {
            startingPosition?.setSelection(text.length)
        }
    }

    private fun forceEndText(text: String?) {
        endForceEdit = true
        destinationPosition?.setText(text)
        if (text != null) {
            destinationPosition?.setSelection(text.length)
        }
    }


    /**
     * Clearing focus from both fields lets the next tap gain focus again and re-fire the focus
     * listeners.
     */
    private fun hideStores() {
        searchLayout?.let {
            Util().slideOutRight(context!!, it)
        }
        startingPosition?.removeFocus()
        destinationPosition?.removeFocus()
    }


    /**
     * The start button is hidden only when navigation_layout is found.
     */
    protected fun hidePanel() {
        navigationLayout?.let {
            Util().slideOutTop(context!!, it)
            startNavigation?.visibility = View.GONE
        }
    }

    private fun showSprites() {
        spritesList?.let {
            Util().slideInRight(context!!, it)
        }
    }

    private fun hideSprites() {
        spritesList?.let {
            Util().slideOutRight(context!!, it)
        }
    }

    /**
     * Resource ids are used as spelled in the layout, including starting_postion and
     * destination_postion.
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

    protected val navigationLayout: View?
        get() = view?.findViewById(R.id.navigation_layout)

    /**
     * NONE means neither field is being targeted.
     */
    enum class Position {
        NONE, START, END
    }

}
