/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.PolylineOptions (Google Play services
 * cannot run here): the points and look of a new line.
 */
package com.google.android.gms.maps.model

class PolylineOptions {
    private val pointList = mutableListOf<LatLng>()
    val points: List<LatLng> get() = pointList.toList()

    /** ARGB colour; the SDK's default is opaque black. */
    var color = 0xFF000000.toInt()
        private set

    /** Width in screen pixels; the SDK's default is 10. */
    var width = 10f
        private set
    var zIndex = 0f
        private set

    fun add(point: LatLng) = apply { pointList.add(point) }
    fun addAll(points: Iterable<LatLng>) = apply { pointList.addAll(points) }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
}
