package pl.norririo.library.latLngAlt

/**
 * A geographic position in degrees with an altitude in metres.
 */
interface LatLngAlt : LatLng {
    val altitude: Double

    companion object {
        fun create(latitude: Double, longitude: Double, altitude: Double = 0.0): LatLngAlt =
            BaseLatLngAlt(latitude, longitude, altitude)
    }
}
