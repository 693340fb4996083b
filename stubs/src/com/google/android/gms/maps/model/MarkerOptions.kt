/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (Google Play services
 * cannot run here): what a new marker looks like and where it stands.
 */
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    /** The point of the icon that sits on the position, as fractions of its width and height. */
    var anchorU = 0.5f
        private set
    var anchorV = 1f
        private set
    var zIndex = 0f
        private set

    fun position(position: LatLng) = apply { this.position = position }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
}
