/*
 * Loads a MapboxView in a Robolectric activity and takes its MapEngine. It adds a marker with an
 * icon id, a dashed polyline and a URL tile layer, then inspects the map style and annotation
 * managers of MapboxMapEngine directly. The engine is cast to MapboxMapEngine to reach mapboxMap,
 * symbolManager and dashedLineManager. A final rendered-feature query ties the symbol back to the
 * screen position of its coordinates.
 */
package pl.norririo.mapbox_engine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.map_engine.tile.MapTile
import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng

/** The Mapbox engine on its map view draws a marker, a line and a tile layer on the Mapbox map. */
@RunWith(RobolectricTestRunner::class)
class MapboxMapEngineTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun drawsAMarkerALineAndATileLayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mapView = MapboxView(activity)
        activity.setContentView(mapView)
        var loaded = false
        // The map loads asynchronously; draining the main looper below completes the load before
        // the engine is used.
        mapView.loadMapAsync { loaded = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loaded)
        var engine: MapEngine<Bitmap>? = null
        mapView.postOnMap { engine = it }

        val icon = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)
        val mall = LatLng.create(50.067027, 19.946194)
        engine!!.addMarker(MarkerOptions(mall, icon, tag = "mall", iconId = "mall-icon"))
        engine!!.addPolyline(
            PolylineOptions(listOf(LatLng.create(50.06, 19.94), LatLng.create(50.07, 19.95)), Color.RED, 3f, PolylineType.Dashed)
        )
        engine!!.addTile(MapTile.Url("http://tiles.example/{z}/{x}/{y}.png"))

        val mapboxEngine = engine as MapboxMapEngine
        val style = mapboxEngine.mapboxMap.style!!
        assertEquals("mapbox://styles/mapbox/outdoors-v11", style.uri)
        val symbol = mapboxEngine.symbolManager.annotations.valueAt(0)
        assertEquals(MapboxLatLng(50.067027, 19.946194), symbol.latLng)
        // A bottom anchor puts the marker's coordinates at the icon's lower edge, so the icon is
        // drawn above the point.
        assertEquals("bottom", symbol.iconAnchor)
        // The style holds the very bitmap passed in, registered under the symbol's image name.
        assertSame(icon, style.getImage(symbol.iconImage!!))
        // PolylineType.Dashed sends the line to dashedLineManager.
        val line = mapboxEngine.dashedLineManager.annotations.valueAt(0)
        assertEquals(listOf(MapboxLatLng(50.06, 19.94), MapboxLatLng(50.07, 19.95)), line.latLngs)
        // Color.RED has red 255, green 0 and blue 0, which the line stores as the string rgb(255,
        // 0, 0).
        assertEquals("rgb(255, 0, 0)", line.lineColor)
        // The raster source is registered with the tile template itself as its id.
        val source = style.getSource("http://tiles.example/{z}/{x}/{y}.png") as RasterSource
        assertEquals(listOf("http://tiles.example/{z}/{x}/{y}.png"), source.tileSet.tiles)
        assertTrue(style.layers.any { it is RasterLayer && it.sourceId == source.id })

        // The marker's icon is what the map finds at its point
        val point = mapboxEngine.mapboxMap.projection.toScreenLocation(MapboxLatLng(50.067027, 19.946194))
        // A zero-width rectangle 5 pixels above the anchor point: with a bottom anchor and a
        // 30-pixel-high bitmap, that spot falls inside the icon rather than at its edge.
        val found = mapboxEngine.mapboxMap.queryRenderedFeatures(RectF(point.x, point.y - 5, point.x, point.y - 5))
        assertEquals(listOf(symbol.id), found.map { it.getProperty("id").asLong })
    }
}
