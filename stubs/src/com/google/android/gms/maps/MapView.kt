/*
 * Stand-in for Google Maps' com.google.android.gms.maps.MapView (Google Play services, which the real
 * view needs, cannot run here: its map never becomes ready). The map is created in onCreate, and
 * getMapAsync callbacks get it on the main thread once the view has been laid out, as with the SDK.
 * The camera position is kept in the saved instance state.
 */
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private var map: GoogleMap? = null
    private val waitingCallbacks = mutableListOf<OnMapReadyCallback>()

    open fun getMapAsync(callback: OnMapReadyCallback) {
        val map = map
        if (map == null) waitingCallbacks.add(callback) else deliver(map, callback)
    }

    private fun deliver(map: GoogleMap, callback: OnMapReadyCallback) {
        whenLaidOut { handler.post { if (this.map === map) callback.onMapReady(map) } }
    }

    private fun whenLaidOut(block: () -> Unit) {
        if (isLaidOut) return block()
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                removeOnLayoutChangeListener(this)
                block()
            }
        })
    }

    fun onCreate(savedInstanceState: Bundle?) {
        if (map != null) return
        val created = GoogleMap(this)
        savedInstanceState?.getBundle(STATE_KEY)?.let { state ->
            val target = LatLng(state.getDouble("latitude"), state.getDouble("longitude"))
            val position = CameraPosition(target, state.getFloat("zoom"), state.getFloat("tilt"), state.getFloat("bearing"))
            created.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        }
        map = created
        waitingCallbacks.forEach { deliver(created, it) }
        waitingCallbacks.clear()
    }

    fun onSaveInstanceState(outState: Bundle) {
        val position = map?.cameraPosition ?: return
        outState.putBundle(STATE_KEY, Bundle().apply {
            putDouble("latitude", position.target.latitude)
            putDouble("longitude", position.target.longitude)
            putFloat("zoom", position.zoom)
            putFloat("tilt", position.tilt)
            putFloat("bearing", position.bearing)
        })
    }

    /** Nothing is drawn, so there is no renderer to start, resume, pause or stop. */
    fun onStart() = Unit
    fun onResume() = Unit
    fun onPause() = Unit
    fun onStop() = Unit
    fun onLowMemory() = Unit

    /** The map goes away; a pending camera animation is cancelled. */
    fun onDestroy() {
        map?.stopAnimation()
        map = null
    }

    private companion object {
        const val STATE_KEY = "com.google.android.gms.maps.camera"
    }
}
