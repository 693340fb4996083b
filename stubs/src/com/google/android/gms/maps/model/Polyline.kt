/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline and Polygon (Google Play
 * services cannot run here): shapes kept by the GoogleMap stand-in until removed.
 */
package com.google.android.gms.maps.model

class Polyline internal constructor(
    val id: String,
    options: PolylineOptions,
    private val onRemove: (Polyline) -> Unit,
) {
    var points: List<LatLng> = options.points
    var color = options.color
    var width = options.width
    var zIndex = options.zIndex
    var tag: Any? = null

    fun remove() = onRemove(this)

    override fun toString() = "Polyline($id, ${points.size} points, tag=$tag)"
}

class Polygon internal constructor(
    val id: String,
    private val onRemove: (Polygon) -> Unit,
) {
    var tag: Any? = null

    fun remove() = onRemove(this)
}
