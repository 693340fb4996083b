/*
 * A custom ConstraintLayout that shows the route-finding panel's status. It inflates its own
 * layout into itself, and render shows or hides the text, button and progress views for each
 * state. In the success state it also shows only the bike-type buttons whose types are offered and
 * highlights the selected one. Selecting a type tints the chosen button with colorSecondary and
 * the others with colorOnPrimary. It also clears the chosen button's listener and gives the other
 * two listeners that report the new type through onNavigationTypeChanged and then reselect
 * locally.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FindRoutePanelStatusViewBinding
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTextColorAttrResource
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.mapServices.routeFinder.navigationType.mtbBike
import pl.norririo.treespot.mapServices.routeFinder.navigationType.testBike
import pl.norririo.treespot.mapServices.routeFinder.navigationType.trekkingBike

class FindRoutePanelStateView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * With attachToRoot true the inflated views become children of this layout, and the returned
     * view is this layout itself, which bind then searches for the child views.
     */
    private val binding = getLayoutInflater().inflate(
        R.layout.find_route_panel_status_view,
        this,
        true
    ).let {
        FindRoutePanelStatusViewBinding.bind(it)
    }
    /**
     * These callbacks are read only when a click happens, not when render runs, so they can be
     * assigned or replaced after render without rendering again.
     */
    var onReadyClicked: (() -> Unit)? = null
    var onRetryClicked: (() -> Unit)? = null

    /**
     * Fired only by a user tap on an unselected bike button. render and selectCurrentType never
     * call it, so rendering a new selectedType reports nothing.
     */
    var onNavigationTypeChanged: ((NavigationType) -> Unit)? = null

    fun render(state: FindRoutePanelState) {
        when (state) {

            is FindRoutePanelState.Error -> {
                binding.stateText.setText(state.errorText.getText(context))
                binding.stateButton.setText(state.retryText.getText(context))
                // stateButton is shared with the Success branch, which attaches the ready action
                // to it instead of retry.
                binding.stateButton.onClick { onRetryClicked?.invoke() }
                binding.stateText.showView()
                binding.stateButton.showView()
                binding.stateProgress.hideView()
            }

            is FindRoutePanelState.Loading -> {
                binding.stateText.setText(state.loadingText.getText(context))
                binding.stateText.showView()
                binding.stateProgress.showView()
                // Neither Loading nor Error touches the bike buttons, so they keep whatever
                // visibility and tint the last Success render left.
                binding.stateButton.hideView()
            }

            is FindRoutePanelState.Success -> {
                binding.stateButton.onClick { onReadyClicked?.invoke() }
                binding.stateText.setText(state.text.getText(context))
                binding.stateButton.setText(state.readyText.getText(context))

                binding.stateButton.showView()
                binding.stateProgress.hideView()
                binding.stateText.showView()

                // These checks go through the list's contains, so they depend on NavigationType
                // equality, while selectCurrentType compares rawType. For example, allTypes
                // holding only trekkingBike and mtbBike hides bikeCity and shows the other two.
                val hasTrekking = state.allTypes.contains(NavigationTypes.trekkingBike)
                val hasCityBike = state.allTypes.contains(NavigationTypes.testBike)
                val hasMtb = state.allTypes.contains(NavigationTypes.mtbBike)

                binding.bikeTourist.setVisibilityBoolean(hasTrekking)
                binding.bikeCity.setVisibilityBoolean(hasCityBike)
                binding.bikeTerrain.setVisibilityBoolean(hasMtb)

                // This call must come after the visibility lines. If selectedType matches none of
                // the three rawTypes, its else branch hides all three buttons and overrides what
                // was just set.
                selectCurrentType(state.selectedType)
            }
        }

    }

    private fun selectCurrentType(selectedType: NavigationType) {
        // The match is on rawType, so a NavigationType instance that differs from the
        // NavigationTypes constants but has the same rawType still selects that button.
        when (selectedType.rawType) {
            NavigationTypes.trekkingBike.rawType -> {
                selectTrekkingBike()
            }
            NavigationTypes.testBike.rawType -> {
                selectCityBike()
            }
            NavigationTypes.mtbBike.rawType -> {
                selectMtbBike()
            }
            else -> {
                binding.bikeTourist.hideView()
                binding.bikeCity.hideView()
                binding.bikeTerrain.hideView()
            }
        }
    }

    /**
     * The selected button loses its listener, so tapping the current type reports nothing. Each of
     * the other two gets a listener that first reports its type and then reapplies selection,
     * keeping tint and listeners consistent without another render. Tints are resolved from theme
     * attributes on every call.
     */
    private fun selectTrekkingBike() {
        binding.bikeTourist.setOnClickListener(null)
        binding.bikeTourist.setIconTintResource(getAttrColorRes(context, R.attr.colorSecondary))
        binding.bikeTourist.setTextColorAttrResource(R.attr.colorSecondary)
        binding.bikeCity.setIconTintResource(getAttrColorRes(context, R.attr.colorOnPrimary))
        binding.bikeCity.setTextColorAttrResource(R.attr.colorOnPrimary)
        binding.bikeTerrain.setIconTintResource(getAttrColorRes(context, R.attr.colorOnPrimary))
        binding.bikeTerrain.setTextColorAttrResource(R.attr.colorOnPrimary)
        binding.bikeCity.onClick {
            onNavigationTypeChanged?.invoke(NavigationTypes.testBike)
            selectCityBike()
        }
        binding.bikeTerrain.onClick {
            onNavigationTypeChanged?.invoke(NavigationTypes.mtbBike)
            selectMtbBike()
        }
    }

    /**
     * Same pattern as selectTrekkingBike, with bikeCity as the selected button and the trekking
     * and terrain buttons as the switch targets.
     */
    private fun selectCityBike() {
        binding.bikeCity.setOnClickListener(null)
        binding.bikeTourist.setIconTintResource(getAttrColorRes(context, R.attr.colorOnPrimary))
        binding.bikeTourist.setTextColorAttrResource(R.attr.colorOnPrimary)
        binding.bikeCity.setIconTintResource(getAttrColorRes(context, R.attr.colorSecondary))
        binding.bikeCity.setTextColorAttrResource(R.attr.colorSecondary)
        binding.bikeTerrain.setIconTintResource(getAttrColorRes(context, R.attr.colorOnPrimary))
        binding.bikeTerrain.setTextColorAttrResource(R.attr.colorOnPrimary)
        binding.bikeTourist.onClick {
            onNavigationTypeChanged?.invoke(NavigationTypes.trekkingBike)
            selectTrekkingBike()
        }
        binding.bikeTerrain.onClick {
            onNavigationTypeChanged?.invoke(NavigationTypes.mtbBike)
            selectMtbBike()
        }
    }

    /**
     * Same pattern again, with bikeTerrain as the selected button and the trekking and city
     * buttons as the switch targets.
     */
    private fun selectMtbBike() {
        binding.bikeTerrain.setOnClickListener(null)
        binding.bikeTourist.setIconTintResource(getAttrColorRes(context, R.attr.colorOnPrimary))
        binding.bikeTourist.setTextColorAttrResource(R.attr.colorOnPrimary)
        binding.bikeCity.setIconTintResource(getAttrColorRes(context, R.attr.colorOnPrimary))
        binding.bikeCity.setTextColorAttrResource(R.attr.colorOnPrimary)
        binding.bikeTerrain.setIconTintResource(getAttrColorRes(context, R.attr.colorSecondary))
        binding.bikeTerrain.setTextColorAttrResource(R.attr.colorSecondary)
        binding.bikeTourist.onClick {
            onNavigationTypeChanged?.invoke(NavigationTypes.trekkingBike)
            selectTrekkingBike()
        }
        binding.bikeCity.onClick {
            onNavigationTypeChanged?.invoke(NavigationTypes.testBike)
            selectCityBike()
        }
    }

}
