/*
 * Loads a GoogleMapView inside a Robolectric activity, takes the MapEngine it hands out, and adds
 * one marker, one polyline and one URL tile layer to it. It then reads the underlying GoogleMap to
 * check that each one was converted to its Google counterpart. The order is fixed: the view is
 * created, the map is loaded, and the main looper is drained. Only then is the engine requested,
 * because the engine calls follow postOnMap straight away with no further idling.
 */
package pl.norririo.google_engine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.google_engine.tile.url.UrlTileProvider
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

/** The Google engine on its map view draws a marker, a line and a tile layer on the Google map. */
@RunWith(RobolectricTestRunner::class)
class GoogleMapEngineTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun drawsAMarkerALineAndATileLayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mapView = GoogleMapView(activity, null)
        activity.setContentView(mapView)
        mapView.onCreate(null)
        var loaded = false
        mapView.loadMapAsync { loaded = true }
        // Runs the tasks queued on the paused main looper, which is where the asynchronous map
        // load finishes; without this, loaded would still be false.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loaded)
        var engine: MapEngine<Bitmap>? = null
        mapView.postOnMap { engine = it }

        val icon = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)
        val marker = engine!!.addMarker(MarkerOptions(LatLng.create(50.067027, 19.946194), icon, tag = "mall"))
        engine!!.addPolyline(
            PolylineOptions(listOf(LatLng.create(50.06, 19.94), LatLng.create(50.07, 19.95)), Color.RED, 3f)
        )
        // The template's placeholders are filled for each tile: getTileUrl(4, 5, 3) below passes x
        // 4, y 5 and zoom 3, which gives the path 3/4/5.png.
        engine!!.addTile(MapTile.Url("http://tiles.example/{z}/{x}/{y}.png"))

        val googleMap = mapView.engine!!.googleMap
        val googleMarker = googleMap.markers.single()
        assertEquals(GoogleLatLng(50.067027, 19.946194), googleMarker.position)
        assertEquals("mall", googleMarker.tag)
        assertEquals(listOf(marker), engine!!.markers)
        val line = googleMap.polylines.single()
        assertEquals(listOf(GoogleLatLng(50.06, 19.94), GoogleLatLng(50.07, 19.95)), line.points)
        assertEquals(Color.RED, line.color)
        val tiles = googleMap.tileOverlays.single().tileProvider as UrlTileProvider
        assertEquals(URL("http://tiles.example/3/4/5.png"), tiles.getTileUrl(4, 5, 3))
        // MAP_TYPE_NONE means Google draws no base map, so only the added tile layer shows beneath
        // the marker and the line.
        assertEquals(GoogleMap.MAP_TYPE_NONE, googleMap.mapType)
    }
}
