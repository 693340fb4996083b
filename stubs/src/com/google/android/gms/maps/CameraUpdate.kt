/*
 * Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate and CameraUpdateFactory (Google
 * Play services cannot run here): each update works out the new camera position from the map it is
 * applied to.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.log2
import kotlin.math.min

class CameraUpdate internal constructor(internal val positionOn: (GoogleMap) -> CameraPosition)

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { map ->
        CameraPosition.Builder(map.cameraPosition).target(latLng).build()
    }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { map ->
        CameraPosition.Builder(map.cameraPosition).target(latLng).zoom(zoom).build()
    }

    @JvmStatic
    fun zoomBy(amount: Float) = CameraUpdate { map ->
        CameraPosition.Builder(map.cameraPosition).zoom(map.cameraPosition.zoom + amount).build()
    }

    /**
     * The highest zoom that shows the bounds inside the map, less the map padding and this padding
     * on every side, with bearing and tilt 0. Like the SDK it needs the map's size, so it throws
     * IllegalStateException before the map view has been laid out, or when the padding leaves no room.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { map ->
        val width = map.mapWidth
        val height = map.mapHeight
        check(width > 0 && height > 0) {
            "Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not " +
                "yet occured for the map view."
        }
        val mapPadding = map.padding
        val availableWidth = width - mapPadding[0] - mapPadding[2] - 2 * padding
        val availableHeight = height - mapPadding[1] - mapPadding[3] - 2 * padding
        check(availableWidth > 0 && availableHeight > 0) {
            "Error using newLatLngBounds(LatLngBounds, int): View size is too small after padding is applied."
        }

        val west = Projection.x(bounds.southwest.longitude)
        var east = Projection.x(bounds.northeast.longitude)
        if (east < west) east += 1.0
        val north = Projection.y(bounds.northeast.latitude)
        val south = Projection.y(bounds.southwest.latitude)
        val worldAtZoomZero = Projection.worldSize(0f, map.density)
        val zoomX = log2(availableWidth / ((east - west) * worldAtZoomZero))
        val zoomY = log2(availableHeight / ((south - north) * worldAtZoomZero))
        val target = LatLng(
            Projection.latitude((north + south) / 2),
            Projection.longitude((west + east) / 2)
        )
        CameraPosition(target, min(zoomX, zoomY).toFloat(), 0f, 0f)
    }
}
