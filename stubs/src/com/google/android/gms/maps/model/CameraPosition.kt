/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition (Google Play services
 * cannot run here): where the camera looks from.
 */
package com.google.android.gms.maps.model

/** The camera's target, zoom level, tilt and bearing (degrees clockwise from north). */
class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
) {
    override fun equals(other: Any?) = other is CameraPosition && other.target == target &&
        other.zoom == zoom && other.tilt == tilt && other.bearing == bearing

    override fun hashCode() = target.hashCode() * 31 + zoom.hashCode()

    override fun toString() = "CameraPosition{target=$target, zoom=$zoom, tilt=$tilt, bearing=$bearing}"

    /** Builds a position, starting from another one or from the origin at zoom 0. */
    class Builder(position: CameraPosition? = null) {
        private var target = position?.target ?: LatLng(0.0, 0.0)
        private var zoom = position?.zoom ?: 0f
        private var tilt = position?.tilt ?: 0f
        private var bearing = position?.bearing ?: 0f

        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Float) = apply { this.zoom = zoom }
        fun tilt(tilt: Float) = apply { this.tilt = tilt }
        fun bearing(bearing: Float) = apply { this.bearing = bearing }
        fun build() = CameraPosition(target, zoom, tilt, bearing)
    }

    companion object {
        @JvmStatic
        fun builder(position: CameraPosition) = Builder(position)
    }
}
