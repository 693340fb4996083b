/*
 * Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (Google Play services, which the
 * real map needs, cannot run here). It draws nothing, but keeps everything the app sets on the map
 * (camera, padding, map type, markers, polylines, tile overlays, gesture settings) so it can be read
 * back, and calls the camera listeners on the main thread as the SDK does. performClick plays a user's
 * tap on the map.
 */
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions

class GoogleMap internal constructor(private val mapView: MapView) {

    private val handler = Handler(Looper.getMainLooper())
    private var camera = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f)
    private val mapPadding = IntArray(4)

    internal val mapWidth get() = mapView.width
    internal val mapHeight get() = mapView.height
    internal val density get() = mapView.resources.displayMetrics.density

    /** Left, top, right and bottom map padding in pixels. */
    val padding: IntArray get() = mapPadding.copyOf()

    val cameraPosition: CameraPosition get() = camera

    /** A projection for the camera as it is now. */
    val projection: Projection get() = Projection(camera, mapWidth, mapHeight, padding, density)

    var mapType = MAP_TYPE_NORMAL
    val uiSettings = UiSettings()
    var isMyLocationEnabled = false

    private val markerList = mutableListOf<Marker>()
    private val polylineList = mutableListOf<Polyline>()
    private val polygonList = mutableListOf<Polygon>()
    private val tileOverlayList = mutableListOf<TileOverlay>()
    private var lastId = 0

    /** The markers on the map, in the order they were added. */
    val markers: List<Marker> get() = markerList.toList()
    val polylines: List<Polyline> get() = polylineList.toList()
    val polygons: List<Polygon> get() = polygonList.toList()
    val tileOverlays: List<TileOverlay> get() = tileOverlayList.toList()

    private var onMapClickListener: OnMapClickListener? = null
    private var onMapLongClickListener: OnMapLongClickListener? = null
    private var onCameraIdleListener: OnCameraIdleListener? = null
    private var onCameraMoveListener: OnCameraMoveListener? = null
    private var onCameraMoveStartedListener: OnCameraMoveStartedListener? = null
    private var onMarkerClickListener: OnMarkerClickListener? = null
    private var onPolylineClickListener: OnPolylineClickListener? = null
    private var onPolygonClickListener: OnPolygonClickListener? = null

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mapPadding[0] = left
        mapPadding[1] = top
        mapPadding[2] = right
        mapPadding[3] = bottom
    }

    fun addMarker(options: MarkerOptions): Marker? =
        Marker("m${lastId++}", options) { markerList.remove(it) }.also { markerList.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline =
        Polyline("pl${lastId++}", options) { polylineList.remove(it) }.also { polylineList.add(it) }

    /** Like the SDK, throws when the options have no tile provider. */
    fun addTileOverlay(options: TileOverlayOptions): TileOverlay? {
        requireNotNull(options.tileProvider) { "TileOverlay.Options must specify a TileProvider" }
        return TileOverlay("t${lastId++}", options) { tileOverlayList.remove(it) }.also { tileOverlayList.add(it) }
    }

    // ------------------------------------------------ camera ------------------------------------------------

    private var animation: Pair<Runnable, CancelableCallback?>? = null

    /** Moves at once; the camera listeners are called afterwards on the main thread. */
    fun moveCamera(update: CameraUpdate) {
        val position = positionFor(update)
        stopAnimation()
        camera = position
        handler.post {
            onCameraMoveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
            onCameraMoveListener?.onCameraMove()
            onCameraIdleListener?.onCameraIdle()
        }
    }

    fun animateCamera(update: CameraUpdate) = animateCamera(update, DEFAULT_ANIMATION_MS, null)

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) =
        animateCamera(update, DEFAULT_ANIMATION_MS, callback)

    /**
     * The camera reaches the new position after durationMs; a running animation is cancelled
     * (its callback gets onCancel), and this one's callback gets onFinish when it ends.
     */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        require(durationMs > 0) { "durationMs must be positive" }
        val position = positionFor(update)
        stopAnimation()
        handler.post {
            onCameraMoveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        }
        val end = Runnable {
            animation = null
            camera = position
            onCameraMoveListener?.onCameraMove()
            onCameraIdleListener?.onCameraIdle()
            callback?.onFinish()
        }
        animation = end to callback
        handler.postDelayed(end, durationMs.toLong())
    }

    fun stopAnimation() {
        animation?.let { (end, callback) ->
            animation = null
            handler.removeCallbacks(end)
            callback?.onCancel()
        }
    }

    private fun positionFor(update: CameraUpdate): CameraPosition {
        val position = update.positionOn(this)
        return CameraPosition(
            position.target,
            position.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM),
            position.tilt.coerceIn(0f, MAX_TILT),
            ((position.bearing % 360f) + 360f) % 360f
        )
    }

    // ------------------------------------------------ listeners ------------------------------------------------

    fun setOnMapClickListener(listener: OnMapClickListener?) { onMapClickListener = listener }
    fun setOnMapLongClickListener(listener: OnMapLongClickListener?) { onMapLongClickListener = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { onCameraIdleListener = listener }
    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { onCameraMoveListener = listener }
    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) { onCameraMoveStartedListener = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { onMarkerClickListener = listener }
    fun setOnPolylineClickListener(listener: OnPolylineClickListener?) { onPolylineClickListener = listener }
    fun setOnPolygonClickListener(listener: OnPolygonClickListener?) { onPolygonClickListener = listener }

    /**
     * The user's tap at a screen point, as the SDK reports it: to the marker click listener when a
     * marker's icon lies under it (a marker without a consuming listener is then only tapped),
     * otherwise to the map click listener with the point's position.
     */
    fun performClick(x: Int, y: Int) {
        val projection = projection
        val marker = markerList.asReversed().firstOrNull { it.isVisible && it.isUnder(projection, x, y) }
        if (marker != null) {
            onMarkerClickListener?.onMarkerClick(marker)
            return
        }
        onMapClickListener?.onMapClick(projection.fromScreenLocation(android.graphics.Point(x, y)))
    }

    private fun Marker.isUnder(projection: Projection, x: Int, y: Int): Boolean {
        val point = projection.toScreenLocation(position)
        val half = (MARKER_TOUCH_DP * density / 2).toInt()
        return x in point.x - half..point.x + half && y in point.y - 2 * half..point.y
    }

    fun interface OnMapClickListener { fun onMapClick(point: LatLng) }
    fun interface OnMapLongClickListener { fun onMapLongClick(point: LatLng) }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveListener { fun onCameraMove() }
    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnPolylineClickListener { fun onPolylineClick(polyline: Polyline) }
    fun interface OnPolygonClickListener { fun onPolygonClick(polygon: Polygon) }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4

        private const val MIN_ZOOM = 2f
        private const val MAX_ZOOM = 21f
        private const val MAX_TILT = 67.5f
        private const val DEFAULT_ANIMATION_MS = 300
        private const val MARKER_TOUCH_DP = 48
    }
}
