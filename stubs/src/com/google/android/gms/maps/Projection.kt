/*
 * Stand-in for Google Maps' com.google.android.gms.maps.Projection (Google Play services cannot run
 * here): converts between screen pixels and map points for the camera at the time it was taken,
 * with the Web Mercator projection the SDK uses (256 dp tiles, the map rotated by the bearing and
 * centred in the area left by the map padding). Tilt is not drawn in perspective.
 */
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

class Projection internal constructor(
    private val camera: CameraPosition,
    private val width: Int,
    private val height: Int,
    private val padding: IntArray,
    private val density: Float,
) {
    private val worldSize = worldSize(camera.zoom, density)
    private val centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0
    private val centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0
    private val bearing = Math.toRadians(camera.bearing.toDouble())

    fun toScreenLocation(location: LatLng): Point {
        var dx = (x(location.longitude) - x(camera.target.longitude)) * worldSize
        val dy = (y(location.latitude) - y(camera.target.latitude)) * worldSize
        // The shorter way round the world
        if (dx > worldSize / 2) dx -= worldSize
        if (dx < -worldSize / 2) dx += worldSize
        val screenX = dx * cos(bearing) + dy * sin(bearing)
        val screenY = -dx * sin(bearing) + dy * cos(bearing)
        return Point((centerX + screenX).roundToInt(), (centerY + screenY).roundToInt())
    }

    fun fromScreenLocation(point: Point): LatLng {
        val screenX = point.x - centerX
        val screenY = point.y - centerY
        val dx = screenX * cos(bearing) - screenY * sin(bearing)
        val dy = screenX * sin(bearing) + screenY * cos(bearing)
        return LatLng(
            latitude(y(camera.target.latitude) + dy / worldSize),
            longitude(x(camera.target.longitude) + dx / worldSize)
        )
    }

    /** The corners of the area inside the map padding. */
    val visibleRegion: VisibleRegion
        get() {
            val left = padding[0]
            val top = padding[1]
            val right = width - padding[2]
            val bottom = height - padding[3]
            val nearLeft = fromScreenLocation(Point(left, bottom))
            val nearRight = fromScreenLocation(Point(right, bottom))
            val farLeft = fromScreenLocation(Point(left, top))
            val farRight = fromScreenLocation(Point(right, top))
            val bounds = LatLngBounds.builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight)
                .build()
            return VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds)
        }

    internal companion object {
        const val TILE_SIZE = 256.0

        /** The width of the whole world in screen pixels at a zoom level. */
        fun worldSize(zoom: Float, density: Float) = TILE_SIZE * density * 2.0.pow(zoom.toDouble())

        /** Longitude to a fraction of the world's width, 0 at 180 W. */
        fun x(longitude: Double) = (longitude + 180.0) / 360.0

        /** Latitude to a fraction of the world's height, 0 at the top. */
        fun y(latitude: Double): Double {
            val sinLatitude = sin(Math.toRadians(latitude)).coerceIn(-0.9999, 0.9999)
            return 0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)
        }

        fun longitude(x: Double) = x * 360.0 - 180.0

        fun latitude(y: Double) = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)
    }
}
