/*
 * Interface for plain positions; create returns a BaseLatLngAlt, whose altitude is 0.
 */
package pl.norririo.library.latLngAlt

/**
 * A geographic position in degrees.
 */
interface LatLng {
    val latitude: Double
    val longitude: Double

    companion object {
        fun create(latitude: Double, longitude: Double): LatLng = BaseLatLngAlt(latitude, longitude)
    }
}
