/*
 * Hosts the Mapbox map as an Android view and owns the engine's startup: loadMapAsync obtains the
 * map, sets a style and builds a MapboxMapEngine once that style is loaded. Work posted before the
 * map or the engine exists is queued in two lists and replayed in order when each becomes
 * available, and the suspending wait functions build on those queues. setBaseTile swaps styles,
 * carrying marker images over through the engine and toggling the raster tile. Global padding is
 * kept here and copied into the engine, both at creation and on every change.
 */
package pl.norririo.mapbox_engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.map_engine.tile.MapTileType
import pl.norririo.mapbox_engine.converter.toMapboxLatLng
import pl.norririo.mapbox_engine.projection.MapboxProjection
import pl.norririo.mapbox_engine.tile.OsmMapTileType

class MapboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr), AndroidMapView {

    /**
     * Null until the style requested in loadMapAsync has loaded; postOnMap queues work while it is
     * null.
     */
    private var engine: MapboxMapEngine? = null


    override fun onEngineCreated(engine: BaseMapEngine<Bitmap, *, *, *>) {
        super.onEngineCreated(engine)
    }

    private val mapboxProjection = MapboxProjection(this)


    /**
     * Projects a coordinate to a screen point; returns null for a null coordinate or before the
     * map has loaded.
     */
    fun mapTo(latLng: LatLng?): PointF? {
        return if (latLng != null) {
            mapbox?.projection?.toScreenLocation(latLng.toMapboxLatLng())
        } else {
            null
        }
    }

    /**
     * Suspends until loadMapAsync has built the engine and run both queues.
     */
    override suspend fun loadMapAndWait() {
        suspendCoroutine<Unit> {
            loadMapAsync {
                it.resume(Unit)
            }
        }
    }

    /**
     * Set as soon as getMapAsync delivers the map, before its style or engine exist.
     */
    internal var mapbox: MapboxMap? = null
    private var globalPaddingLeft = 0
    private var globalPaddingTop = 0
    private var globalPaddingRight = 0
    private var globalPaddingBottom = 0

    /**
     * Style URL last requested by setBaseTile; loadMapAsync uses it, falling back to a built-in
     * outdoors style when null.
     */
    private var currentStyleUrl: String? = null

    /**
     * Order matters: mapbox is set and the style requested before queued map work runs, and the
     * engine is built only in the getStyle callback because its annotation managers need a loaded
     * style. Engine-queued work then runs before callback, so a caller resumed by loadMapAndWait
     * sees that work done.
     */
    override fun loadMapAsync(callback: () -> Unit) {
        getMapAsync { mapboxMap ->
            mapbox = mapboxMap
            mapboxMap.setStyle(currentStyleUrl ?: "mapbox://styles/mapbox/outdoors-v11")
            onMapLoaded(mapboxMap)
            mapboxMap.getStyle { style ->
                engine = MapboxMapEngine(mapboxMap, context, this, style).apply {
                    globalPaddingLeft = this@MapboxView.globalPaddingLeft
                    globalPaddingTop = this@MapboxView.globalPaddingTop
                    globalPaddingRight = this@MapboxView.globalPaddingRight
                    globalPaddingBottom = this@MapboxView.globalPaddingBottom
                }
                // engine was assigned just above.
                onEngineLoaded(engine!!)
                callback()
            }
        }
    }

    /**
     * Work waiting for the engine, guarded by sharedCounterLock and replayed by
     * executeEngineQueue.
     */
    private val mapRunnables: MutableList<(MapEngine<Bitmap>) -> Unit> = ArrayList()
    /**
     * Work waiting for the MapboxMap, replayed by onMapLoaded.
     */
    private val mapBoxRunnables: MutableList<MapboxMap.() -> Unit> = ArrayList()

    /**
     * While true, postOnMapbox queues work even though the map exists; onStyleLoaded resets it.
     */
    var styleLoading = false

    /**
     * Runs the work right away on the calling thread when the engine exists; otherwise it queues
     * the work until onEngineLoaded or onStyleLoaded drains the queue. Like executeEngineQueue,
     * this method is synchronized on this view, so a post from another thread cannot land between
     * the replay and the clear.
     */
    @Synchronized
    override fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit) {
        val engine = this.engine
        if (engine == null) {
            sharedCounterLock.withLock {
                println("Adding to engine queue ${Thread.currentThread()} engine : ${this.engine} instance $engine")
                mapRunnables.add(mapRunnable)
            }

        } else {
            mapRunnable(engine)
        }
    }

    private val osmTile = MapTile.Url("https://a.tile.openstreetmap.org/{z}/{x}/{y}.png")

    /**
     * Not synchronized; queued work waits for onMapLoaded.
     */
    fun postOnMapbox(mapRunnable: MapboxMap.() -> Unit) {
        if (mapbox == null || styleLoading) {
            mapBoxRunnables.add(mapRunnable)
        } else {
            mapbox?.mapRunnable()
        }
    }

    /**
     * Suspends until the MapboxMap is available, resuming at once if it already is.
     */
    suspend fun waitForMapboxMap(): MapboxMap {
        return suspendCancellableCoroutine { continuation ->
            postOnMapbox { continuation.resume(this) }
        }
    }

    /**
     * Suspends until the engine exists, resuming at once if it already does.
     */
    override suspend fun waitForEngine(): MapEngine<Bitmap> {
        return suspendCancellableCoroutine { continuation ->
            postOnMap { continuation.resume(it) }
        }
    }

    /**
     * Skips the work when this URL is already current. The URL is stored before any waiting, so a
     * map that has not loaded yet starts with it.
     */
    override suspend fun setBaseTile(mapTileType: MapTileType) {

        val tileUrl = mapTileType.url
        if (currentStyleUrl == tileUrl) return

        currentStyleUrl = tileUrl

        // Waits for the map, its loaded style and the engine, in that order, before touching any
        // of them.
        val map = waitForMapboxMap()
        val style = map.waitForStyle()
        val engine = waitForEngine() as MapboxMapEngine


        // Icon images are copied out of the current style before it is replaced and put into the
        // new one, so existing markers keep their icons.
        val images = engine.getImagesFromStyle(style)
        val styleAfter = map.setStyleAndWait(tileUrl)

        engine.onStyleChanged(styleAfter, images)
        // Drains work queued for the engine and clears styleLoading.
        onStyleLoaded()

        // OSM tile types get the raster tile layered on the new style; other types have it
        // removed.
        if (mapTileType is OsmMapTileType) {
            engine.addTile(osmTile)
        } else {
            engine.removeTile(osmTile)
        }
    }

    private fun onStyleLoaded() {
        engine?.let { executeEngineQueue(it) }

        styleLoading = false
    }

    /**
     * Hands the engine to the base view, replays queued work, then attaches the cloud container as
     * the cluster listener, so queued work runs before that listener is set.
     */
    @Synchronized
    private fun onEngineLoaded(engine: MapboxMapEngine) {
        onEngineCreated(engine)
        executeEngineQueue(engine)
        engine.clusterFinishedListener = cloudContainer
    }


    /**
     * Guards mapRunnables between postOnMap and executeEngineQueue; because it is reentrant, a
     * replayed runnable can post again on the same thread.
     */
    private val sharedCounterLock = ReentrantLock()


    @Synchronized
    private fun executeEngineQueue(engine: MapboxMapEngine) {
        sharedCounterLock.withLock {
            println("Executing engine queue  ${Thread.currentThread()} instance $engine engine $engine")
            mapRunnables.forEach { runnable ->
                runnable.invoke(engine)
            }
            println("Clearing engine queue  ${Thread.currentThread()}")
            mapRunnables.clear()
        }
    }

    @Synchronized
    private fun onMapLoaded(map: MapboxMap) {

        mapBoxRunnables.forEach { runnable ->
            runnable.invoke(map)
        }

        mapBoxRunnables.clear()
    }

    /**
     * Visible area shrunk by the given padding, computed by MapboxProjection; the result may be
     * null.
     */
    override fun getVisibleBounds(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds? {
        return mapboxProjection.getVisibleRegion(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }


    private fun log(any: Any?) {
        println("MapoboxView: $any")
    }


    /**
     * Stored here for an engine not yet built and forwarded to a live engine, so the next camera
     * update uses the new values.
     */
    fun setGlobalPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        globalPaddingLeft = paddingLeft
        globalPaddingTop = paddingTop
        globalPaddingRight = paddingRight
        globalPaddingBottom = paddingBottom

        engine?.let {
            it.globalPaddingLeft = paddingLeft
            it.globalPaddingTop = globalPaddingTop
            it.globalPaddingRight = globalPaddingRight
            it.globalPaddingBottom = globalPaddingBottom
        }
    }

    /**
     * Created on first use with this view and with mapTo as its coordinate-to-screen function.
     */
    override val cloudContainer: CloudContainer by lazy {
        CloudContainer(
            this
        ) { mapTo(it) }
    }

    /**
     * Each single-side setter updates the stored value and, if the engine exists, its copy.
     */
    fun setGlobalPaddingLeft(paddingLeft: Int) {
        globalPaddingLeft = paddingLeft
        engine?.let {
            it.globalPaddingLeft = paddingLeft
        }
    }

    fun setGlobalPaddingTop(paddingTop: Int) {
        globalPaddingTop = paddingTop
        engine?.globalPaddingTop = paddingTop

    }

    fun setGlobalPaddingRight(padding: Int) {
        globalPaddingRight = padding
        engine?.globalPaddingRight = padding

    }

    fun setGlobalPaddingBottom(padding: Int) {
        globalPaddingBottom = padding
        engine?.globalPaddingBottom = padding

    }

}
