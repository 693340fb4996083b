/*
 * Inflates FindRoutePanelStateView under the app theme and renders the three FindRoutePanelState
 * variants in turn. After each render it reads the state text, the action button, the progress
 * indicator and three bike-type buttons. Rendering alone decides what is shown. User input comes
 * back only through onRetryClicked and onNavigationTypeChanged, which are set before the first
 * render and record what they receive.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import android.view.View
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.treespot.mapServices.routeFinder.navigationType.testBike
import pl.norririo.treespot.mapServices.routeFinder.navigationType.trekkingBike

@RunWith(RobolectricTestRunner::class)
class FindRoutePanelStateViewTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The theme wrapper supplies the attributes that the Material buttons and the loadColorAttr
     * lookups below resolve; the bare application context does not carry the app theme.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        pl.norririo.android.galeriakrakowska.R.style.ApplicationTheme
    )

    @Test
    fun rendersEachStateAndSwitchesTheBikeType() {
        val view = FindRoutePanelStateView(context, null)
        val text = view.requireViewById<TextView>(R.id.state_text)
        val button = view.requireViewById<TextView>(R.id.state_button)
        val progress = view.requireViewById<View>(R.id.stateProgress)
        val tourist = view.requireViewById<MaterialButton>(R.id.bike_tourist)
        val city = view.requireViewById<MaterialButton>(R.id.bike_city)
        val terrain = view.requireViewById<MaterialButton>(R.id.bike_terrain)
        var retried = 0
        val chosen = mutableListOf<NavigationType>()
        view.onRetryClicked = { retried++ }
        view.onNavigationTypeChanged = { chosen.add(it) }

        view.render(FindRoutePanelState.Loading(Text.String("Looking for a route")))
        assertEquals("Looking for a route", text.text.toString())
        // Loading shows the progress indicator and hides the button.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(progress.visibility, button.visibility))

        view.render(FindRoutePanelState.Error(Text.String("No route found"), Text.String("Try again")))
        button.performClick()
        assertEquals(listOf("No route found", "Try again"), listOf(text.text.toString(), button.text.toString()))
        // Error hides the progress indicator again, and the click made before these checks reached
        // onRetryClicked exactly once.
        assertEquals(listOf(View.GONE, 1), listOf(progress.visibility, retried))

        view.render(
            FindRoutePanelState.Success(
                Text.String("Route ready"), Text.String("Go"),
                allTypes = listOf(NavigationTypes.trekkingBike, NavigationTypes.testBike),
                selectedType = NavigationTypes.trekkingBike
            )
        )
        // Two navigation types give two visible buttons: trekkingBike is shown on the tourist
        // button and testBike on the city button, while the terrain button, which has no type,
        // stays hidden.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(tourist.visibility, city.visibility, terrain.visibility))
        val selected = loadColorAttr(context, R.attr.colorSecondary)
        val other = loadColorAttr(context, R.attr.colorOnPrimary)
        // The selected type's button takes colorSecondary and the other shown button takes
        // colorOnPrimary.
        assertEquals(listOf(selected, other), listOf(tourist.currentTextColor, city.currentTextColor))

        city.performClick()
        assertEquals(listOf(NavigationTypes.testBike), chosen)
        // The click both reports testBike and moves the highlight to the city button on its own,
        // without another render.
        assertEquals(listOf(other, selected), listOf(tourist.currentTextColor, city.currentTextColor))
    }
}
