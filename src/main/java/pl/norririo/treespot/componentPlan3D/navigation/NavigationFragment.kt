/*
 * Drives the navigation panel of the 3D plan by filling a store list from PlanStoreListViewModel
 * and a sprite list from GKSpritesProvider. Taps on those rows, on the my-car, QR and toilet
 * items, and on QR codes passed to setQrPosition become starting or ending NavigationPoint values
 * held by the base fragment. currentPosition decides whether a choice fills the start or the end.
 * setState reacts to each PlanState by switching the navigate button's icon, tint and scale and by
 * showing or hiding the end-navigation text. Most members reach views through requireView(), so
 * they need the fragment view, which onViewStateRestored wires before anything else.
 */
package pl.norririo.treespot.componentPlan3D.navigation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.plan.PlanState
import pl.norririo.framework.plan_3d.plan.navigation.NavigationPoint
import pl.norririo.framework.plan_3d.plan.navigation.NavigationType
import pl.norririo.framework.plan_3d.view.Util
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.componentPlan3D.R
import pl.norririo.treespot.componentPlan3D.adapter.SpriteAdapter
import pl.norririo.treespot.componentPlan3D.adapter.StoreAdapter
import pl.norririo.treespot.componentPlan3D.myCar.MyCarPreferences
import pl.norririo.treespot.componentPlan3D.provider.GKSpritesProvider
import pl.norririo.treespot.componentPlan3D.store.PlanStoreListViewModel
import pl.norririo.treespot.componentPlan3D.view.releaseOnDestroy

class NavigationFragment : BaseNavigationFragment() {

    override val layoutId = R.layout.navigation_layout
    /**
     * These views call requireView(), so they must not be touched before the fragment view
     * exists.
     */
    private val shopList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.shop_list)
    /**
     * Like shopList, each of these getters runs findViewById again on every access instead of
     * caching the view.
     */
    private val myCarItem: View get() = requireView().findViewById<View>(R.id.my_car_item)
    private val qrCodeItem: View get() = requireView().findViewById<View>(R.id.scan_qr_item)
    private val toiletItem: View get() = requireView().findViewById<View>(R.id.toilet_item)
    private val conveniencesLayout: View get() = requireView().findViewById<View>(R.id.conveniences_layout)

    /**
     * Built on first use, which needs a context; tapping a store row hands that store to setStore.
     */
    private val storeAdapter by lazy {
        StoreAdapter(requireContext(), R.layout.row_plan_store) { setStore(it) }
    }

    private val spriteAdapter by lazy {
        // A tapped sprite row passes only its value string to setSprite.
        SpriteAdapter(requireContext()) { setSprite(it.value) }
    }

    private val planStoreViewModel by viewModel<PlanStoreListViewModel>()

    /**
     * Read from MyCarPreferences on every access, so it reflects the latest saved car position.
     */
    override val carPosition: PlanPosition?
        get() = MyCarPreferences.getCarPosition()

    override fun filterStoreAdapter(text: String) {
        storeAdapter.filter(text)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        prepareNavigationLayout()

        planStoreViewModel.apply {

            // Bound to viewLifecycleOwner, so updates stop with the view; sortedBy returns a new
            // list, putting "Bakery" before "Cafe", and leaves state.stores unchanged.
            observeSkipNull(stateData, viewLifecycleOwner) { state ->
                state.stores.sortedBy { it.name }
                    .let(storeAdapter::setItems)
            }

            loadAll()
        }

        // Parking zones and toilets are not listed here; toilets have their own item
        spriteAdapter.setItems(GKSpritesProvider().sprites
            .distinct()
            .filterNot { it.value.contains("parking_zone") || it.value == "toilet" })

        // Both this button and end_navigation return the plan to Normal; if stateListener is null,
        // the tap does nothing.
        requireView().findViewById<TextView>(R.id.cancel_navigate_button)
            .onClick { stateListener?.invoke(PlanState.Normal) }

        requireView().findViewById<TextView>(R.id.end_navigation)
            .onClick { stateListener?.invoke(PlanState.Normal) }

        // The first tint matches the colorSecondary look that setState gives the Normal state.
        loadColorAttr(R.attr.colorSecondary)
            .also {
                requireView().findViewById<FloatingActionButton>(R.id.navigate_button).backgroundTintList = ColorStateList.valueOf(it)
            }

    }

    /**
     * Only these four states change the views here, and any other state leaves them as they are
     * after the base call.
     */
    override fun setState(planState: PlanState) {
        super.setState(planState)
        when (planState) {

            PlanState.Normal -> {
                requireView().findViewById<TextView>(R.id.end_navigation).hideView()

                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .setVisibilityBoolean(true)
                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .setImageResource(R.drawable.ic_directions_white_24dp)
                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .backgroundTintList = ColorStateList.valueOf(loadColorAttr(R.attr.colorSecondary))

                // Returns the button to full size after Navigate shrank it to 0.8.
                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .animate()
                    .scaleX(1f)

                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .animate()
                    .scaleY(1f)
            }

            // While a route is shown, the navigate button is hidden, so end_navigation is the only
            // way back to Normal.
            PlanState.NavigationRoute -> {
                requireView().findViewById<TextView>(R.id.end_navigation)
                    .visibility = View.VISIBLE
                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .setVisibilityBoolean(false)
            }

            PlanState.Search -> {
                requireView().findViewById<TextView>(R.id.end_navigation).hideView()

                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .setVisibilityBoolean(true)
                showStores()
            }

            // The button becomes a close icon with colorPrimary tint, shrunk to 0.8 scale, so it
            // can leave this state.
            PlanState.Navigate -> {
                requireView().findViewById<TextView>(R.id.end_navigation).hideView()

                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .setVisibilityBoolean(true)
                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .setImageResource(R.drawable.close_ic)
                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .backgroundTintList = ColorStateList.valueOf(loadColorAttr(R.attr.colorPrimary))

                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .animate()
                    .scaleX(0.8f)

                requireView().findViewById<FloatingActionButton>(R.id.navigate_button)
                    .animate()
                    .scaleY(0.8f)
            }

            else -> Unit
        }
    }

    /**
     * The checkbox is read on every access, so the current tick applies when the route is
     * requested.
     */
    override val isNavigationForDisabled: Boolean get() {
        return requireView().findViewById<CheckBox>(R.id.navigation_for_disabled).isChecked
    }

    private fun prepareNavigationLayout() {
        shopList.layoutManager = LinearLayoutManager(context)
        shopList.adapter = storeAdapter
        // spritesList can be null, and then the sprite list is left without manager or adapter.
        spritesList?.layoutManager = LinearLayoutManager(context)
        spritesList?.adapter = spriteAdapter

        // The subscription is released with this view.
        MyCarPreferences.isCarActive()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any non-empty emission shows the my-car row, and an empty one removes it from
                // the layout with GONE.
                if (it.isNotEmpty()) {
                    myCarItem.visibility = View.VISIBLE
                } else {
                    myCarItem.visibility = View.GONE
                }
            }, { throw it })
            .releaseOnDestroy(viewLifecycleOwner)

        myCarItem.onClick {
            setMyCar()
        }

        qrCodeItem.onClick {
            startQrScan()
        }

        toiletItem.onClick {
            // Only START and END take the toilet; with any other position the tap is ignored.
            when (currentPosition) {
                Position.START -> {
                    // The "toilet" code is the sprite that is filtered out of spriteAdapter, so
                    // this item is the only way to pick it.
                    startingPoint = NavigationPoint(
                        NavigationType.SPRITE,
                        requireContext().getString(R.string.toilet),
                        "toilet",
                        -1
                    )
                    setStartingSprite(startingPoint)
                }

                Position.END -> {
                    endingPoint = NavigationPoint(
                        NavigationType.SPRITE,
                        requireContext().getString(R.string.toilet),
                        "toilet",
                        -1
                    )
                    setEndingSprite(endingPoint)
                }

                else -> Unit
            }
        }

        // Opening the conveniences list is left to whoever handles SearchSprite through
        // stateListener.
        conveniencesLayout.onClick {
            stateListener?.invoke(PlanState.SearchSprite)
        }

    }

    /**
     * Any position other than END, including NONE, sends the code to the starting point.
     */
    fun setQrPosition(qrCode: String) {
        if (currentPosition != Position.END) {
            setQrStartPosition(qrCode)
        } else {
            setQrEndPosition(qrCode)
        }
    }

    private fun setQrStartPosition(qrCode: String) {
        // The scanned text rides inside NavigationType.CUSTOM; the field label is then forced to
        // the QR name, and the base values are reset after the new point is set.
        startingPoint = NavigationPoint(
            NavigationType.CUSTOM(qrCode),
            getString(R.string.qr_code),
            "",
            -1
        )
        forceStartText(context?.getString(R.string.qr_code))
        resetStartingValues()
    }

    private fun setQrEndPosition(qrCode: String) {
        // Mirrors setQrStartPosition for the ending point.
        endingPoint = NavigationPoint(
            NavigationType.CUSTOM(qrCode),
            getString(R.string.qr_code),
            "",
            -1
        )
        forceEndText(context?.getString(R.string.qr_code))
        resetEndingValues()
    }

    private fun startQrScan() {
        // The scan result goes back to the activity, not to this method; beep is off and
        // orientation locked while scanning.
        IntentIntegrator(activity).apply {
            setBeepEnabled(false)
            setOrientationLocked(true)
            initiateScan()
        }
    }

    fun prepareEndStore(store: PlanStore) {
        // Also switches currentPosition to END, so a later toilet tap or QR code fills the end as
        // well.
        currentPosition = Position.END
        endingPoint = NavigationPoint(NavigationType.STORE, store.name, store.code, store.level)
        forceEndText(store.name)
    }

    fun removeEndStore() {
        // Clears the destination and its text but keeps END selected for the next choice.
        currentPosition = Position.END
        endingPoint = null
        forceEndText(null)
    }

    private fun showStores() {

        // Conveniences and toilet are offered only for the destination, and the store list is
        // filtered by the text of the field being edited.
        if (currentPosition == Position.END) {
            conveniencesLayout.visibility = View.VISIBLE
            toiletItem.visibility = View.VISIBLE
            storeAdapter.filter(requireView().findViewById<EditText>(R.id.destination_postion).text.toString())
        } else {
            conveniencesLayout.visibility = View.GONE
            toiletItem.visibility = View.GONE
            storeAdapter.filter(requireView().findViewById<EditText>(R.id.starting_postion).text.toString())
        }

        // The search panel slides in only when a start or end field is active.
        if (currentPosition != Position.NONE) {
            Util().slideInRight(requireContext(), requireView().findViewById<FrameLayout>(R.id.search_layout))
            requireView().findViewById<ImageView>(R.id.change_directions).visibility = View.INVISIBLE
        }

        checkChangeDirectionButton(View.GONE)
    }
}
