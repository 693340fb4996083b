package pl.norririo.library.latLngAlt

/**
 * The plain [LatLngAlt]; the altitude is 0 unless given.
 */
data class BaseLatLngAlt(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double = 0.0
) : LatLngAlt
