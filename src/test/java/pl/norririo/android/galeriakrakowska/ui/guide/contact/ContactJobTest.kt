package pl.norririo.android.galeriakrakowska.ui.guide.contact

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.screenOrNull
import pl.norririo.treespot.commonModel.configuration.AppConstants
import stubs.StandInServer
import java.util.Calendar

/** Home → contact: today's opening hours and the mall on the map; the phone; a server that is down. */
@RunWith(RobolectricTestRunner::class)
class ContactJobTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * The home menu is reached while the server is running; serverDown then stops it, so that only
     * the contact screen's own loading meets a dead server.
     */
    private fun openContact(serverDown: Boolean = false): ContactFragment {
        val home = MallScreens.home()
        if (serverDown) server.stop()
        val app = home.open(R.id.contact_button)
        AppStart.idleUntil { app.screenOrNull() is ContactFragment }
        return app.screenOrNull() as ContactFragment
    }

    @Test
    fun showsTodaysHoursTheMallOnTheMapAndCallsTheCentre() {
        val contact = openContact()
        val view = contact.requireView()
        val hours = view.findViewById<TextView>(R.id.from_to)
        AppStart.idleUntil { hours.text.isNotEmpty() }
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // The expected hours depend on the weekday of the machine running the test. Calendar
        // numbers Sunday 1 to Saturday 7, so values 6 and 7 give 09:00-22:00 and Sunday gives
        // 10:00-20:00. A Wednesday (4) run expects 09:00-21:00.
        val expected = if (today == Calendar.SUNDAY) "10:00-20:00" else if (today >= Calendar.FRIDAY) "09:00-22:00" else "09:00-21:00"
        assertEquals(expected, hours.text.toString())

        val map = contact.childFragmentManager.findFragmentById(R.id.map_fragment_container) as ContactMapFragment
        var googleMap: GoogleMap? = null
        // The map may be handed over later, so the callback stores it and the next line waits
        // until it is set.
        map.mapView.runOnMap { googleMap = it }
        AppStart.idleUntil { googleMap != null }
        val mall = LatLng(AppConstants.shoppingCenterLatLng.latitude, AppConstants.shoppingCenterLatLng.longitude)
        // single() also fails when the map has more than one marker.
        assertEquals(mall, googleMap!!.markers.single().position)

        view.findViewById<View>(R.id.tel).performClick()
        // Robolectric records the started intent instead of launching a dialer, and
        // nextStartedActivity reads it.
        val dial = shadowOf(contact.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${AppConstants.phone}", dial.data.toString())
    }

    @Test
    fun withTheServerDownTheHoursStayHidden() {
        val view = openContact(serverDown = true).requireView()
        AppStart.idleUntil { view.findViewById<TextView>(R.id.from_to).visibility == View.GONE }
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.content).visibility)
    }
}
