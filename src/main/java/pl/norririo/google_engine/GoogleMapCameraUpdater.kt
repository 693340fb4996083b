package pl.norririo.google_engine

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.google_engine.extensions.toGoogleLatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

/** Moves a Google map's camera for the engine's camera updates (the context is not needed for it). */
internal class GoogleMapCameraUpdater(
    private val googleMap: GoogleMap,
    context: Context,
) {
    /**
     * An update to points with no points leaves the camera where it is and onFinished is not
     * called; neither is it when the animation is cancelled. A custom padding is set on the map as
     * its padding, and stays for later updates.
     */
    fun update(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) {
        val cameraUpdate = cameraPositionUpdate.toGoogleCameraUpdate() ?: return
        if (cameraPositionUpdate.animate) {
            val duration = cameraPositionUpdate.duration ?: CameraPositionUpdate.defaultAnimationDuration
            googleMap.animateCamera(
                cameraUpdate,
                duration.inWholeMilliseconds.toInt().coerceAtLeast(1),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        onFinished?.invoke()
                    }

                    override fun onCancel() {}
                }
            )
        } else {
            googleMap.moveCamera(cameraUpdate)
            onFinished?.invoke()
        }
    }

    private fun CameraPositionUpdate.toGoogleCameraUpdate(): CameraUpdate? {
        val current = googleMap.cameraPosition
        return when (this) {
            is CameraPositionUpdate.ToPoint -> CameraUpdateFactory.newLatLng(latLng.toGoogleLatLng())
            is CameraPositionUpdate.ToPointZoom -> CameraPosition.Builder(current)
                .target(latLng.toGoogleLatLng())
                .zoom(zoomFor(current, zoom, dontZoomOut))
                .apply {
                    tilt?.let { tilt(it.toFloat()) }
                    bearing?.let { bearing(it.toFloat()) }
                }
                .build()
                .let(CameraUpdateFactory::newCameraPosition)
            is CameraPositionUpdate.ToPointList -> {
                val bounds = bounds?.toLatLngBounds() ?: return null
                CameraUpdateFactory.newLatLngBounds(bounds, padding)
            }
            is CameraPositionUpdate.ToPointListCustomPadding -> {
                val bounds = bounds?.toLatLngBounds() ?: return null
                googleMap.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                CameraUpdateFactory.newLatLngBounds(bounds, 0)
            }
            is CameraPositionUpdate.WithAttributes -> CameraPosition.Builder(current)
                .apply {
                    zoom?.let { zoom(zoomFor(current, it, dontZoomOut)) }
                    tilt?.let { tilt(it.toFloat()) }
                    bearing?.let { bearing(it.toFloat()) }
                }
                .build()
                .let(CameraUpdateFactory::newCameraPosition)
        }
    }

    /** With dontZoomOut a zoom below the current one keeps the current one. */
    private fun zoomFor(current: CameraPosition, zoom: Double, dontZoomOut: Boolean): Float =
        if (dontZoomOut && zoom < current.zoom) current.zoom else zoom.toFloat()

    private fun MapBounds.toLatLngBounds() = LatLngBounds(
        southWestLatLngAlt.toGoogleLatLng(),
        northEastLatLngAlt.toGoogleLatLng()
    )
}
