/*
 * Stand-in for the Mapbox Maps SDK 9 com.mapbox.mapboxsdk.maps.MapView. The served view loads the
 * SDK's Android native library (and needs a Mapbox accounts package Maven Central does not serve), so
 * its map never becomes ready here. This one makes its MapboxMap once the view has been laid out
 * (as the SDK does once its drawing surface exists) and then gives it to the getMapAsync callbacks.
 */
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var map: MapboxMap? = null
    private val waitingCallbacks = mutableListOf<OnMapReadyCallback>()

    init {
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                removeOnLayoutChangeListener(this)
                post {
                    val created = MapboxMap(this@MapView)
                    map = created
                    waitingCallbacks.toList().also { waitingCallbacks.clear() }.forEach { it.onMapReady(created) }
                }
            }
        })
    }

    /** Called at once when the map is ready, otherwise once it is. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val map = map
        if (map == null) waitingCallbacks.add(callback) else callback.onMapReady(map)
    }

    /** Nothing is drawn, so there is no renderer to create, start, pause or stop. */
    fun onCreate(savedInstanceState: Bundle?) = Unit
    fun onStart() = Unit
    fun onResume() = Unit
    fun onPause() = Unit
    fun onStop() = Unit
    fun onLowMemory() = Unit
    fun onSaveInstanceState(outState: Bundle) = Unit

    /** A camera transition still running is cancelled. */
    fun onDestroy() {
        map?.cancelTransitions()
    }
}
