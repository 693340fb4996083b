/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng (Google Play services, which the
 * real package needs, cannot run here): a point on the map in degrees.
 */
package com.google.android.gms.maps.model

/** A point on the map; the latitude is clamped to [-90, 90] and the longitude wrapped into [-180, 180). */
class LatLng(latitude: Double, longitude: Double) {
    @JvmField
    val latitude: Double = latitude.coerceIn(-90.0, 90.0)

    @JvmField
    val longitude: Double =
        if (longitude >= -180.0 && longitude < 180.0) longitude
        else ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    override fun equals(other: Any?) =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = latitude.hashCode() * 31 + longitude.hashCode()

    override fun toString() = "lat/lng: ($latitude,$longitude)"
}
