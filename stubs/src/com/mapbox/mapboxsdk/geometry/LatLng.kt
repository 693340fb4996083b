/*
 * Stand-in for the Mapbox Maps SDK 9 geometry classes (com.mapbox.mapboxsdk.geometry: LatLng,
 * LatLngBounds, VisibleRegion). The served mapbox-android-sdk needs its Android native library (and
 * a Mapbox accounts package Maven Central does not serve), so its map never becomes ready here.
 */
package com.mapbox.mapboxsdk.geometry

/** A point in degrees; like the SDK, a latitude outside [-90, 90] is refused. */
class LatLng(latitude: Double, longitude: Double) {
    val latitude: Double = latitude
    val longitude: Double = longitude

    init {
        require(latitude in -90.0..90.0) { "latitude must be between -90 and 90" }
        require(longitude.isFinite()) { "longitude must not be infinite" }
    }

    override fun equals(other: Any?) =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = latitude.hashCode() * 31 + longitude.hashCode()

    override fun toString() = "LatLng [latitude=$latitude, longitude=$longitude]"
}

/** A latitude/longitude rectangle. */
class LatLngBounds private constructor(
    val latitudeNorth: Double,
    val longitudeEast: Double,
    val latitudeSouth: Double,
    val longitudeWest: Double,
) {
    val southWest get() = LatLng(latitudeSouth, longitudeWest)
    val northEast get() = LatLng(latitudeNorth, longitudeEast)
    val center get() = LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2)

    override fun equals(other: Any?) = other is LatLngBounds && other.southWest == southWest && other.northEast == northEast

    override fun hashCode() = southWest.hashCode() * 31 + northEast.hashCode()

    override fun toString() = "N:$latitudeNorth; E:$longitudeEast; S:$latitudeSouth; W:$longitudeWest"

    companion object {
        /** Like the SDK, refuses a north below the south. */
        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double): LatLngBounds {
            require(latNorth >= latSouth) { "latNorth cannot be less than latSouth" }
            return LatLngBounds(latNorth, lonEast, latSouth, lonWest)
        }

        internal fun around(points: List<LatLng>) = from(
            points.maxOf { it.latitude }, points.maxOf { it.longitude },
            points.minOf { it.latitude }, points.minOf { it.longitude },
        )
    }
}

/** The four corners of what the camera shows, and the rectangle around them. */
class VisibleRegion(
    @JvmField val farLeft: LatLng,
    @JvmField val farRight: LatLng,
    @JvmField val nearLeft: LatLng,
    @JvmField val nearRight: LatLng,
    @JvmField val latLngBounds: LatLngBounds,
)
