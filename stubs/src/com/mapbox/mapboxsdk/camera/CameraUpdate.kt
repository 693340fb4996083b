/*
 * Stand-in for the Mapbox Maps SDK 9 camera updates (com.mapbox.mapboxsdk.camera.CameraUpdate and
 * CameraUpdateFactory); the served SDK's map never becomes ready here (native library).
 */
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Projection
import kotlin.math.log2
import kotlin.math.min

/** Works out the camera position for a map. */
fun interface CameraUpdate {
    fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition?
}

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition) = CameraUpdate { cameraPosition }

    /**
     * The highest zoom that shows the bounds inside the map less the paddings (pixels), which become
     * the camera padding, with bearing and tilt 0.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) =
        CameraUpdate { map ->
            val availableWidth = map.mapWidth - paddingLeft - paddingRight
            val availableHeight = map.mapHeight - paddingTop - paddingBottom
            val west = Projection.x(bounds.longitudeWest)
            var east = Projection.x(bounds.longitudeEast)
            if (east < west) east += 1.0
            val north = Projection.y(bounds.latitudeNorth)
            val south = Projection.y(bounds.latitudeSouth)
            val world = Projection.worldSize(0.0, map.density)
            val zoom = if (availableWidth <= 0 || availableHeight <= 0) 0.0 else min(
                log2(availableWidth / ((east - west) * world)),
                log2(availableHeight / ((south - north) * world))
            )
            CameraPosition.Builder()
                .target(bounds.center)
                .zoom(zoom)
                .tilt(0.0)
                .bearing(0.0)
                .padding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                .build()
        }
}
