/*
 * Wraps Google's MapView so map-engine work can be posted before the GoogleMap exists.
 * loadMapAsync asks for the map, wraps it in a GoogleMapEngine and then drains the runnables
 * queued by postOnMap. Once the engine is stored, later runnables run at once on the caller's
 * thread. The suspend helpers and postOnGoogleMap all go through this same queue.
 */
package pl.norririo.google_engine

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.tile.MapTileType

class GoogleMapView(context: Context, attrs: AttributeSet?) : MapView(context, attrs),
    AndroidMapView {
    /**
     * Built on first use and handed mapTo so it can turn coordinates into screen points;
     * engineCreated forces it into existence at the latest.
     */
    override val cloudContainer: CloudContainer by lazy {
        CloudContainer(this@GoogleMapView, ::mapTo)
    }
    private val googleProjection = GoogleMapProjection(this)
    /**
     * Stays null until the Google map callback has drained the queue, so postOnMap queues whenever
     * this is null.
     */
    var engine: GoogleMapEngine? = null
    private val mapRunnables = mutableListOf<(MapEngine<Bitmap>) -> Unit>()
    internal fun mapTo(latLng: LatLng?) = latLng?.let { googleProjection.toScreenLocation(latLng) }
    override fun getVisibleBounds(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int,
    ) = googleProjection.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)

    override suspend fun loadMapAndWait() = suspendCoroutine<Unit> { continuation ->
        loadMapAsync { continuation.resume(Unit) }
    }

    override fun loadMapAsync(callback: () -> Unit) {
        isCreatingEngine.set(true)
        createEngine()
        // Queued behind any earlier runnables, so the callback fires only after they have run on
        // the new engine.
        postOnMap { callback() }
    }

    override suspend fun setBaseTile(mapTileType: MapTileType) {}

    private val isCreatingEngine = AtomicBoolean(false)

    @Synchronized
    override fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit) {
        engine?.let { engine -> mapRunnable(engine) } ?: mapRunnables.add(mapRunnable)
    }

    fun postOnGoogleMap(googleRunnable: (GoogleMap) -> Unit) {
        // The cast holds because engineCreated only ever passes a GoogleMapEngine.
        postOnMap { mapEngine -> googleRunnable((mapEngine as GoogleMapEngine).googleMap) }
    }

    private fun createEngine() {
        getMapAsync { googleMap ->
            val engine = GoogleMapEngine(context, googleMap)
            engineCreated(engine)
            // Assigned after engineCreated, so while the queue drains the engine is still null and
            // runnables posted by queued runnables are appended and picked up by the loop.
            this.engine = engine
        }
    }

    @Synchronized
    private fun engineCreated(engine: GoogleMapEngine) {
        onEngineCreated(engine)
        isCreatingEngine.set(false)
        // Iterates copies until the queue is empty, so the list is not walked while it is being
        // changed and runnables posted meanwhile also run; runnables run in posting order.
        while (mapRunnables.isNotEmpty()) {
            val pending = mapRunnables.toList()
            mapRunnables.clear()
            pending.forEach { mapRunnable -> mapRunnable(engine) }
        }
        engine.clusterFinishedListener = cloudContainer
    }

    /**
     * Resumes with the engine, right away if it already exists.
     */
    override suspend fun waitForEngine() = suspendCoroutine { continuation ->
        postOnMap { mapEngine -> continuation.resume(mapEngine) }
    }
}
