/*
 * Stand-in for the Mapbox Maps SDK 9 com.mapbox.mapboxsdk.maps.Projection: converts between screen
 * pixels and map points for the map's current camera, with Web Mercator as the SDK (512 dp tiles,
 * the map rotated by the bearing, the target centred in the area left by the camera padding). Tilt is
 * not drawn in perspective.
 */
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/**
 * Each conversion rebuilds a Frame from the map's current camera and view size, then maps between
 * Web Mercator fractions scaled to pixels and screen offsets rotated by the bearing around the
 * padded centre; the camera's tilt never enters the Frame, so for a tilted camera the results
 * differ from the SDK's, which projects in perspective.
 */
class Projection internal constructor(private val map: MapboxMap) {

    private class Frame(val worldSize: Double, val centerX: Double, val centerY: Double, val bearing: Double,
                        val targetX: Double, val targetY: Double)

    private fun frame(): Frame {
        val camera = map.cameraPosition
        val padding = camera.padding ?: DoubleArray(4)
        val target = camera.target
        return Frame(
            worldSize(camera.zoom, map.density),
            padding[0] + (map.mapWidth - padding[0] - padding[2]) / 2,
            padding[1] + (map.mapHeight - padding[1] - padding[3]) / 2,
            Math.toRadians(camera.bearing),
            x(target.longitude),
            y(target.latitude),
        )
    }

    fun toScreenLocation(location: LatLng): PointF {
        val frame = frame()
        var dx = (x(location.longitude) - frame.targetX) * frame.worldSize
        val dy = (y(location.latitude) - frame.targetY) * frame.worldSize
        if (dx > frame.worldSize / 2) dx -= frame.worldSize
        if (dx < -frame.worldSize / 2) dx += frame.worldSize
        val screenX = dx * cos(frame.bearing) + dy * sin(frame.bearing)
        val screenY = -dx * sin(frame.bearing) + dy * cos(frame.bearing)
        return PointF((frame.centerX + screenX).toFloat(), (frame.centerY + screenY).toFloat())
    }

    fun fromScreenLocation(point: PointF): LatLng {
        val frame = frame()
        val screenX = point.x - frame.centerX
        val screenY = point.y - frame.centerY
        val dx = screenX * cos(frame.bearing) - screenY * sin(frame.bearing)
        val dy = screenX * sin(frame.bearing) + screenY * cos(frame.bearing)
        return LatLng(latitude(frame.targetY + dy / frame.worldSize), longitude(frame.targetX + dx / frame.worldSize))
    }

    /** The corners of the whole map view. */
    val visibleRegion: VisibleRegion
        get() {
            val width = map.mapWidth.toFloat()
            val height = map.mapHeight.toFloat()
            val farLeft = fromScreenLocation(PointF(0f, 0f))
            val farRight = fromScreenLocation(PointF(width, 0f))
            val nearLeft = fromScreenLocation(PointF(0f, height))
            val nearRight = fromScreenLocation(PointF(width, height))
            return VisibleRegion(farLeft, farRight, nearLeft, nearRight,
                LatLngBounds.around(listOf(farLeft, farRight, nearLeft, nearRight)))
        }

    internal companion object {
        const val TILE_SIZE = 512.0

        fun worldSize(zoom: Double, density: Float) = TILE_SIZE * density * 2.0.pow(zoom)

        fun x(longitude: Double) = (longitude + 180.0) / 360.0

        fun y(latitude: Double): Double {
            val sinLatitude = sin(Math.toRadians(latitude)).coerceIn(-0.9999, 0.9999)
            return 0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)
        }

        fun longitude(x: Double) = x * 360.0 - 180.0

        fun latitude(y: Double) = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)
    }
}
