/*
 * Stand-in for the Mapbox Maps SDK 9 com.mapbox.mapboxsdk.maps.MapboxMap (the served SDK needs its
 * Android native library, so its map never becomes ready here). It draws nothing, but keeps the
 * camera, style, gesture settings and the annotation managers' layers so they can be read back; a
 * style "loads" on the main thread after setStyle, and the camera and style listeners are called
 * there as the SDK does. queryRenderedFeatures finds the annotations under a screen rectangle, and
 * performClick plays a user's tap.
 */
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager
import com.mapbox.mapboxsdk.style.layers.Layer

class MapboxMap internal constructor(private val mapView: MapView) {

    private val handler = Handler(Looper.getMainLooper())

    internal val mapWidth get() = mapView.width
    internal val mapHeight get() = mapView.height
    internal val density get() = mapView.resources.displayMetrics.density

    var cameraPosition = CameraPosition.Builder()
        .target(LatLng(0.0, 0.0)).zoom(0.0).tilt(0.0).bearing(0.0).padding(0, 0, 0, 0)
        .build()
        private set

    val projection = Projection(this)
    val uiSettings = UiSettings()
    val locationComponent = LocationComponent()

    /** The style once it has loaded; null before and while another one loads. */
    var style: Style? = null
        private set
    private var loadingStyle: Style? = null
    private val styleWaiters = mutableListOf<Style.OnStyleLoaded>()

    internal val annotationManagers = mutableListOf<AnnotationManager<*, *>>()

    private val onCameraIdleListeners = mutableListOf<OnCameraIdleListener>()
    private val onCameraMoveListeners = mutableListOf<OnCameraMoveListener>()
    private val onMapClickListeners = mutableListOf<OnMapClickListener>()
    private val onMoveListeners = mutableListOf<OnMoveListener>()
    private val onRotateListeners = mutableListOf<OnRotateListener>()

    // ------------------------------------------------ style ------------------------------------------------

    fun setStyle(uri: String) = setStyle(uri, null)

    /**
     * The new style loads on the main thread; then the annotation layers are put on it, callback is
     * called, and so is every getStyle callback still waiting.
     */
    fun setStyle(uri: String, callback: Style.OnStyleLoaded?) {
        val loading = Style(uri)
        loadingStyle = loading
        style = null
        handler.post {
            if (loadingStyle !== loading) return@post
            annotationManagers.forEach { loading.addLayer(Layer(it.layerId)) }
            loading.isFullyLoaded = true
            loadingStyle = null
            style = loading
            callback?.onStyleLoaded(loading)
            styleWaiters.toList().also { styleWaiters.clear() }.forEach { it.onStyleLoaded(loading) }
        }
    }

    /** Called at once when the style has loaded, otherwise once it has. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = style
        if (loaded != null) onStyleLoaded.onStyleLoaded(loaded) else styleWaiters.add(onStyleLoaded)
    }

    // ------------------------------------------------ camera ------------------------------------------------

    private var transition: Pair<Runnable, CancelableCallback?>? = null

    fun moveCamera(update: CameraUpdate) = moveCamera(update, null)

    /** Moves at once; the camera listeners and callback are called afterwards on the main thread. */
    fun moveCamera(update: CameraUpdate, callback: CancelableCallback?) {
        val position = positionFor(update) ?: return
        cancelTransitions()
        cameraPosition = position
        handler.post {
            onCameraMoveListeners.toList().forEach { it.onCameraMove() }
            onCameraIdleListeners.toList().forEach { it.onCameraIdle() }
            callback?.onFinish()
        }
    }

    fun animateCamera(update: CameraUpdate) = animateCamera(update, DEFAULT_ANIMATION_MS, null)

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) =
        animateCamera(update, DEFAULT_ANIMATION_MS, callback)

    fun animateCamera(update: CameraUpdate, durationMs: Int) = animateCamera(update, durationMs, null)

    /** The camera gets there after durationMs; a running transition is cancelled (onCancel). */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        val position = positionFor(update) ?: return
        cancelTransitions()
        val end = Runnable {
            transition = null
            cameraPosition = position
            onCameraMoveListeners.toList().forEach { it.onCameraMove() }
            onCameraIdleListeners.toList().forEach { it.onCameraIdle() }
            callback?.onFinish()
        }
        transition = end to callback
        handler.postDelayed(end, durationMs.toLong().coerceAtLeast(1))
    }

    fun cancelTransitions() {
        transition?.let { (end, callback) ->
            transition = null
            handler.removeCallbacks(end)
            callback?.onCancel()
        }
    }

    /** Unset parts of the update's position keep the current ones. */
    private fun positionFor(update: CameraUpdate): CameraPosition? {
        val wanted = update.getCameraPosition(this) ?: return null
        val current = cameraPosition
        return CameraPosition.Builder()
            .target(wanted.targetOrNull ?: current.target)
            .zoom((if (wanted.zoom >= 0) wanted.zoom else current.zoom).coerceIn(MIN_ZOOM, MAX_ZOOM))
            .tilt((if (wanted.tilt >= 0) wanted.tilt else current.tilt).coerceIn(0.0, MAX_TILT))
            .bearing(if (wanted.bearing >= 0) wanted.bearing % 360 else current.bearing)
            .build()
            .let { position ->
                val padding = wanted.padding ?: current.padding ?: DoubleArray(4)
                CameraPosition.Builder(position)
                    .padding(padding[0].toInt(), padding[1].toInt(), padding[2].toInt(), padding[3].toInt())
                    .build()
            }
    }

    // ------------------------------------------------ features and taps ------------------------------------------------

    /** The annotations drawn under the rectangle (screen pixels), topmost first, each with its "id". */
    fun queryRenderedFeatures(coordinates: RectF, vararg layerIds: String): List<Feature> {
        val layers = style?.layers ?: return emptyList()
        return layers.asReversed()
            .filter { layerIds.isEmpty() || it.id in layerIds }
            .flatMap { layer -> annotationManagers.firstOrNull { it.layerId == layer.id }?.featuresIn(coordinates).orEmpty() }
    }

    /** The user's tap at a screen point: the click listeners in turn, until one takes it. */
    fun performClick(point: PointF) {
        val latLng = projection.fromScreenLocation(point)
        onMapClickListeners.toList().firstOrNull { it.onMapClick(latLng) }
    }

    // ------------------------------------------------ listeners ------------------------------------------------

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) { onCameraIdleListeners.add(listener) }
    fun addOnCameraMoveListener(listener: OnCameraMoveListener) { onCameraMoveListeners.add(listener) }
    fun addOnMapClickListener(listener: OnMapClickListener) { onMapClickListeners.add(listener) }
    fun removeOnMapClickListener(listener: OnMapClickListener) { onMapClickListeners.remove(listener) }
    fun addOnMoveListener(listener: OnMoveListener) { onMoveListeners.add(listener) }
    fun addOnRotateListener(listener: OnRotateListener) { onRotateListeners.add(listener) }

    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveListener { fun onCameraMove() }

    /** Returns true when it has handled the tap, so the later listeners are not told. */
    fun interface OnMapClickListener { fun onMapClick(point: LatLng): Boolean }

    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    interface OnRotateListener {
        fun onRotateBegin(detector: RotateGestureDetector)
        fun onRotate(detector: RotateGestureDetector)
        fun onRotateEnd(detector: RotateGestureDetector)
    }

    interface CancelableCallback {
        fun onCancel()
        fun onFinish()
    }

    private companion object {
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 25.5
        const val MAX_TILT = 60.0
        const val DEFAULT_ANIMATION_MS = 300
    }
}
