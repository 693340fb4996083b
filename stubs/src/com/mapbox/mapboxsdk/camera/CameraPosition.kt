/*
 * Stand-in for the Mapbox Maps SDK 9 camera classes (com.mapbox.mapboxsdk.camera: CameraPosition,
 * CameraUpdate, CameraUpdateFactory); the served SDK's map never becomes ready here (native library).
 */
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Where the camera looks from. As in the SDK, a value left unset by the builder (null target,
 * negative zoom, tilt or bearing, null padding) keeps the map's current one when the position is
 * applied. padding holds left, top, right and bottom pixels around the area the target is centred in.
 */
class CameraPosition internal constructor(
    internal val targetOrNull: LatLng?,
    @JvmField val zoom: Double,
    @JvmField val tilt: Double,
    @JvmField val bearing: Double,
    @JvmField val padding: DoubleArray?,
) {
    val target: LatLng get() = targetOrNull ?: LatLng(0.0, 0.0)

    override fun toString() =
        "Target: $target, Zoom:$zoom, Bearing:$bearing, Tilt:$tilt, Padding:${padding?.contentToString()}"

    class Builder() {
        private var target: LatLng? = null
        private var zoom = -1.0
        private var tilt = -1.0
        private var bearing = -1.0
        private var padding: DoubleArray? = null

        constructor(previous: CameraPosition) : this() {
            target = previous.targetOrNull
            zoom = previous.zoom
            tilt = previous.tilt
            bearing = previous.bearing
            padding = previous.padding?.copyOf()
        }

        fun target(target: LatLng?) = apply { this.target = target }
        fun zoom(zoom: Double) = apply { this.zoom = zoom }
        fun tilt(tilt: Double) = apply { this.tilt = tilt }
        fun bearing(bearing: Double) = apply { this.bearing = bearing }
        fun padding(left: Int, top: Int, right: Int, bottom: Int) = apply {
            padding = doubleArrayOf(left.toDouble(), top.toDouble(), right.toDouble(), bottom.toDouble())
        }

        fun build() = CameraPosition(target, zoom, tilt, bearing, padding)
    }
}
