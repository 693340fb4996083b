/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (Google Play services cannot
 * run here): a marker on the map, kept by the GoogleMap stand-in until removed.
 */
package com.google.android.gms.maps.model

class Marker internal constructor(
    val id: String,
    options: MarkerOptions,
    private val onRemove: (Marker) -> Unit,
) {
    /** Throws like the SDK when the options had no position. */
    var position: LatLng = requireNotNull(options.position) { "latlng cannot be null - a position is required." }
    val icon: BitmapDescriptor? = options.icon
    val anchorU = options.anchorU
    val anchorV = options.anchorV
    val zIndex = options.zIndex
    var tag: Any? = null
    var isVisible = true

    fun remove() = onRemove(this)

    override fun toString() = "Marker($id at $position, tag=$tag)"
}
