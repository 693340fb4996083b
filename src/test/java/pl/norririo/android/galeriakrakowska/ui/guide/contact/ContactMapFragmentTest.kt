/*
 * Hosts ContactMapFragment on its own in a bare FragmentActivity, with no content server started,
 * and inspects its map. One test checks the single marker's position and icon, and a camera
 * centred on the mall at zoom 14. The other opens the layer picker and checks its four rows, then
 * picks OpenStreetMap. It then verifies the tile overlay and the OSM label, and that a freshly
 * created map starts on that layer.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.contact

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.ControlledMapView.OsmLabel
import library.admistad.pl.map_library.LayerPicker.LayerPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.treespot.commonModel.configuration.AppConstants

/** The contact map: the mall's marker, the camera on it, and the layer picker. */
@RunWith(RobolectricTestRunner::class)
class ContactMapFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun showContactMap(): ContactMapFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The container is given the id that the fragment transaction targets, so replace can find
        // it.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.map_fragment_container })
        val fragment = ContactMapFragment()
        // commitNow attaches the fragment at once, and idling the looper then runs any work posted
        // during its creation.
        activity.supportFragmentManager.beginTransaction().replace(R.id.map_fragment_container, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun ContactMapFragment.googleMap(): GoogleMap {
        var googleMap: GoogleMap? = null
        // The callback may be posted rather than run at once, so the looper is idled before
        // reading. The !! fails the test if the map never arrived.
        mapView.runOnMap { googleMap = it }
        shadowOf(Looper.getMainLooper()).idle()
        return googleMap!!
    }

    @Test
    fun showsTheMallMarkerWithTheCameraOnIt() {
        val googleMap = showContactMap().googleMap()

        val mall = LatLng(AppConstants.shoppingCenterLatLng.latitude, AppConstants.shoppingCenterLatLng.longitude)
        val marker = googleMap.markers.single()
        assertEquals(mall, marker.position)
        assertEquals(R.drawable.marker_gk, marker.icon?.resourceId)
        assertEquals(mall, googleMap.cameraPosition.target)
        // The zoom is compared as a float by exact equality.
        assertEquals(14f, googleMap.cameraPosition.zoom)
    }

    @Test
    fun theLayerPickerShowsOpenStreetMapTilesAndKeepsThePick() {
        val fragment = showContactMap()
        val googleMap = fragment.googleMap()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.mapType)

        fragment.layerPicker.show()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Only rows the RecyclerView has laid out are its children, so this relies on all four
        // rows being shown.
        val rows = dialog.recyclerView.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        val titles = rows.map { it.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_title).text.toString() }
        assertEquals(listOf("Map", "Satellite", "Terrain", "OpenStreetMap"), titles)
        // Rows are matched to layers by index, so the row order has to follow layerPicker.layers.
        rows[fragment.layerPicker.layers.indexOf(LayerPicker.MapLayer.OSM)].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        // The OpenStreetMap layer turns off the base map type and draws through a single tile
        // overlay.
        assertEquals(GoogleMap.MAP_TYPE_NONE, googleMap.mapType)
        assertEquals(1, googleMap.tileOverlays.size)
        val cloudLayer = fragment.mapView.cloudContainer
        // Picking OpenStreetMap also adds an OsmLabel to the map view's cloud container.
        assertTrue((0 until cloudLayer.childCount).any { cloudLayer.getChildAt(it) is OsmLabel })

        // The next contact map starts with the picked layer
        val nextMap = showContactMap().googleMap()
        assertEquals(GoogleMap.MAP_TYPE_NONE, nextMap.mapType)
        assertEquals(1, nextMap.tileOverlays.size)
    }
}
